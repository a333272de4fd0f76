/*
 * Around-advice closure for a CashoutPayBindAction method taking an Int. run reads the dialog, the
 * boxed Int and the join point from state, then calls its invoke and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureCashoutPayBind(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val __ajc_args = this.state

        val `this` = __ajc_args[0] as CashoutPayBindAction
        // Conversions.intValue unboxes the stored slot into a plain Int before the call.
        val arg1 = Conversions.intValue(__ajc_args[1])
        val thisJoinPoint = __ajc_args[2] as JoinPoint

        `this`.invoke(arg1)
        return null
    }
}
