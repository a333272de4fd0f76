package com.garrilix.common.bean.walk

/**
 * A reward popup of [moduleType] was closed; [rewarded] tells whether a reward was taken with it
 * (false: a red packet closed unopened).
 */
class GoldCloseEvent(val moduleType: String?, val rewarded: Boolean)
