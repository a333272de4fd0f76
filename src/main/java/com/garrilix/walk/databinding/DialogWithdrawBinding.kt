/*
 * Binding of dialog_withdraw (WithdrawTipDialog): the confirm area, the title and the close
 * button. The layout declares no variables.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R

/**
 * Passes no component and 0 observable fields; each view is found by id once, in declaration
 * order, from the root passed in.
 */
class DialogWithdrawBinding(root: View) : ViewDataBinding(null, root, 0) {

    @JvmField
    val btnConfirm: View = root.findViewById(R.id.btn_confirm)

    @JvmField
    val tvTitle: TextView = root.findViewById(R.id.tv_title)

    @JvmField
    val btnClose: View = root.findViewById(R.id.btn_close)

    companion object {
        @JvmStatic
        fun bind(view: View): DialogWithdrawBinding = DataBindingUtil.bind(view)!!

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWithdrawBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw, parent, attachToParent)
    }
}
