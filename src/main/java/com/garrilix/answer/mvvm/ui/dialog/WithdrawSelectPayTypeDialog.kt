/*
 * Shows a centered popup where the user picks one of two pay types, and reports the choice through
 * the callback. In onCreate the popup binds its content view and opens with the second type
 * highlighted, which matches the default payType. Each item's click listener sets payType and
 * swaps the selected state and check marks, so only the tapped item looks chosen. Confirm and
 * close both dismiss the popup before invoking the callback.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogWithdrawSelectPayTypeBinding
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import unnamed.SingleClick

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(activity: Activity, money: Double, private val callback: (Int) -> Unit) :
    BaseCenterPopup(activity) {
    override fun getImplLayoutId() = R.layout.dialog_withdraw_select_pay_type

    /**
     * Selected pay type (1 or 2), passed to [callback] on confirm; closing passes 0.
     */
    var payType: Int = 2

    override fun onCreate() {
        super.onCreate()
        // If bind returns null, none of the listeners below are attached.
        val binding: DialogWithdrawSelectPayTypeBinding? = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            closeButton.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View?) {
                    dismiss()
                    callback.invoke(0)
                }
            })
            // After these three assignments, item two is selected and item one is not, which
            // matches the default payType of 2.
            payType1Item.isSelected = true
            payType2Item.isSelected = true
            payType1Item.isSelected = false
            payType2Check.visibility = VISIBLE

            payType1Item.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View?) {
                    // Only these two item listeners change payType; confirm reads it later.
                    payType = 1
                    payType1Item.isSelected = true
                    payType2Item.isSelected = false
                    payType1Check.visibility = VISIBLE
                    payType2Check.visibility = GONE
                }
            })
            payType2Item.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View?) {
                    payType = 2
                    payType2Item.isSelected = true
                    payType1Item.isSelected = false
                    payType2Check.visibility = VISIBLE
                    payType1Check.visibility = GONE
                }
            })

            confirmButton.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View?) {
                    // Any value other than 2 reports 1, so confirm only ever sends 1 or 2, and 0
                    // comes only from close.
                    if (payType==2){
                        dismiss()
                        callback.invoke(2)
                    }else{
                        dismiss()
                        callback.invoke(1)
                    }
                }
            })
        }
    }

    fun setChecked(isChecked: Boolean) {

    }


}
