/*
 * Run ignores its args, casts state 0, 1 and 2 to RedEnvelopRainFirstClick, View and JoinPoint,
 * passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedEnvelopRainFirstClickInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        RedEnvelopRainFirstClick.handleClick(
            state[0] as RedEnvelopRainFirstClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
