/*
 * Around-advice closure for a no-argument CashoutPayBindCloseAction method. run reads the dialog and the
 * join point from state slots 0 and 1, calls its invoke and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureCashoutPayBindClose(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val __ajc_args = this.state

        val `this` = __ajc_args[0] as CashoutPayBindCloseAction
        val thisJoinPoint = __ajc_args[1] as JoinPoint

        `this`.invoke()
        return null
    }
}
