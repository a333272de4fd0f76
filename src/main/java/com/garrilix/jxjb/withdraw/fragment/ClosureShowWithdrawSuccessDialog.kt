/*
 * Around-advice closure for a WithdrawFragment method taking a Double. run ignores its own args
 * and reads the fragment, the nullable amount and the join point from state. It calls
 * showWithdrawSuccessDialog with the amount and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureShowWithdrawSuccessDialog(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val __ajc_args = this.state

        val `this` = __ajc_args[0] as WithdrawFragment
        val arg1 = __ajc_args[1] as Double?
        val thisJoinPoint = __ajc_args[2] as JoinPoint

        `this`.showWithdrawSuccessDialog(arg1)
        return null
    }
}
