/*
 * Gives the bind-pay dialog typed handles to five views of dialog_withdraw_bind_pay. Each view is
 * looked up once, when the binding is built, and held in a public field that Java callers can
 * read. The companion creates or attaches the binding through DataBindingUtil.
 */
package com.common.withdraw.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.withdraw.R

/**
 * Binding of layout dialog_withdraw_bind_pay: its views by id (the dialog sets texts and clicks itself).
 */
class DialogWithdrawBindPayBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Each lookup ends in !!, so a layout that lacks any of these ids makes the constructor throw
     * instead of leaving a null field.
     */
    @JvmField val payIcon: ImageView = root.findViewById<ImageView>(R.id.payIcon)!!
    @JvmField val titleText: TextView = root.findViewById<TextView>(R.id.titleText)!!
    @JvmField val tipText: TextView = root.findViewById<TextView>(R.id.tipText)!!
    @JvmField val extraButton: View = root.findViewById<View>(R.id.extraButton)!!
    @JvmField val confirmButton: View = root.findViewById<View>(R.id.confirmButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWithdrawBindPayBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw_bind_pay, parent, attachToParent)

        /**
         * The result type is nullable, so a caller binding an existing view must handle a null
         * binding.
         */
        @JvmStatic
        fun bind(view: View): DialogWithdrawBindPayBinding? = DataBindingUtil.bind(view)
    }
}
