/*
 * The click listeners of RedActivityFinishDialog's two @SingleClick lambdas: $1 on close, $2 on
 * open. Each hands the tap to the click aspect, which runs the lambda unless the tap comes too
 * soon after the last one.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class `RedActivityFinishDialog$1`(private val body: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedActivityFinishDialog1ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedActivityFinishDialog.kt", `RedActivityFinishDialog$1`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `RedActivityFinishDialog$1`, view: View, joinPoint: JoinPoint) {
            RedActivityFinishDialog1Invoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: `RedActivityFinishDialog$1`, view: View, joinPoint: JoinPoint) {
            listener.body.invoke(view)
        }
    }
}

class `RedActivityFinishDialog$2`(private val body: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(RedActivityFinishDialog2ThrowsInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedActivityFinishDialog.kt", `RedActivityFinishDialog$2`::class.java)

        @JvmStatic
        fun onClickAdvice(listener: `RedActivityFinishDialog$2`, view: View, joinPoint: JoinPoint) {
            listener.body.invoke(view)
        }
    }
}
