/*
 * The click listeners of RedActivityFinishDialog's two @SingleClick lambdas:
 * RedActivityFinishCloseClick on close, RedActivityFinishOpenClick on open. Each hands the tap to
 * the click aspect, which runs the lambda unless the tap comes too soon after the last one.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RedActivityFinishCloseClick(private val body: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedActivityFinishCloseClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedActivityFinishDialog.kt", RedActivityFinishCloseClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedActivityFinishCloseClick, view: View, joinPoint: JoinPoint) {
            RedActivityFinishCloseClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedActivityFinishCloseClick, view: View, joinPoint: JoinPoint) {
            listener.body.invoke(view)
        }
    }
}

class RedActivityFinishOpenClick(private val body: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedActivityFinishOpenClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedActivityFinishDialog.kt", RedActivityFinishOpenClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedActivityFinishOpenClick, view: View, joinPoint: JoinPoint) {
            listener.body.invoke(view)
        }
    }
}
