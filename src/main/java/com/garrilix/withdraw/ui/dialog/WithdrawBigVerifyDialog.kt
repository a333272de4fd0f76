/*
 * Asks for a verification before a large withdrawal. Close (WithdrawBigVerifyCloseClick) reports 0,
 * "立即验证" (WithdrawBigVerifyOkClick) reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * callback is internal because both listener classes call it, one with 0 and one with 1.
 */
@SuppressLint("ViewConstructor")
class WithdrawBigVerifyDialog(
    activity: Activity,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "大额提现验证")
        text(R.id.tv_tip, "为保障资金安全，大额提现前请先完成验证")
        // Close and ok get separate listener classes, so each value is fixed by class, not taken
        // from the view id.
        text(R.id.iv_close, "关闭").setOnClickListener(WithdrawBigVerifyCloseClick(this))
        text(R.id.btn_ok, "立即验证").setOnClickListener(WithdrawBigVerifyOkClick(this))
    }
}

/** Close: reports 0. */
class WithdrawBigVerifyCloseClick(internal val dialog: WithdrawBigVerifyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // onClick only wraps listener, view and join point in the advice closure for
        // DialogClicks.proceed. The dismiss waits until the closure reaches handleClick.
        DialogClicks.proceed(WithdrawBigVerifyCloseClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        /**
         * Both listener classes in this file pass the same file name but a different class to
         * staticPart, so each gets its own CLICK.
         */
        private val CLICK = DialogClicks.staticPart("WithdrawBigVerifyDialog.kt", WithdrawBigVerifyCloseClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: WithdrawBigVerifyCloseClick, view: View, joinPoint: JoinPoint) {
            // Runs the plain invoker with an empty array. That invoker ignores the array and uses
            // the three values stored as its state.
            WithdrawBigVerifyCloseClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: WithdrawBigVerifyCloseClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "立即验证": reports 1. */
class WithdrawBigVerifyOkClick(internal val dialog: WithdrawBigVerifyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(WithdrawBigVerifyOkClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("WithdrawBigVerifyDialog.kt", WithdrawBigVerifyOkClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: WithdrawBigVerifyOkClick, view: View, joinPoint: JoinPoint) {
            // The ok path has the same shape: the advice invoker calls this method, and this
            // method calls the plain invoker, which reaches handleClick.
            WithdrawBigVerifyOkClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: WithdrawBigVerifyOkClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // Reports 1 only after dismiss. What follows is left to the caller's callback.
            listener.dialog.callback.invoke(1)
        }
    }
}
