/*
 * Around-advice closure for a CashoutPayBindAction method taking an Int. run reads the action and
 * the boxed Int from state (slot 2 holds the join point), then calls its invoke and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureCashoutPayBind(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val action = state[0] as CashoutPayBindAction
        // Conversions.intValue unboxes the stored slot into a plain Int before the call.
        val type = Conversions.intValue(state[1])

        action.invoke(type)
        return null
    }
}
