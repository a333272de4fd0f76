package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi

/**
 * Binds the user's Alipay account: the server signs an authorisation request, the user authorises
 * it in Alipay (which answers with an auth code), and the server binds the account of that code.
 * The outcome reaches [callback] on the main thread.
 */
class AlipayBindHelper(private val activity: Activity, private val callback: AlipayBindCallback) {

    private val main = Handler(Looper.getMainLooper())

    fun bind() {
        ServerApi.instance.alipayAuthInfo(object : ApiCallbacks.Callback<String> {
            override fun onSuccess(data: String?, code: Int, message: String) {
                if (data.isNullOrEmpty()) callback.onBindFailed(message) else authorise(data)
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                callback.onBindFailed(errMsg)
            }
        })
    }

    /** Alipay's authorisation blocks until the user answers, so it runs off the main thread. */
    private fun authorise(authInfo: String) {
        Thread {
            val result = AuthTask(activity).authV2(authInfo, true)
            val authCode = if (result["resultStatus"] == RESULT_OK) authCodeOf(result["result"]) else null
            main.post {
                if (authCode.isNullOrEmpty()) callback.onBindFailed(result["memo"]) else sendAuthCode(authCode)
            }
        }.start()
    }

    private fun sendAuthCode(authCode: String) {
        ServerApi.instance.bindAlipay(authCode, object : ApiCallbacks.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String) {
                callback.onBindSuccess()
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                callback.onBindFailed(errMsg)
            }
        })
    }

    companion object {
        /** Alipay's resultStatus of an authorisation the user granted. */
        private const val RESULT_OK = "9000"

        /** The auth_code of Alipay's result text ("success=true&result_code=200&auth_code=…"). */
        private fun authCodeOf(result: String?): String? =
            result?.split("&")?.firstOrNull { it.startsWith("auth_code=") }?.substringAfter("=")
    }
}
