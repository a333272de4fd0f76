package com.garrilix.common.bean.tx

/**
 * A bound WeChat account: the nickname shown as the payee.
 */
class WechatBean(var nickname: String? = null)
