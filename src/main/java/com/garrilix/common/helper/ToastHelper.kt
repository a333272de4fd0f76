/*
 * Shows short toasts through the application context, so callers need no activity of their own.
 */
package com.garrilix.common.helper

import android.widget.Toast
import com.garrilix.common.app.AppConstants

/**
 * Short toasts over the application context.
 */
object ToastHelper {

    @JvmStatic
    fun show(msg: String?) {
        // Null or empty messages are dropped without a toast.
        if (msg.isNullOrEmpty()) return
        Toast.makeText(AppConstants.application, msg, Toast.LENGTH_SHORT).show()
    }
}
