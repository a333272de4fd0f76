package com.garrilix.common.bean

/**
 * The server's answer that a withdrawal needs the captcha check first.
 */
class YiDunVerifyBean
