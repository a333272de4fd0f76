package com.teldevia.zszlb.activity

import com.teldevia.zszlb.fragment.ToolStartSportFragment

/**
 * A live workout of the kind in extra "TYPE" (e.g. 跑步).
 */
class ToolStartSportActivity : ToolHostActivity() {
    override fun newPage() = ToolStartSportFragment()
}
