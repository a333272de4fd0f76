/*
 * Run ignores its args, casts state 0, 1 and 2 to RedFallResultAdDialog$2, View and JoinPoint,
 * passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure as AdviceClosure

class RedFallResultAdDialog2Invoker(args: Array<Any?>) : AdviceClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        `RedFallResultAdDialog$2`.handleClick(
            state[0] as `RedFallResultAdDialog$2`,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
