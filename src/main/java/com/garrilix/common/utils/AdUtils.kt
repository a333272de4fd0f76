package com.garrilix.common.utils

import unnamed.DateUtils
import unnamed.SpUtils
import com.garrilix.common.app.AppConstants

/**
 * Ad switches of the pages, and the once-a-day marks.
 */
object AdUtils {

    /** The app's id at the ad service. */
    private const val AD_APP_ID = "walk"

    /** Whether the ad of [slot] may show: VIP users see none. */
    @JvmStatic
    fun isAdEnabled(slot: Int): Boolean = !AppConstants.isVip()

    @JvmStatic
    fun getAdId(): String = AD_APP_ID

    /** The moment (ms) an interstitial became due. */
    @JvmStatic
    fun getCpAdValue(): Long = System.currentTimeMillis()

    /**
     * Whether mark [id] was already set today; the first call of a day sets it and answers false,
     * so a daily reset runs once a day.
     */
    @JvmStatic
    fun isMarked(id: Int): Boolean {
        val key = "KEY_DAY_MARK_$id"
        val today = DateUtils.getCurrentDate()
        if (SpUtils.getString(key, "") == today) return true
        SpUtils.putString(key, today)
        return false
    }
}
