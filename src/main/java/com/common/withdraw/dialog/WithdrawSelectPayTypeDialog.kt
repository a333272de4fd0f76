/*
 * Lets the user pick one of two pay types and reports the result through callback: 1 for the first
 * view, 2 for the second, and 0 when the dialog is closed. payType starts at 2, and onCreate marks
 * the second view selected with its panel shown, so confirming without tapping anything returns 2.
 * Each select method sets payType, swaps isSelected between the two views and shows only the
 * matching panel, which keeps the field and the screen in step.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    endMoneyDoubleValue: Double,
    private val callback: ((payType: Int) -> Unit)
) : CenterPopupView(activity) {

    /**
     * Read by onConfirmClick. It is only ever 1 or 2 here, and the default of 2 matches the
     * initial selection made in onCreate.
     */
    var payType = 2

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type_common
    }

    override fun onCreate() {
        super.onCreate()
        val binding: DialogWithdrawSelectPayTypeCommonBinding? = DataBindingUtil.bind(popupImplView)
        if (binding != null) {
            binding.closeButton.setOnClickListener {
                onCancelClick(it)
            }
            // After these three assignments only secondTypeView is selected. firstPanel is not
            // touched, so it keeps the visibility set in the layout until a type is tapped.
            binding.firstTypeView.isSelected = true
            binding.secondTypeView.isSelected = true
            binding.firstTypeView.isSelected = false
            binding.secondPanel.visibility = View.VISIBLE

            binding.firstTypeView.setOnClickListener {
                selectFirstPayType(binding, it)
            }
            binding.secondTypeView.setOnClickListener {
                selectSecondPayType(binding, it)
            }
            binding.confirmButton.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("dialog_debug", "onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("dialog_debug", "onDismiss---")
    }

    private fun onConfirmClick(view: View) {
        // Any payType other than 2 is reported as 1. Both branches dismiss before calling back.
        if (payType == 2) {
            dismiss()
            callback.invoke(2)
        } else {
            dismiss()
            callback.invoke(1)
        }
    }

    private fun selectSecondPayType(
        binding: DialogWithdrawSelectPayTypeCommonBinding,
        it: View
    ) {
        payType = 2
        binding.secondTypeView.isSelected = true
        binding.firstTypeView.isSelected = false
        binding.secondPanel.visibility = View.VISIBLE
        binding.firstPanel.visibility = View.GONE
    }

    private fun selectFirstPayType(
        binding: DialogWithdrawSelectPayTypeCommonBinding,
        it: View
    ) {
        payType = 1
        binding.firstTypeView.isSelected = true
        binding.secondTypeView.isSelected = false
        binding.firstPanel.visibility = View.VISIBLE
        binding.secondPanel.visibility = View.GONE
    }

    fun setChecked(b: Boolean) {
    }

    /**
     * A result of 0 means the dialog was closed without a choice, so callback must handle 0 as
     * well as 1 and 2.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        callback.invoke(0)
    }
}
