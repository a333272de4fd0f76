package com.garrilix.common.bean

/**
 * The result of a red-packet rain round: the coins of the rounds so far (result_gold) and their
 * share of the cash target in percent (u_gold, "100" when reached), what they are worth (goldYuan)
 * and what is still missing (chaGold coins, chaYuan yuan), whether this was the user's first
 * round (is_type 2) and the plays left today (gold_yu_shu). txInfo is set when the target is
 * reached and its cash waits to be withdrawn.
 */
class RedUpdateInfoBean(
    var u_gold: String? = null,
    var chaYuan: String? = null,
    var is_type: Int? = null,
    var gold_yu_shu: Int? = null,
    var goldYuan: String? = null,
    var chaGold: String? = null,
    var result_gold: String? = null,
    var txInfo: RedWithdrawInfoBean? = null,
)
