package com.teldevia.zszlb.activity

import com.teldevia.zszlb.fragment.ToolPlanFragment

/**
 * Today's plans and their check-in.
 */
class ToolPlanActivity : ToolHostActivity() {
    override fun newPage() = ToolPlanFragment()
}
