/*
 * Run ignores its args, casts state 0, 1 and 2 to WithdrawTaskDialog$1, View and JoinPoint, hands
 * them to onClickAdvice and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure as AdviceClosure

class WithdrawTaskDialog1ThrowsInvoker(args: Array<Any?>) : AdviceClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        `WithdrawTaskDialog$1`.onClickAdvice(
            state[0] as `WithdrawTaskDialog$1`,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
