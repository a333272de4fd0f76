package com.teldevia.zszlb.activity

import com.teldevia.zszlb.fragment.ToolAddPlanFragment

/**
 * Makes a plan, or edits the one in extra "ToolPlanBean".
 */
class ToolCreateClockInActivity : ToolHostActivity() {
    override fun newPage() = ToolAddPlanFragment()
}
