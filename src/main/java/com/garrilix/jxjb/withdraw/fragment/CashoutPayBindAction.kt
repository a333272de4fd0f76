/*
 * Handles the button on a failed-payout dialog: it either starts a cashout bind through the view
 * model or reports a pay-bind auth event.
 */
package com.garrilix.jxjb.withdraw.fragment

import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.utils.TimeUtils
import unnamed.EventTrack

class CashoutPayBindAction(private val fragment: WithdrawFragment) : (Int) -> Unit {

    @EventTrack(key = "cashout-popup-click", name = "cashout", desc = "打款失败弹窗-立即绑定")
    override fun invoke(type: Int) {
        // type 2 binds now; any other type reports the pay-bind event
        if (type == 2) {
            // Stores elapsed seconds on the fragment before the bind call, so the value is already
            // set when the bind starts.
            fragment.startTime = TimeUtils.getElapsedSeconds()
            fragment.mViewModel.onCashoutBind()
        } else {
            fragment.mViewModel.triggerAuthEvent(AuthEventKeys.PAY_BIND)
        }
    }
}
