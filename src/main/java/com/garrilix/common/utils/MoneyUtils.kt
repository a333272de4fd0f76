package com.garrilix.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money texts in yuan: at most two decimals, no trailing zeros (0.30 → "0.3", 10.00 → "10").
 */
object MoneyUtils {

    @JvmStatic
    fun format(money: Double): String =
        BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** An amount with its unit, e.g. the amount still needed before a withdrawal: "0.3元". */
    @JvmStatic
    fun formatMoney(money: Double): String = format(money) + "元"

    /** The money of an opened red packet: "0.05元". */
    @JvmStatic
    fun formatRedMoney(red: Double): String = format(red) + "元"
}
