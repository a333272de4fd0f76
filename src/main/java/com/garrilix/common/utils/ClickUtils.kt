package com.garrilix.common.utils

import android.os.SystemClock

/**
 * App-wide tap throttle. isValidClick() answers true when the tap may proceed: the first tap, or
 * one at least [INTERVAL_MS] after the last tap that proceeded.
 */
object ClickUtils {

    const val INTERVAL_MS = 500L

    private var lastClick = -1L

    @JvmStatic
    fun isValidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A clock earlier than the last tap (a new clock) lets the tap through as well.
        if (lastClick >= 0 && now >= lastClick && now - lastClick < INTERVAL_MS) return false
        lastClick = now
        return true
    }

    /** Forgets the last tap, so the next one proceeds. */
    @JvmStatic
    fun reset() {
        lastClick = -1L
        lastRequest = -1L
    }

    private var lastRequest = -1L

    /**
     * A throttle of its own for a request that a tap starts (the answer home's phone check after a
     * tier tap, which isValidClick has just let through): true when the request may go.
     */
    @JvmStatic
    fun isValidRequestClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastRequest >= 0 && now >= lastRequest && now - lastRequest < INTERVAL_MS) return false
        lastRequest = now
        return true
    }
}
