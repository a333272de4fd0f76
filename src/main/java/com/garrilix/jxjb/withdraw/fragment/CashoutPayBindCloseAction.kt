/*
 * Closes the failed-payout dialog, doing nothing beyond the tracking annotation on invoke.
 */
package com.garrilix.jxjb.withdraw.fragment

import unnamed.EventTrack

object CashoutPayBindCloseAction : (() -> Unit) {

    @EventTrack(key = "cashout-popup-click", name = "cashout", desc = "打款失败弹窗-关闭")
    override fun invoke() {
    }
}
