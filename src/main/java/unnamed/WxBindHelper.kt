package unnamed

import android.app.Activity
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Binds the user's WeChat account for the quiz withdrawal: requestAuth asks WeChat for a login
 * (its answer comes back as a BindWXEvent whose position is PASS_BIND_WX), and bindWx hands the
 * auth code of that answer to the server. The outcome reaches [listener].
 */
class WxBindHelper(private val activity: Activity?, private val listener: BindWxListener) {

    fun requestAuth() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = AuthEventKeys.PASS_BIND_WX.toString()
        WXAPIFactory.createWXAPI(activity ?: AppConstants.application, null).sendReq(req)
    }

    fun bindWx(code: String) {
        ServerApi.instance.bindWechat(code, object : ApiCallbacks.Callback<WechatBean> {
            override fun onSuccess(data: WechatBean?, code: Int, message: String) {
                if (data != null) listener.onBindWxSuccess(data) else listener.onBindWxFail(message)
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                listener.onBindWxFail(errMsg)
            }
        })
    }
}
