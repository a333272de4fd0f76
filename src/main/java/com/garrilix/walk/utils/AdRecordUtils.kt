package com.garrilix.walk.utils

import unnamed.SpUtils

/** Remembers, across launches, which once-only ads were shown (one preference flag per key). */
object AdRecordUtils {

    @JvmStatic
    fun isShown(key: String): Boolean = SpUtils.getBoolean(key)

    @JvmStatic
    fun markShown(key: String) {
        SpUtils.putBoolean(key, true)
    }
}
