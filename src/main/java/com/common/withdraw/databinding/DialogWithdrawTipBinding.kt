/*
 * Gives the withdraw tip dialog its title and message TextViews and its close and confirm Views
 * from dialog_withdraw_tip. Each is looked up once by id as the binding is built, and the
 * companion's inflate and bind wrap DataBindingUtil for this layout.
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
 * Binding of layout dialog_withdraw_tip: its views by id (the dialog sets texts and clicks itself).
 */
class DialogWithdrawTipBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val titleText: TextView = root.findViewById<TextView>(R.id.titleText)!!
    @JvmField val messageText: TextView = root.findViewById<TextView>(R.id.messageText)!!
    @JvmField val closeButton: View = root.findViewById<View>(R.id.closeButton)!!
    @JvmField val confirmButton: View = root.findViewById<View>(R.id.confirmButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWithdrawTipBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw_tip, parent, attachToParent)

        /**
         * bind returns a nullable binding, so a caller attaching to an existing view must check
         * for null.
         */
        @JvmStatic
        fun bind(view: View): DialogWithdrawTipBinding? = DataBindingUtil.bind(view)
    }
}
