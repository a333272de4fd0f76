/*
 * Around-advice closure for a no-argument CashoutPayBindCloseAction method. run reads the action
 * from state slot 0 (slot 1 holds the join point), calls its invoke and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureCashoutPayBindClose(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val action = state[0] as CashoutPayBindCloseAction

        action.invoke()
        return null
    }
}
