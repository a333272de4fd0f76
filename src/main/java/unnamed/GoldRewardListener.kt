package unnamed

/**
 * Told by a reward popup which way the user took: 1 = withdraw now.
 */
interface GoldRewardListener {
    fun onDoubleReward(type: Int)
}
