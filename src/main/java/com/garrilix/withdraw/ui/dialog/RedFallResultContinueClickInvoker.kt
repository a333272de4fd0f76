/*
 * Run disregards its args, casts state 0, 1 and 2 to RedFallResultContinueClick, View and
 * JoinPoint, calls handleClick with them, then returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedFallResultContinueClickInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        RedFallResultContinueClick.handleClick(
            state[0] as RedFallResultContinueClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
