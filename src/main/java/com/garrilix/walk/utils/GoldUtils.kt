package com.garrilix.walk.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Gold amounts: parsing the stored text and its value in yuan.
 */
object GoldUtils {

    /** Gold coins worth one yuan. */
    private const val GOLD_PER_YUAN = 10000

    /** The gold in [text], or 0 when it is empty or not a whole number. */
    @JvmStatic
    fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /** The yuan value of [gold], with two decimals (rounded down): 1500 gives "0.15". */
    @JvmStatic
    fun goldToRmb(gold: Int): String =
        BigDecimal(gold).divide(BigDecimal(GOLD_PER_YUAN), 2, RoundingMode.DOWN).toPlainString()
}
