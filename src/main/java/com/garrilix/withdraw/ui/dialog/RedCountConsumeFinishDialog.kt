/*
 * Tells the user that today's red-rain rounds are used up. Close ($1) reports 0, "明天再来" ($2)
 * reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

@SuppressLint("ViewConstructor")
class RedCountConsumeFinishDialog(
    activity: Activity,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "今日红包雨次数已用完")
        text(R.id.tv_tip, "明天再来领取红包吧")
        text(R.id.iv_close, "关闭").setOnClickListener(`RedCountConsumeFinishDialog$1`(this))
        text(R.id.btn_ok, "明天再来").setOnClickListener(`RedCountConsumeFinishDialog$2`(this))
    }
}

/** Close: reports 0. */
class `RedCountConsumeFinishDialog$1`(internal val dialog: RedCountConsumeFinishDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedCountConsumeFinishDialog1ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedCountConsumeFinishDialog.kt", `RedCountConsumeFinishDialog$1`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `RedCountConsumeFinishDialog$1`, view: View, joinPoint: JoinPoint) {
            RedCountConsumeFinishDialog1Invoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: `RedCountConsumeFinishDialog$1`, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "明天再来": reports 1. */
class `RedCountConsumeFinishDialog$2`(internal val dialog: RedCountConsumeFinishDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedCountConsumeFinishDialog2ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedCountConsumeFinishDialog.kt", `RedCountConsumeFinishDialog$2`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `RedCountConsumeFinishDialog$2`, view: View, joinPoint: JoinPoint) {
            RedCountConsumeFinishDialog2Invoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: `RedCountConsumeFinishDialog$2`, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(1)
        }
    }
}
