package unnamed

import android.app.Activity
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi

/**
 * Binds the user's Alipay account from the auth code of Alipay's authorisation; the outcome
 * reaches [listener].
 */
class AlipayCodeBindHelper(private val activity: Activity?, private val listener: BindAliListener) {

    fun bindAli(authCode: String) {
        ServerApi.instance.bindAlipay(authCode, object : ApiCallbacks.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String) {
                listener.onBindAliSuccess()
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                listener.onBindAliFail(errMsg)
            }
        })
    }
}
