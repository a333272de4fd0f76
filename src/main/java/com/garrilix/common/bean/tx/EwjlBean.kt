package com.garrilix.common.bean.tx

/**
 * An extra reward (额外奖励) of the withdraw page: watch needNum videos (finishNum done) to withdraw
 * money, with what that withdrawal needs (its id and type, the checks, the bound accounts).
 */
class EwjlBean(
    var needNum: Int? = null,
    var finishNum: Int? = null,
    var icon: String? = null,
    var money: String? = null,
    var withdrawId: String? = null,
    var type: String? = null,
    var captchaId: String? = null,
    var verifyMode: String? = null,
    var isVerifyCaptcha: Boolean? = null,
    var isVerifyPhone: Boolean? = null,
    var bind_zfb: Boolean? = null,
    var bind_wx: Boolean? = null,
)
