package com.garrilix.common.bean.qcjb

/**
 * The server's check of a captcha token: result true when it passed.
 */
class YiDunVerifyBean {
    class Result(var result: Boolean? = null)
}
