/*
 * Run ignores its args, casts state 0, 1 and 2 to RedFallResultAdCloseClick, View and JoinPoint,
 * passes them to onClickAdvice and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedFallResultAdCloseClickAdviceInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        RedFallResultAdCloseClick.onClickAdvice(
            state[0] as RedFallResultAdCloseClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
