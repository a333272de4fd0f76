/*
 * Holds six views of dialog_withdraw_select_pay_type_common for the common pay-type picker: a
 * close button, two type views, two panels and a confirm button. Each is found by id once at
 * construction and exposed as a @JvmField. inflate and bind delegate to DataBindingUtil for this
 * layout.
 */
package com.common.withdraw.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.withdraw.R

/**
 * Binding of layout dialog_withdraw_select_pay_type_common: its views by id (the dialog sets texts and clicks itself).
 */
class DialogWithdrawSelectPayTypeCommonBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val closeButton: View = root.findViewById<View>(R.id.closeButton)!!
    /**
     * The !! on each lookup makes a missing id fail while the binding is built, not later at first
     * use.
     */
    @JvmField val firstTypeView: View = root.findViewById<View>(R.id.firstTypeView)!!
    @JvmField val secondTypeView: View = root.findViewById<View>(R.id.secondTypeView)!!
    @JvmField val firstPanel: View = root.findViewById<View>(R.id.firstPanel)!!
    @JvmField val secondPanel: View = root.findViewById<View>(R.id.secondPanel)!!
    @JvmField val confirmButton: View = root.findViewById<View>(R.id.confirmButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWithdrawSelectPayTypeCommonBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw_select_pay_type_common, parent, attachToParent)

        @JvmStatic
        fun bind(view: View): DialogWithdrawSelectPayTypeCommonBinding? = DataBindingUtil.bind(view)
    }
}
