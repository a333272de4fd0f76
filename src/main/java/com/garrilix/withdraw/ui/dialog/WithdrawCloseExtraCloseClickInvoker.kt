/*
 * Run ignores its args, casts state 0, 1 and 2 to WithdrawCloseExtraCloseClick, View and JoinPoint,
 * passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class WithdrawCloseExtraCloseClickInvoker(args: Array<Any?>) :
        AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        WithdrawCloseExtraCloseClick.handleClick(
            state[0] as WithdrawCloseExtraCloseClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
