/*
 * Round result whose money can be withdrawn at once: the money gathered. Close
 * (RedFallResultAdWithdrawCloseClick) reports 0, "立即提现" (RedFallResultAdWithdrawOkClick)
 * reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * money is shown exactly as passed, followed by 元. For example, "0.30" shows as "0.30元". Nothing
 * is parsed or rounded here.
 */
@SuppressLint("ViewConstructor")
class RedFallResultAdWithdrawDialog(
    activity: Activity,
    private val money: String,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "恭喜获得")
        text(R.id.tv_value, "${money}元")
        // Close and ok use separate listener classes, so 0 and 1 are fixed per class rather than
        // chosen from the view id.
        text(R.id.iv_close, "关闭").setOnClickListener(RedFallResultAdWithdrawCloseClick(this))
        text(R.id.btn_ok, "立即提现").setOnClickListener(RedFallResultAdWithdrawOkClick(this))
    }
}

/** Close: reports 0. */
class RedFallResultAdWithdrawCloseClick(internal val dialog: RedFallResultAdWithdrawDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // The close path runs from onClick through DialogClicks.proceed, the advice invoker,
        // onClickAdvice and the plain invoker, and ends at handleClick.
        DialogClicks.proceed(RedFallResultAdWithdrawCloseClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        /**
         * CLICK is built once per listener class from the file name and the class. It is reused
         * for every click's join point.
         */
        private val CLICK = DialogClicks.staticPart("RedFallResultAdWithdrawDialog.kt", RedFallResultAdWithdrawCloseClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedFallResultAdWithdrawCloseClick, view: View, joinPoint: JoinPoint) {
            RedFallResultAdWithdrawCloseClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedFallResultAdWithdrawCloseClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "立即提现": reports 1. */
class RedFallResultAdWithdrawOkClick(internal val dialog: RedFallResultAdWithdrawDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // The ok listener passes DialogClicks.proceed the plain
        // RedFallResultAdWithdrawOkClickInvoker, whose run calls handleClick directly. This class
        // has no onClickAdvice step.
        DialogClicks.proceed(RedFallResultAdWithdrawOkClickInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedFallResultAdWithdrawDialog.kt", RedFallResultAdWithdrawOkClick::class.java)

        @JvmStatic
        fun handleClick(listener: RedFallResultAdWithdrawOkClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // Reports 1 only after dismissing. What follows is left to the caller's callback.
            listener.dialog.callback.invoke(1)
        }
    }
}
