package com.garrilix.common.bean.tx

/**
 * The target ("1 yuan") withdrawal paid to the user's Alipay: the amount paid, in yuan.
 */
class TargetWithdrawBean(var money: String? = null)
