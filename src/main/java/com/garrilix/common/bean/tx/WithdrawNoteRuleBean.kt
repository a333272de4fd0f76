package com.garrilix.common.bean.tx

/**
 * One withdraw amount rule of the withdraw page. type "random" is an amount that is unlocked by
 * video (jhjiesuo) and then by the sign step (qdjiesuo); needVideo videos must be watched
 * (dayVideo done today) before it can be withdrawn; isVerifyCaptcha / isVerifyPhone (0 = none)
 * ask for a verification first; payType is the account kind the server suggests (1 WeChat,
 * 2 Alipay).
 */
class WithdrawNoteRuleBean(
    var money: Double? = null,
    val withdrawId: Int? = null,
    val type: String? = null,
    var jhjiesuo: Boolean? = null,
    var qdjiesuo: Boolean? = null,
    var isVerifyCaptcha: Boolean? = null,
    val isBig: Boolean? = null,
    var isVerifyPhone: Int? = null,
    val needVideo: Int? = null,
    var dayVideo: Int? = null,
    val payType: Int? = null,
    val captchaId: String? = null,
) {
    private var selected = false

    fun setSelect(select: Boolean) {
        selected = select
    }

    fun isSelect(): Boolean = selected
}
