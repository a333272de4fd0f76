/*
 * Run ignores its args, casts state 0, 1 and 2 to WithdrawBigVerifyDialog$1, View and JoinPoint,
 * passes them to handleClick and returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure as AdviceClosure

class WithdrawBigVerifyDialog1Invoker(args: Array<Any?>) : AdviceClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        `WithdrawBigVerifyDialog$1`.handleClick(
            state[0] as `WithdrawBigVerifyDialog$1`,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
