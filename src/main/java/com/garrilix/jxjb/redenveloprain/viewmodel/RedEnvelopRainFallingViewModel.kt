package com.garrilix.jxjb.redenveloprain.viewmodel

import android.Manifest
import android.app.Activity
import android.os.CountDownTimer
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoAdListener
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedUpdateInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ServerApi
import com.garrilix.common.network.answer
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DelayUtils
import unnamed.StatusBarUtils
import java.util.Random

/**
 * State and requests of one red-packet rain round (RedEnvelopRainFallingFragment): the round's
 * info once the 3-2-1 start is over, the countdown (seconds left, -1 at the end), the coins caught
 * (goldCount), the play it consumes and its result, and the withdrawal of the rain's cash with
 * its checks (captcha, one-tap phone) and account binding. Answers reach the page through the
 * LiveData below: withdrawResult carries a WithdrawResult, YiDunVerifyBean (captcha passed) or
 * RequestFailModel; payResult a WechatBean when WeChat was bound; alipayResult 200 when Alipay was.
 */
class RedEnvelopRainFallingViewModel : BaseViewModel() {

    val fallInfo = MutableLiveData<RedFallInfoBean>()
    val guideFallInfo = MutableLiveData<RedFallInfoBean>()
    val updateInfo = MutableLiveData<RedUpdateInfoBean>()
    val withdrawInfoLive = MutableLiveData<RedWithdrawInfoBean>()
    val countdown = MutableLiveData<Long>()

    /** 0 asks for the round's result, 1 for the withdrawal, 2 restarts the page (next round). */
    val finishSignal = MutableLiveData<Int>()
    val closePage = MutableLiveData<Boolean>()
    val payResult = MutableLiveData<Any?>()
    val alipayResult = MutableLiveData<Any?>()
    val withdrawResult = MutableLiveData<Any?>()
    val verifyPhoneResult = MutableLiveData<Any?>()

    /** True while the withdrawal works on withdrawInfoLive rather than fallInfo's txInfo. */
    val withdrawInfo = MutableLiveData(false)

    /** The one-tap phone tokens that the page fetched; empty when there were none. */
    val verifyList = MutableLiveData<List<String>>()

    /** Coins caught in this round. */
    var goldCount = 0
    val random: Random? = Random()
    var countDownTimer: CountDownTimer? = null
        private set

    private val server: ServerApi get() = ServerApi.instance

    fun initStatusBar(activity: Activity) {
        StatusBarUtils.setTransparentStatusBar(activity)
    }

    /** Loads the round; it reaches fallInfo when the page's 3-2-1 start has played. */
    fun initCoin(activity: Activity) {
        server.redRainInfo(answer({ ToastHelper.show(it); closePage.value = true }) { info ->
            DelayUtils.postDelayed({ fallInfo.value = info }, START_MS)
        })
    }

    /** Counts the round down from its length: the seconds left each second, then -1. */
    fun startRain() {
        val seconds = (fallInfo.value?.time ?: DEFAULT_SECONDS).toLong()
        countDownTimer?.cancel()
        countdown.value = seconds
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdown.value = (millisUntilFinished + 999) / 1000
            }

            override fun onFinish() {
                countdown.value = -1L
            }
        }.start()
    }

    /** The round is over: it uses up one of today's plays. */
    fun consumeCount() {
        server.redRainConsume(answer({ ToastHelper.show(it); closePage.value = true }) { info ->
            guideFallInfo.value = info
        })
    }

    /** The round's result for the coins caught; a reached cash target goes to the withdrawal. */
    fun requestUpdateInfo(clickCount: Int) {
        server.redRainResult(goldCount, clickCount, answer({ ToastHelper.show(it); closePage.value = true }) { result ->
            val txInfo = result?.txInfo
            if (txInfo != null) withdrawInfoLive.value = txInfo else updateInfo.value = result
        })
    }

    fun requestWithdraw(money: String, tid: String, type: String, flag: String, payType: String) {
        server.redRainWithdraw(money, tid, type, flag, payType, answer({ withdrawResult.value = RequestFailModel(it) }) {
            result: WithdrawResult? -> withdrawResult.value = result
        })
    }

    /** The captcha check; a passed one is verified by the server. */
    fun verifyCaptcha(activity: Activity, captchaId: String?, verifyMode: Int?) {
        val id = captchaId ?: ""
        val mode = if (verifyMode == 1) CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
        else CaptchaConfiguration.ModeType.MODE_CAPTCHA
        val config = CaptchaConfiguration.Builder()
            .captchaId(id)
            .mode(mode)
            .listener(object : CaptchaListener {
                override fun onReady() {}

                override fun onValidate(result: String?, validate: String?, msg: String?) {
                    if (validate.isNullOrEmpty()) return
                    server.verifyCaptcha(validate, id, answer({ withdrawResult.value = RequestFailModel(it) }) {
                        withdrawResult.value = YiDunVerifyBean()
                    })
                }

                override fun onError(code: Int, msg: String?) {
                    ToastHelper.show(msg)
                }

                override fun onClose(closeType: Captcha.CloseType?) {}
            })
            .build(activity)
        Captcha.getInstance().init(config).validate()
    }

    /** The one-tap phone check asks for the phone permission; the page fetches the tokens (1000). */
    fun verifyPhone(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE)
    }

    fun verify(token: String, accessToken: String) {
        server.verifyPhone(token, accessToken, answer({ withdrawResult.value = RequestFailModel(it) }) {
            verifyPhoneResult.value = true
        })
    }

    /** No one-tap tokens: the Alipay account stands for the user instead. */
    fun bindAlipay(activity: Activity) {
        bindAlipayFlow(0)
    }

    /** Binds Alipay for the scene [key] (AuthEventKeys); alipayResult gets 200 or 0. */
    fun bindAlipayFlow(key: Int) {
        server.bindAlipay(answer({ alipayResult.value = 0 }) { alipayResult.value = 200 })
    }

    fun bindWechat() {
        server.bindWechat(answer({ payResult.value = RequestFailModel(it) }) { bean: WechatBean? -> payResult.value = bean })
    }

    /** The continue popup's reward video for [key]; once watched, the page restarts (2). */
    fun startNextRound(activity: Activity, key: Int) {
        AppConstants.setRewardScene(key)
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, null, object : RewardVideoAdListener {
            override fun onRewardVerify() {
                AppConstants.setRewardScene(0)
                finishSignal.value = 2
            }
        })
    }

    /** The page closes: the countdown stops and the round's coins are dropped. */
    fun clear() {
        countDownTimer?.cancel()
        countDownTimer = null
        goldCount = 0
    }

    override fun onCleared() {
        clear()
    }

    companion object {
        /** Request code of the phone permission of the one-tap check. */
        const val REQUEST_PHONE = 1000

        /** The page's 3-2-1 start: three 800 ms plays with 500 ms between them. */
        const val START_MS = 3400L

        private const val DEFAULT_SECONDS = 10
    }
}
