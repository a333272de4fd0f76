/*
 * Looks up a route's class name in a fixed table, loads that class by name at call time and starts
 * it from the application context with the given extras.
 */
package com.garrilix.common.utils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.garrilix.common.app.AppConstants

/**
 * Opens a screen by its route ("/b_walk_feed/<Screen>"), with the extras given.
 */
object RouterUtils {

    private val routes = mapOf(
        "/b_walk_feed/MessageAuthActivity" to "com.garrilix.walk.auth.activity.MessageAuthActivity",
        "/b_walk_feed/AtmWithDrawActivity" to "com.garrilix.jxjb.withdraw.activity.WithdrawActivity",
    )

    @JvmStatic
    fun navigate(path: String, extras: Bundle?) {
        val target = routes[path]?.let { runCatching { Class.forName(it) }.getOrNull() }
        // An unknown path, or a class that fails to load, only logs and opens nothing.
        if (target == null) {
            Log.e("RouterUtils", "no screen for $path")
            return
        }
        val app = AppConstants.application
        // Started from the application, not an activity, so it needs NEW_TASK.
        val intent = Intent(app, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (extras != null) intent.putExtras(extras)
        app.startActivity(intent)
    }
}
