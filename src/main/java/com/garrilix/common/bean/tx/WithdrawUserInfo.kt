package com.garrilix.common.bean.tx

/**
 * The user's withdraw page data: balance (yuan, as text), the amount rules, the bound accounts,
 * the verification quota and its text, the account status, the verification explanation (HTML)
 * and the rules page. refreshType tells which request produced it ("userInfo", "random").
 */
class WithdrawUserInfo(
    val money: String? = null,
    val withdrawNoteRules: MutableList<WithdrawNoteRuleBean>? = null,
    val yundong_red_remain: Int? = null,
    val captchaVerifyOut: Boolean? = null,
    val captchaVerifyOutText: String? = null,
    var bindZfb: Boolean? = null,
    var bindWx: Boolean? = null,
    var uname: String? = null,
    val status: String? = null,
    var refreshType: String? = null,
    val yzsm: String? = null,
    val txguizeUrl: String? = null,
)
