/*
 * Around-advice closure for a no-argument WithdrawFragment method. run reads the fragment from
 * state slot 0 (slot 1 holds the join point), calls showRandomTxUnlockedDialog and returns null.
 */
package com.garrilix.jxjb.withdraw.fragment

import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ 环绕闭包：转调织入后的方法体
 */
class ClosureShowRandomTxUnlockedDialog(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val fragment = state[0] as WithdrawFragment

        fragment.showRandomTxUnlockedDialog()
        return null
    }
}
