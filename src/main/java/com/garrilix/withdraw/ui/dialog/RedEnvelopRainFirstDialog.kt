/*
 * Introduces the red rain the first time. Close reports 0, "开始抢红包" reports 1; one click
 * listener serves both and dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Both buttons report through this callback. It is internal so that RedEnvelopRainFirstClick can
 * call it. The popup keeps no other state.
 */
@SuppressLint("ViewConstructor")
class RedEnvelopRainFirstDialog(
    activity: Activity,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "红包雨来啦")
        text(R.id.tv_tip, "点击落下的红包，抢到的金币可以提现")
        // One listener instance serves both views, so 0 or 1 is chosen later from the clicked
        // view's id, not from which listener fired.
        val click = RedEnvelopRainFirstClick(this)
        text(R.id.iv_close, "关闭").setOnClickListener(click)
        text(R.id.btn_ok, "开始抢红包").setOnClickListener(click)
    }
}

/** Close reports 0, "开始抢红包" reports 1. */
class RedEnvelopRainFirstClick(internal val dialog: RedEnvelopRainFirstDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Builds the AspectJ join point from the shared static CLICK part, with this listener as
        // both this and target and the clicked view as the argument.
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // onClick does not dismiss anything itself. The dismiss and the callback happen only when
        // DialogClicks.proceed leads the closure's run to onClickAdvice, then through the second
        // invoker to handleClick.
        DialogClicks.proceed(RedEnvelopRainFirstClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedEnvelopRainFirstDialog.kt", RedEnvelopRainFirstClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedEnvelopRainFirstClick, view: View, joinPoint: JoinPoint) {
            RedEnvelopRainFirstClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedEnvelopRainFirstClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // Only btn_ok yields 1. A click on iv_close, or on any other view given this listener,
            // yields 0.
            listener.dialog.callback.invoke(if (view.id == R.id.btn_ok) 1 else 0)
        }
    }
}
