/*
 * Holds the withdraw-account dialog's views and wires them through two setters. click points the
 * close button, both continue views and the service view at one handler, and bonusType decides
 * whether accountPanel shows. The public fields are left for the dialog to fill with texts and the
 * bottom ad; the two private views change only through these setters.
 */
package com.garrilix.answer.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog

/**
 * Binding of layout dialog_withdraw_account. click wires close, continue (the button and the
 * big-amount text) and customer service; bonusType shows the task panel when there is a bonus.
 */
class DialogWithdrawAccountBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvMoney: TextView = root.findViewById<TextView>(R.id.tvMoney)!!
    @JvmField val tvContent: TextView = root.findViewById<TextView>(R.id.tvContent)!!
    @JvmField val tvContinue: TextView = root.findViewById<TextView>(R.id.tvContinue)!!
    @JvmField val tvAccountTitle: TextView = root.findViewById<TextView>(R.id.tvAccountTitle)!!
    @JvmField val tvAccountContent: TextView = root.findViewById<TextView>(R.id.tvAccountContent)!!
    @JvmField val ivClose: View = root.findViewById<View>(R.id.ivClose)!!
    @JvmField val ivContinue: View = root.findViewById<View>(R.id.ivContinue)!!
    @JvmField val llBottomAd: FrameLayout = root.findViewById<FrameLayout>(R.id.llBottomAd)!!
    private val accountPanel: View = root.findViewById<View>(R.id.accountPanel)!!
    private val tvService: View = root.findViewById<View>(R.id.tvService)!!

    var click: WithdrawAccountDialog.ClickHandler? = null
        set(value) {
            field = value
            ivClose.setOnClickListener { value?.onCloseClick() }
            ivContinue.setOnClickListener { value?.onContinueClick() }
            // ivContinue and tvContinue both call onContinueClick, so the two views act as one
            // control.
            tvContinue.setOnClickListener { value?.onContinueClick() }
            tvService.setOnClickListener { value?.onServiceClick() }
        }

    var bonusType: Int? = null
        set(value) {
            field = value
            // Only a positive value shows the panel: 3 shows it, while null, 0 or a negative value
            // hide it.
            accountPanel.visibility = if (value != null && value > 0) View.VISIBLE else View.GONE
        }
}
