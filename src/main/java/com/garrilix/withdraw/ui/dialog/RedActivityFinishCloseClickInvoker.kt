/*
 * Run ignores its args, casts state 0, 1 and 2 to RedActivityFinishCloseClick, View and JoinPoint,
 * passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedActivityFinishCloseClickInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        RedActivityFinishCloseClick.handleClick(
            state[0] as RedActivityFinishCloseClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
