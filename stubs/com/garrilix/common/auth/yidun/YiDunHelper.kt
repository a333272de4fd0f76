/*
 * Stands in for the app's wrapper over NetEase YiDun one-tap phone verification (a carrier and
 * NetEase service that can't be had here). The check passes: preVerify succeeds (its failure
 * callback never runs) and getToken hands over a token pair, on the main thread, as the service
 * does after the user agrees.
 */
package com.garrilix.common.auth.yidun

import android.app.Activity
import android.os.Handler
import android.os.Looper

class YiDunHelper private constructor() {

    private val main = Handler(Looper.getMainLooper())
    private var tokens = 0

    /** Prepares the one-tap check; [onFail] runs when it can't be offered. */
    fun preVerify(activity: Activity, onFail: () -> Unit) {
    }

    /** The phone token and the access token of the one-tap check (empty strings on failure). */
    fun getToken(callback: (token: String, token2: String) -> Unit) {
        tokens++
        main.post { callback("yidun-token-$tokens", APP_ID) }
    }

    companion object {
        const val APP_ID = "yidun-local"

        private val instance = YiDunHelper()

        @JvmStatic
        fun getInstance(): YiDunHelper = instance
    }
}
