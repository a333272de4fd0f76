package com.garrilix.common.utils.ali

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.AuthTask

/**
 * Alipay's authorisation of a server-signed request ([authStr]): the user grants it in Alipay,
 * which answers with an auth code. Alipay's call blocks until the user answers, so it runs off the
 * main thread; the outcome comes back on the main thread.
 */
object AliAuthHelper {

    /** Alipay's resultStatus of an authorisation the user granted. */
    private const val RESULT_OK = "9000"

    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun auth(activity: Activity, authStr: String, onSuccess: (authCode: String) -> Unit, onFail: () -> Unit) {
        Thread {
            val result = AuthTask(activity).authV2(authStr, true)
            val authCode = if (result["resultStatus"] == RESULT_OK) {
                result["result"]?.split("&")?.firstOrNull { it.startsWith("auth_code=") }?.substringAfter("=")
            } else {
                null
            }
            main.post { if (authCode.isNullOrEmpty()) onFail() else onSuccess(authCode) }
        }.start()
    }
}
