/*
 * Around-advice closure for a no-argument WithdrawFragment.ProxyClick method. run reads the
 * ProxyClick from state slot 0 (slot 1 holds the join point), calls ProxyClick.clickWithdrawBtn
 * and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureClickWithdrawBtn(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val proxyClick = state[0] as WithdrawFragment.ProxyClick

        proxyClick.clickWithdrawBtn()
        return null
    }
}
