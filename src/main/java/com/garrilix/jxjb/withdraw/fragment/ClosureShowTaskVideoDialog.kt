/*
 * Around-advice closure for a no-argument WithdrawFragment method. run reads the fragment and the
 * join point from state slots 0 and 1, calls showTaskVideoDialog and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureShowTaskVideoDialog(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val __ajc_args = this.state

        val `this` = __ajc_args[0] as WithdrawFragment
        val thisJoinPoint = __ajc_args[1] as JoinPoint

        `this`.showTaskVideoDialog()
        return null
    }
}
