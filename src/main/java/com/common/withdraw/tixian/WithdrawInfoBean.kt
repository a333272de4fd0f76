package com.common.withdraw.tixian

/**
 * An extra withdrawal: what the request needs (the task's withdraw id, checks, bound accounts,
 * channel) and, once answered, its outcome (amount and account paid, finished or waiting for a
 * captcha check, the payout popup's tip in rewardNum and its button label in desc).
 */
class WithdrawInfoBean {
    var withdrawId: String = ""
    var captchaId: String = ""
    var verifyCaptcha: Boolean = false
    var verifyPhone: Boolean = false
    var money: Float = 0f
    var type: String = ""
    var verifyMode: String = ""
    var bindZfb: Boolean = false
    var bindWx: Boolean = false
    var channel: Int = 0

    var amount: String = ""
    var payType: Int = 2
    var isFinished: Boolean = false
    var isNeedCaptcha: Boolean = false
    var rewardNum: String = ""
    var desc: String? = null
}
