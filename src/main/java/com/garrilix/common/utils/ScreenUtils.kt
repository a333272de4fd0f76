/*
 * Reads display metrics from the given context's resources, or from the system's when the context
 * is null.
 */
package com.garrilix.common.utils

import android.content.Context
import android.content.res.Resources

/**
 * Screen size and dp to pixel conversion.
 */
object ScreenUtils {

    private fun resources(ctx: Context?): Resources = ctx?.resources ?: Resources.getSystem()

    /**
     * Adding 0.5 rounds to the nearest pixel: 13 dp at density 1.5 is 19.5, which gives 20.
     */
    @JvmStatic
    fun dp2px(ctx: Context?, dp: Float): Int = (dp * resources(ctx).displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dp2px(null, dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(null, dp.toFloat())

    @JvmStatic
    fun getScreenWidth(ctx: Context?): Int = resources(ctx).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(ctx: Context?): Int = resources(ctx).displayMetrics.heightPixels
}
