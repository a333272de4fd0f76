/*
 * Run ignores its args, casts state 0, 1 and 2 to WithdrawCloseExtraOkClick, View and
 * JoinPoint, passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class WithdrawCloseExtraOkClickInvoker(args: Array<Any?>) :
        AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        WithdrawCloseExtraOkClick.handleClick(
            state[0] as WithdrawCloseExtraOkClick,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
