/*
 * Around-advice closure for a WithdrawFragment method taking a Double. run ignores its own args
 * and reads the fragment and the nullable amount from state (slot 2 holds the join point). It
 * calls showWithdrawSuccessDialog with the amount and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureShowWithdrawSuccessDialog(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val fragment = state[0] as WithdrawFragment
        val money = state[1] as Double?

        fragment.showWithdrawSuccessDialog(money)
        return null
    }
}
