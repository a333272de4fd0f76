package com.garrilix.walk.databinding

import android.view.View
import android.widget.TextView
import com.garrilix.walk.R

/**
 * Views of the included layout include_withdraw_header: the balance.
 */
class IncludeWithdrawHeaderBinding(val root: View) {
    @JvmField val moneyTv: TextView = root.findViewById<TextView>(R.id.moneyTv)!!
}
