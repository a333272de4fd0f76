package com.garrilix.common.event

/**
 * Keys of the reward-video, verification and binding scenes: a screen hands one to the flow it
 * starts and reads it back from the result to know which scene finished.
 */
object AuthEventKeys {
    /** Reward video that unlocks a random withdraw amount. */
    const val RANDOM_AD = 1
    /** Reward video that doubles a coin reward. */
    const val COIN_AD = 2
    /** Reward video of the sign-in step of a withdraw amount. */
    const val SIGN_AD = 3
    /** Reward video of the extra-reward tasks. */
    const val EXTRA_AD = 4
    /** Binding a pay account (Alipay / WeChat). */
    const val PAY_BIND = 5
    /** Reward video that starts the next red-rain round. */
    const val RED_RAIN_CONTINUE = 6
    /** Reward video of the extra withdraw dialog. */
    const val REWARD_VIDEO = 7
    /** Reward video that gives the next red packet of the quiz. */
    const val EVENT_NEXT_RED = 8
    /** Reward video that revives the quiz. */
    const val EVENT_REVIVE = 9
    /** Reward video of the quiz withdraw. */
    const val PASS_WITHDRAW_VIDEO = 10
    /** WeChat binding of the quiz withdraw. */
    const val PASS_BIND_WX = 11
    /** Reward video of the walk gold dialogs. */
    const val POSITION = 12
    /** Task list of the old home page. */
    const val HOME_TASK = 13
    /** Task list of the new home page. */
    const val HOME_STEP_KEY = 14
    /** SMS verification started from the wallet. */
    const val AUTH_POSITION = "user_wallet"
}
