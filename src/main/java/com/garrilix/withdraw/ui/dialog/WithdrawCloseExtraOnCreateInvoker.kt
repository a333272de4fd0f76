/*
 * Run ignores its args, casts state 0, 1 and 2 to WithdrawCloseExtraDialog$onCreate$1$2, View and
 * JoinPoint, passes them to invoke_aroundBody0 and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure as AdviceClosure

class WithdrawCloseExtraOnCreateInvoker(args: Array<Any?>) :
        AdviceClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        `WithdrawCloseExtraDialog$onCreate$1$2`.invoke_aroundBody0(
            state[0] as `WithdrawCloseExtraDialog$onCreate$1$2`,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
