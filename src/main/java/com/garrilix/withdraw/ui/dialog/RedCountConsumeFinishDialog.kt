/*
 * Tells the user that today's red-rain rounds are used up. Close (RedCountConsumeFinishCloseClick)
 * reports 0, "明天再来" (RedCountConsumeFinishOkClick) reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The popup reports 0 for close or 1 for "明天再来" through callback, which the listeners call after
 * dismissing it.
 */
@SuppressLint("ViewConstructor")
class RedCountConsumeFinishDialog(
    activity: Activity,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "今日红包雨次数已用完")
        text(R.id.tv_tip, "明天再来领取红包吧")
        // Each listener keeps this dialog, so the static handler reached through the aspect can
        // dismiss it and call its callback.
        text(R.id.iv_close, "关闭").setOnClickListener(RedCountConsumeFinishCloseClick(this))
        text(R.id.btn_ok, "明天再来").setOnClickListener(RedCountConsumeFinishOkClick(this))
    }
}

/** Close: reports 0. */
class RedCountConsumeFinishCloseClick(internal val dialog: RedCountConsumeFinishDialog) : View.OnClickListener {

    /**
     * Builds the join point of onClick(v), with this as target and v as argument, and hands a
     * closure over it to the aspect. A tap that the aspect drops never reaches handleClick.
     */
    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedCountConsumeFinishCloseClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedCountConsumeFinishDialog.kt", RedCountConsumeFinishCloseClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedCountConsumeFinishCloseClick, view: View, joinPoint: JoinPoint) {
            // The advice invoker leads here. This runs the second invoker, which casts its state
            // back and calls handleClick.
            RedCountConsumeFinishCloseClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedCountConsumeFinishCloseClick, view: View, joinPoint: JoinPoint) {
            // Dismissing comes before the callback, so the popup is already closed when the caller
            // acts on the result.
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "明天再来": reports 1. */
class RedCountConsumeFinishOkClick(internal val dialog: RedCountConsumeFinishDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // Takes the same route as the close listener: proceed, then onClickAdvice, the invoker,
        // and handleClick.
        DialogClicks.proceed(RedCountConsumeFinishOkClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedCountConsumeFinishDialog.kt", RedCountConsumeFinishOkClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedCountConsumeFinishOkClick, view: View, joinPoint: JoinPoint) {
            RedCountConsumeFinishOkClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedCountConsumeFinishOkClick, view: View, joinPoint: JoinPoint) {
            // Same order as close, with the result 1.
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(1)
        }
    }
}
