package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.xyjb.AnswerWinHomeBean
import com.garrilix.common.bean.xyjb.WithdrawInfoBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.ServerApi
import com.garrilix.common.network.answer
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The requests of the "win a thousand" (赢千元) challenge page: the home and the withdraw tiers,
 * sign-up, free energy, the last round's outcome and a restart, the checks of a tier withdrawal
 * (one-tap phone check, Alipay authorisation, captcha) and its two stages, and, for the prize of
 * a passed challenge, the phone binding and the payout. Each answer lands in its LiveData; a
 * failure the page doesn't act on is shown as a toast.
 */
class AnswerWinHomeViewModel : BaseViewModel() {

    private val server get() = ServerApi.instance

    val winHomeLiveData = MutableLiveData<ResultState<AnswerWinHomeBean>>()
    val withdrawInfoLiveData = MutableLiveData<WithdrawInfoBean?>()
    /** "1" when a sign-up started a round. */
    val signUpLiveData = MutableLiveData<String?>()
    /** The free energy claimed; null when the claim failed. */
    val takeLivesLiveData = MutableLiveData<TakeLivesBean.Result?>()
    val qyResultLiveData = MutableLiveData<AnswerQYResultBean.Result?>()
    val bindPhoneLiveData = MutableLiveData<Boolean>()
    val aliAuthLiveData = MutableLiveData<AlipayAuthBean.Result?>()
    val phoneVerifyLiveData = MutableLiveData<Boolean>()
    val yiDunVerifyLiveData = MutableLiveData<YiDunVerifyBean.Result?>()
    val yiDunVerifyErrorLiveData = MutableLiveData<YiDunVerifyErrorBean.Result?>()
    val withdrawLiveData = MutableLiveData<WithdrawResultBean.Result?>()
    val applyWithdrawLiveData = MutableLiveData<Boolean>()
    val restartChallengeLiveData = MutableLiveData<Boolean>()

    fun getWinHomeData() {
        server.answerWinHome(answer({ winHomeLiveData.value = ResultState.error(it) }) {
            winHomeLiveData.value = ResultState.success(it)
        })
    }

    fun getWithdrawInfo() {
        server.answerWithdrawInfo(answer { withdrawInfoLiveData.value = it })
    }

    fun signUp() {
        server.answerSignUp(answer { signUpLiveData.value = it })
    }

    fun takeLives() {
        server.answerTakeLives(answer({
            ToastHelper.show(it)
            takeLivesLiveData.value = null
        }) { takeLivesLiveData.value = it })
    }

    fun requestChallengeResult() {
        server.answerChallengeResult(answer { qyResultLiveData.value = it })
    }

    fun restartChallenge() {
        server.answerRestartChallenge(answer({
            ToastHelper.show(it)
            restartChallengeLiveData.value = false
        }) { restartChallengeLiveData.value = true })
    }

    /** The one-tap phone check of [token] from the carrier's app [appId]. */
    fun verifyPhone(token: String, appId: String) {
        server.verifyPhone(token, appId, answer({ phoneVerifyLiveData.value = false }) {
            phoneVerifyLiveData.value = true
        })
    }

    fun requestAliAuth() {
        server.alipayAuthInfo(answer { aliAuthLiveData.value = AlipayAuthBean.Result(it) })
    }

    fun verifyCaptcha(validate: String, captchaId: String) {
        server.verifyCaptcha(validate, captchaId, answer({
            ToastHelper.show(it)
            yiDunVerifyLiveData.value = YiDunVerifyBean.Result(false)
        }) { yiDunVerifyLiveData.value = YiDunVerifyBean.Result(true) })
    }

    fun verifyCaptchaFailed() {
        server.answerCaptchaFailed(answer { yiDunVerifyErrorLiveData.value = it })
    }

    /** Stage [type] ("1" check, "2" payout) of the withdrawal of tier [withdrawId] to [payType]. */
    fun withdraw(type: String, withdrawId: String, payType: String) {
        server.answerWithdraw(type, withdrawId, payType, answer { withdrawLiveData.value = it })
    }

    /** Sends the SMS code that bindPhone checks. */
    fun sendPhoneCode(phone: String) {
        server.sendSmsCode(phone, answer { ToastHelper.show("验证码已发送") })
    }

    /** Binds [phone] with the SMS [code] sent to it. */
    fun bindPhone(phone: String, code: String) {
        server.verifySmsCode(phone, code, answer { bindPhoneLiveData.value = true })
    }

    /** Pays the prize of the passed challenge to [payType] (1 WeChat, 2 Alipay). */
    fun applyWithdraw(payType: Int) {
        server.answerPrizeWithdraw(payType.toString(), answer({
            ToastHelper.show(it)
            applyWithdrawLiveData.value = false
        }) { applyWithdrawLiveData.value = true })
    }
}
