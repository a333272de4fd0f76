package com.common.withdraw.tixian

import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RefreshListener

/**
 * Base of the withdraw dialog fragments. Its dialog window may close while a withdrawal that it
 * started is still answering, so the fragment (with its view model and observers) stays until
 * dismissWithdraw: that closes it, runs onExit and tells the listener to reload its page. With
 * isCancelableOnBack the back key does the same.
 */
abstract class BaseWithdrawDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseVmDbDialogFragment<VM, DB>() {

    private var refreshListener: RefreshListener? = null

    open fun isCancelableOnBack(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && isCancelableOnBack()) {
                if (event.action == KeyEvent.ACTION_UP) dismissWithdraw()
                true
            } else {
                false
            }
        }
    }

    override fun createObserver() {}

    /** The dialog is gone with [data]; the opener's page reloads. */
    open fun onExit(data: Any?) {
        refreshListener?.onRefresh()
    }

    fun dismissWithdraw(data: Any? = null) {
        onDismiss(data)
        onExit(data)
    }

    fun setListener(listener: RefreshListener) {
        refreshListener = listener
    }

    /** Closing the dialog window alone keeps the fragment: only dismissWithdraw removes it. */
    override fun isDismissed(): Boolean = true
}
