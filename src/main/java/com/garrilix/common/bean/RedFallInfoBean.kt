package com.garrilix.common.bean

/**
 * One red-packet rain round: whether the rain falls (isType 1), the coins one packet gives
 * (oneGolds) and at most in the round (maximumAvailable), its length in seconds (time), the plays
 * left today (count), the rain's cash and how to withdraw it (txInfo).
 */
class RedFallInfoBean(
    var isType: Int? = null,
    var txInfo: RedWithdrawInfoBean? = null,
    var maximumAvailable: Int? = null,
    var oneGolds: Int? = null,
    var time: Int? = null,
    var count: Int? = null,
)
