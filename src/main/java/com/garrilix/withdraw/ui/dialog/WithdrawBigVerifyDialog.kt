/*
 * Asks for a verification before a large withdrawal. Close ($1) reports 0, "立即验证" ($2) reports
 * 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

@SuppressLint("ViewConstructor")
class WithdrawBigVerifyDialog(
    activity: Activity,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "大额提现验证")
        text(R.id.tv_tip, "为保障资金安全，大额提现前请先完成验证")
        text(R.id.iv_close, "关闭").setOnClickListener(`WithdrawBigVerifyDialog$1`(this))
        text(R.id.btn_ok, "立即验证").setOnClickListener(`WithdrawBigVerifyDialog$2`(this))
    }
}

/** Close: reports 0. */
class `WithdrawBigVerifyDialog$1`(internal val dialog: WithdrawBigVerifyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(WithdrawBigVerifyDialog1ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("WithdrawBigVerifyDialog.kt", `WithdrawBigVerifyDialog$1`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `WithdrawBigVerifyDialog$1`, view: View, joinPoint: JoinPoint) {
            WithdrawBigVerifyDialog1Invoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: `WithdrawBigVerifyDialog$1`, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "立即验证": reports 1. */
class `WithdrawBigVerifyDialog$2`(internal val dialog: WithdrawBigVerifyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(WithdrawBigVerifyDialog2ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("WithdrawBigVerifyDialog.kt", `WithdrawBigVerifyDialog$2`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `WithdrawBigVerifyDialog$2`, view: View, joinPoint: JoinPoint) {
            WithdrawBigVerifyDialog2Invoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: `WithdrawBigVerifyDialog$2`, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(1)
        }
    }
}
