package com.garrilix.common.bean.qcjb

/**
 * The answer of a failed captcha report: whether today's captcha checks are used up, and the text
 * that tells the user.
 */
class YiDunVerifyErrorBean {
    class Result(var captcha_verify_out: Boolean? = null, var captcha_verify_out_text: String? = null)
}
