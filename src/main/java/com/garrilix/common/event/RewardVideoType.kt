package com.garrilix.common.event

/**
 * Why a reward video is played on the withdraw page.
 */
enum class RewardVideoType {
    /** a video of the withdraw task (needVideo) */
    WITHDRAW_TASK,

    /** doubles the gold of the extra reward */
    EXTRA_GOLD,

    /** withdraws at once after the gold reward */
    WITHDRAW_GOLD
}
