/*
 * Round result that offers a video for more: the coins caught. Close (RedFallResultAdCloseClick)
 * reports 0, "看视频翻倍" (RedFallResultAdOkClick) reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * gold is used only once, as formatted text in tv_value. For example, 120 shows as "+120金币".
 */
@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    activity: Activity,
    private val gold: Int,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "恭喜获得")
        text(R.id.tv_value, "+${gold}金币")
        // Each button has its own listener class, so each reported value is fixed by class and not
        // read from the view id.
        text(R.id.iv_close, "关闭").setOnClickListener(RedFallResultAdCloseClick(this))
        text(R.id.btn_ok, "看视频翻倍").setOnClickListener(RedFallResultAdOkClick(this))
    }
}

/** Close: reports 0. */
class RedFallResultAdCloseClick(internal val dialog: RedFallResultAdDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // onClick only wraps this listener, the view and the join point in the advice closure and
        // passes it to DialogClicks.proceed. Dismissing and reporting happen only once that
        // closure's run reaches onClickAdvice.
        DialogClicks.proceed(RedFallResultAdCloseClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedFallResultAdDialog.kt", RedFallResultAdCloseClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedFallResultAdCloseClick, view: View, joinPoint: JoinPoint) {
            // Here the advice itself dismisses and reports 0. The ok listener instead goes through
            // a second invoker to handleClick.
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "看视频翻倍": reports 1. */
class RedFallResultAdOkClick(internal val dialog: RedFallResultAdDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedFallResultAdOkClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedFallResultAdDialog.kt", RedFallResultAdOkClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedFallResultAdOkClick, view: View, joinPoint: JoinPoint) {
            // Runs the plain invoker with an empty args array. That invoker ignores the array and
            // reads listener, view and joinPoint from the state given here.
            RedFallResultAdOkClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedFallResultAdOkClick, view: View, joinPoint: JoinPoint) {
            // dismiss comes before invoke(1), so the callback runs with this popup already
            // dismissed.
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(1)
        }
    }
}
