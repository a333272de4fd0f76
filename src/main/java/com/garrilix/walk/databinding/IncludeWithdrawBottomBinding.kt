package com.garrilix.walk.databinding

import android.view.View
import com.garrilix.walk.R

/**
 * Views of the included layout include_withdraw_bottom: the tip and the extra-task row.
 */
class IncludeWithdrawBottomBinding(val root: View) {
    @JvmField val tipsView: View = root.findViewById<View>(R.id.tipsView)!!
    @JvmField val taskLayout = IncludeWithdrawTaskBinding(root.findViewById(R.id.taskLayout))
}
