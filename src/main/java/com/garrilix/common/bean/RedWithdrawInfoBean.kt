package com.garrilix.common.bean

/**
 * The red-packet rain's cash that can be withdrawn: the amount in yuan, the withdrawal's id and
 * kind, whether Alipay (isZf) or WeChat (isWx) is bound, and which checks the withdrawal needs
 * first (the captcha of captchaId in verifyMode, or the one-tap phone check). The page sets the
 * flags as the user binds and passes the checks.
 */
class RedWithdrawInfoBean(
    var money: String? = null,
    var tid: String? = null,
    var type: String? = null,
    var isZf: Boolean? = null,
    var isWx: Boolean? = null,
    var isVerifyCaptcha: Boolean? = null,
    var isVerifyPhone: Boolean? = null,
    var captchaId: String? = null,
    var verifyMode: Int? = null,
)
