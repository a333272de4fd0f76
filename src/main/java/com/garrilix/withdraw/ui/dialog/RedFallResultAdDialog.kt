/*
 * Round result that offers a video for more: the coins caught. Close ($1) reports 0, "看视频翻倍"
 * ($2) reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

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
        text(R.id.iv_close, "关闭").setOnClickListener(`RedFallResultAdDialog$1`(this))
        text(R.id.btn_ok, "看视频翻倍").setOnClickListener(`RedFallResultAdDialog$2`(this))
    }
}

/** Close: reports 0. */
class `RedFallResultAdDialog$1`(internal val dialog: RedFallResultAdDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedFallResultAdDialog1ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedFallResultAdDialog.kt", `RedFallResultAdDialog$1`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `RedFallResultAdDialog$1`, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(0)
        }
    }
}

/** "看视频翻倍": reports 1. */
class `RedFallResultAdDialog$2`(internal val dialog: RedFallResultAdDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedFallResultAdDialog2ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedFallResultAdDialog.kt", `RedFallResultAdDialog$2`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `RedFallResultAdDialog$2`, view: View, joinPoint: JoinPoint) {
            RedFallResultAdDialog2Invoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: `RedFallResultAdDialog$2`, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            listener.dialog.callback.invoke(1)
        }
    }
}
