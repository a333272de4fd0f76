package com.garrilix.common.bean.walk

/**
 * The answer of a withdrawal: the amount and account (payType 1 WeChat, 2 Alipay), the prepay stage
 * ("1" checked, "2" paid), the payout popup's texts, whether it is a large amount, the
 * customer-service page and whether to offer the calendar reminder.
 */
class WithdrawResult(
    var money: String? = null,
    var payType: Int = 0,
    var prepay: String? = null,
    var withdraw_tips2: String? = null,
    var detx_btn_text: String? = null,
    var isIs_big: Boolean = false,
    var waiter_url: String? = null,
    var isShowCalendarRemind: Boolean = false,
)
