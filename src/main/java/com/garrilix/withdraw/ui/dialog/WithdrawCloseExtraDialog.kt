/*
 * Asks the user who leaves the withdraw page to stay and unlock a random amount by video. Close
 * reports 0 (the page closes), "去解锁" reports 1 (the unlock video starts); each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * callback is internal so the click classes below can reach it through their dialog field.
 */
@SuppressLint("ViewConstructor")
class WithdrawCloseExtraDialog(
    activity: Activity,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "确定要离开吗？")
        text(R.id.tv_tip, "看视频解锁随机金额，马上就能提现")
        // The listener holds this dialog so handleClick can dismiss it and read callback.
        text(R.id.iv_close, "关闭").setOnClickListener(WithdrawCloseExtraCloseClick(this))
        text(R.id.btn_ok, "去解锁").setOnClickListener(WithdrawCloseExtraOkClick(this))
    }
}

/** Close: reports 0. */
class WithdrawCloseExtraCloseClick(internal val dialog: WithdrawCloseExtraDialog) : View.OnClickListener {

    /**
     * The tap is bundled with its join point into an advice invoker for DialogClicks.proceed; that
     * invoker's run calls onClickAdvice, which runs a second invoker that calls handleClick.
     */
    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(WithdrawCloseExtraCloseClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("WithdrawCloseExtraDialog.kt", WithdrawCloseExtraCloseClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: WithdrawCloseExtraCloseClick, view: View, joinPoint: JoinPoint) {
            // The array given to run is empty; the invoker takes the listener, view and join point
            // from the state it was built with.
            WithdrawCloseExtraCloseClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: WithdrawCloseExtraCloseClick, view: View, joinPoint: JoinPoint) {
            // Dismisses before reporting, so whatever the callback starts happens after this
            // dialog is dismissed.
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** The unlock button's click lambda: reports 1. */
class WithdrawCloseExtraOkClick(internal val dialog: WithdrawCloseExtraDialog) : (View) -> Unit {

    override fun invoke(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // Unlike the close click, this hands proceed the invoker that calls handleClick directly,
        // with no onClickAdvice step in between.
        DialogClicks.proceed(WithdrawCloseExtraOkClickInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        /**
         * Unlike the close click's static part, this one also names the invoke method.
         */
        private val CLICK = DialogClicks.staticPart(
            "WithdrawCloseExtraDialog.kt", WithdrawCloseExtraOkClick::class.java, "invoke"
        )

        @JvmStatic
        fun handleClick(lambda: WithdrawCloseExtraOkClick, view: View, joinPoint: JoinPoint) {
            // Same order as the close click: dismiss first, then report, here 1 instead of 0.
            lambda.dialog.dismiss()
            lambda.dialog.callback.invoke(1)
        }
    }
}
