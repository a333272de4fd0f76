package unnamed

import com.garrilix.answer.view.UserWalletView
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.UserWalletBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi

/**
 * The wallet's requests to the server; each answer goes to the wallet view through its public
 * callbacks (updateWallet, onWithdrawResult, onWithdrawFailed, onPhoneVerified, onVerifySuccess …).
 */
class UserWalletPresenter {

    private var view: UserWalletView? = null

    /** The view that hears the answers (the host sets it once it has made the view). */
    fun attachView(view: UserWalletView?) {
        this.view = view
    }

    private fun <T> answer(onOk: (T?) -> Unit, onFail: (Int, String) -> Unit) = object : ApiCallbacks.Callback<T> {
        override fun onSuccess(data: T?, code: Int, message: String) = onOk(data)
        override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) = onFail(code, errMsg)
    }

    fun requestWallet() {
        ServerApi.instance.userWallet(answer<UserWalletBean>({ view?.updateWallet(it) }, { _, msg -> ToastHelper.show(msg) }))
    }

    fun withdraw(withdrawId: String, prepay: String) {
        ServerApi.instance.userWalletWithdraw(withdrawId, prepay, answer<UserWithdrawResultBean>(
            { view?.onWithdrawResult(it) }, { code, msg -> view?.onWithdrawFailed(code, msg) }))
    }

    /** The two tokens of the one-tap phone check; when it fails, the message check takes over. */
    fun submitWithdraw(token: String, accessToken: String) {
        ServerApi.instance.verifyPhone(token, accessToken, answer<Any>(
            { view?.onPhoneVerified() }, { _, _ -> view?.onAuthRequired("", "") }))
    }

    fun validateCaptcha(validate: String, captchaId: String) {
        ServerApi.instance.verifyCaptcha(validate, captchaId, answer<Any>({
            view?.hideLoading()
            view?.onVerifySuccess()
        }, { code, msg ->
            view?.hideLoading()
            view?.onValidateError(msg, code)
        }))
    }

    fun onCaptchaFailed() {
        ServerApi.instance.reportCaptchaFailed(answer<YiDunVerifyErrorBean>({
            view?.hideLoading()
            view?.onYiDunVerifyError(it)
        }, { _, msg ->
            view?.hideLoading()
            ToastHelper.show(msg)
        }))
    }

    fun bindWechat() {
        ServerApi.instance.bindWechat(answer<WechatBean>({ view?.onWechatBound(it) }, { _, _ -> view?.onBindFailed() }))
    }
}
