/*
 * Supplies a new, empty WithdrawItemAdapter on every call, with no other setup.
 */
package com.garrilix.jxjb.withdraw.fragment

import com.garrilix.jxjb.withdraw.adapter.WithdrawItemAdapter

/**
 * 创建提现列表适配器
 */
object ClosureWithdrawAdapter : () -> WithdrawItemAdapter {
    override fun invoke(): WithdrawItemAdapter {
        return WithdrawItemAdapter()
    }
}
