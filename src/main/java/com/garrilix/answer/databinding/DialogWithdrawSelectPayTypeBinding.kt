package com.garrilix.answer.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garrilix.answer.R

/**
 * Binding of layout dialog_withdraw_select_pay_type: the two pay-type rows with their check marks,
 * close and confirm (the dialog wires them).
 */
class DialogWithdrawSelectPayTypeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val closeButton: View = root.findViewById<View>(R.id.closeButton)!!
    @JvmField val payType1Item: View = root.findViewById<View>(R.id.payType1Item)!!
    @JvmField val payType2Item: View = root.findViewById<View>(R.id.payType2Item)!!
    @JvmField val payType1Check: View = root.findViewById<View>(R.id.payType1Check)!!
    @JvmField val payType2Check: View = root.findViewById<View>(R.id.payType2Check)!!
    @JvmField val confirmButton: View = root.findViewById<View>(R.id.confirmButton)!!
}
