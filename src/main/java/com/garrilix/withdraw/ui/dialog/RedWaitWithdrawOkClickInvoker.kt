/*
 * Run ignores its own args, casts state entries 0, 1 and 2 to RedWaitWithdrawOkClick, View and
 * JoinPoint, passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class RedWaitWithdrawOkClickInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any?>): Any? {
        RedWaitWithdrawOkClick.handleClick(
            state[0] as RedWaitWithdrawOkClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
