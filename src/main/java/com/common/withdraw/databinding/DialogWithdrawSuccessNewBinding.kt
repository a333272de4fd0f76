/*
 * Exposes six views of dialog_withdraw_success_new as public fields: four TextViews for the texts,
 * and plain Views for the close and withdraw buttons. They are found once by id in the
 * constructor, and inflate and bind go through DataBindingUtil.
 */
package com.common.withdraw.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.withdraw.R

/**
 * Binding of layout dialog_withdraw_success_new: its views by id (the dialog sets texts and clicks itself).
 */
class DialogWithdrawSuccessNewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val moneyTv: TextView = root.findViewById<TextView>(R.id.moneyTv)!!
    @JvmField val payTypeText: TextView = root.findViewById<TextView>(R.id.payTypeText)!!
    @JvmField val detailTv: TextView = root.findViewById<TextView>(R.id.detailTv)!!
    @JvmField val tipTv: TextView = root.findViewById<TextView>(R.id.tipTv)!!
    @JvmField val closeButton: View = root.findViewById<View>(R.id.closeButton)!!
    @JvmField val withdrawButton: View = root.findViewById<View>(R.id.withdrawButton)!!

    companion object {
        /**
         * parent may be null; without a parent, attachToParent has no effect and the root's XML
         * layout params are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWithdrawSuccessNewBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw_success_new, parent, attachToParent)

        @JvmStatic
        fun bind(view: View): DialogWithdrawSuccessNewBinding? = DataBindingUtil.bind(view)
    }
}
