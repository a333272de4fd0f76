/*
 * Run ignores its args, casts state 0, 1 and 2 to RedFallResultAdOkClick, View and JoinPoint,
 * passes them to onClickAdvice and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedFallResultAdOkClickAdviceInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        RedFallResultAdOkClick.onClickAdvice(
            state[0] as RedFallResultAdOkClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
