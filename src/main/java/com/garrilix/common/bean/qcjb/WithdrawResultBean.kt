package com.garrilix.common.bean.qcjb

/**
 * The answer of a quiz-page withdrawal.
 */
class WithdrawResultBean {

    /**
     * The amount paid, the tip lines of the payout popup, whether it is a large amount (with its
     * button text) and the customer-service page.
     */
    class Result(
        var money: String? = null,
        var withdraw_tips_title: String? = null,
        var withdraw_tips: String? = null,
        var withdraw_tips2: String? = null,
        var is_big: Boolean? = null,
        var detx_btn_text: String? = null,
        var waiter_url: String? = null,
    )
}
