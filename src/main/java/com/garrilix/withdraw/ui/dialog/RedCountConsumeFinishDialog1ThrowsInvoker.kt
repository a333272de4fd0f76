/*
 * Run disregards its args, casts state 0, 1 and 2 to RedCountConsumeFinishDialog$1, View and
 * JoinPoint, calls onClickAdvice with them, then returns null.
 */
package com.garrilix.withdraw.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure as AdviceClosure

class RedCountConsumeFinishDialog1ThrowsInvoker(args: Array<Any?>) :
        AdviceClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        `RedCountConsumeFinishDialog$1`.onClickAdvice(
            state[0] as `RedCountConsumeFinishDialog$1`,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
