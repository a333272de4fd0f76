/*
 * Run ignores its args, casts state 0, 1 and 2 to RedWaitFirstWithdrawOkClick, View and
 * JoinPoint, passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedWaitFirstWithdrawOkClickInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        RedWaitFirstWithdrawOkClick.handleClick(
            state[0] as RedWaitFirstWithdrawOkClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
