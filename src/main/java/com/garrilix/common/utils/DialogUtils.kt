package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

/**
 * Builders of the app's popups.
 */
object DialogUtils {

    @JvmStatic
    fun createBuilder(activity: Activity): XPopup.Builder = XPopup.Builder(activity)
}
