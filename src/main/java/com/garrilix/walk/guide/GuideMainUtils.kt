package com.garrilix.walk.guide

/**
 * The steps of the home's user guide and their positions.
 */
object GuideMainUtils {

    enum class GuideType { MONEY_FORCE_WITHDRAW_GUIDE }

    @JvmStatic
    fun getPosition(type: GuideType): Int = type.ordinal + 1
}
