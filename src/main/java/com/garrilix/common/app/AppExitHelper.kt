package com.garrilix.common.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

/**
 * Quits the app: finishes the given activity's task and every task of the app.
 */
class AppExitHelper private constructor() {

    @JvmOverloads
    fun exitApp(activity: Activity? = null) {
        activity?.finishAffinity()
        val am = AppConstants.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.appTasks.forEach { it.finishAndRemoveTask() }
    }

    companion object {
        private val instance = AppExitHelper()

        @JvmStatic
        fun getInstance(): AppExitHelper = instance
    }
}
