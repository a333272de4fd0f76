package com.garrilix.jxjb.withdraw.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoAdListener
import com.garrilix.common.auth.yidun.YiDunHelper
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YIDunAuthBean
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.WithdrawNoteRuleBean
import com.garrilix.common.bean.tx.WithdrawUserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.LoadingEvent
import com.garrilix.common.event.RewardVideoType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ServerApi
import com.garrilix.common.network.answer
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigManager
import java.lang.ref.WeakReference

/**
 * State and actions of the withdraw page (WithdrawFragment): the user's withdraw info and extra
 * tasks from the server, the withdrawal in two stages (prepay "1" checks, "2" pays out), the
 * captcha and one-tap phone checks, the reward videos that unlock amounts or finish tasks, and
 * binding WeChat or Alipay. Results reach the page through the LiveData below; withdrawResult
 * carries a WithdrawResult, YiDunVerifyBean (captcha passed), YIDunAuthBean (phone passed),
 * "random" / "sign" (an unlock video done) or RequestFailModel.
 */
class WithdrawViewModel : BaseViewModel() {

    val prepayFlag = MutableLiveData<String>()
    val selectedRuleData = MutableLiveData<WithdrawNoteRuleBean?>()
    val withdrawUserInfo = MutableLiveData<WithdrawUserInfo?>()
    val extraTaskList = MutableLiveData<List<EwjlBean>>()
    val extraTaskChanged = MutableLiveData<EwjlBean>()
    val extraRewardResult = MutableLiveData<EwjlBean>()
    val extraRewardSelected = MutableLiveData<Boolean>()
    val wxBindResult = MutableLiveData<Any?>()
    val zfbBindResult = MutableLiveData<Int>()
    val withdrawResult = MutableLiveData<Any?>()
    val yiDunTokens = MutableLiveData<MutableList<String>>()
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val showTaskDialog = MutableLiveData<Boolean>()
    val continueWithdraw = MutableLiveData<Boolean>()
    val refreshState = MutableLiveData<Boolean>()
    val goldDialogEvent = MutableLiveData<Boolean>()
    val videoWithdrawEvent = MutableLiveData<Boolean>()

    private var activityRef: WeakReference<FragmentActivity>? = null

    private val server: ServerApi get() = ServerApi.instance

    /** Loads the config the page reads: the extra withdrawals left today (sytxcs). */
    fun loadConfig(ctx: Context) {
        server.extraWithdrawsLeft(answer { left -> if (left != null) AppConfigManager.appConfig.sytxcs = left })
    }

    /** The activity that shows the page: the flows without an activity argument use it. */
    fun bindActivity(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
    }

    fun requestWithdrawInfo(uid: String, type: String, refreshType: String) {
        server.withdrawInfo(uid, type, answer { info ->
            info?.refreshType = refreshType
            withdrawUserInfo.value = info
            refreshState.value = true
        })
    }

    fun requestExtraTasks(type: String) {
        server.withdrawExtraTasks(type, answer { list -> extraTaskList.value = list ?: emptyList() })
    }

    /** "看N个视频额外提现X元" with the progress of the first extra task. */
    fun extraTaskTitle(): CharSequence {
        val task = extraTaskList.value?.firstOrNull() ?: return ""
        return "看${task.needNum ?: 0}个视频额外提现${task.money ?: ""}元（${task.finishNum ?: 0}/${task.needNum ?: 0}）"
    }

    /** The rule of the new list that has the same withdrawId as [rule], selected; null if none. */
    fun matchSelectedRule(rule: WithdrawNoteRuleBean?, info: WithdrawUserInfo?): WithdrawNoteRuleBean? {
        val match = info?.withdrawNoteRules?.firstOrNull { it.withdrawId == rule?.withdrawId } ?: return null
        match.setSelect(true)
        return match
    }

    /** The captcha check of [rule]; a passed check is verified by the server. */
    fun startCaptchaVerify(activity: Activity, rule: WithdrawNoteRuleBean?) {
        val captchaId = rule?.captchaId ?: ""
        val config = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
            .listener(object : CaptchaListener {
                override fun onReady() {}

                override fun onValidate(result: String?, validate: String?, msg: String?) {
                    if (!validate.isNullOrEmpty()) verifyCaptcha(validate, captchaId)
                }

                override fun onError(code: Int, msg: String?) {
                    ToastHelper.show(msg)
                }

                override fun onClose(closeType: Captcha.CloseType?) {}
            })
            .timeout(10000L)
            .build(activity)
        Captcha.getInstance().init(config).validate()
    }

    private fun verifyCaptcha(validate: String, captchaId: String) {
        server.verifyCaptcha(validate, captchaId, answer({ withdrawResult.value = RequestFailModel(it) }) {
            withdrawResult.value = YiDunVerifyBean()
        })
    }

    /** The one-tap phone check asks for the phone permission; the page gets the answer (1001). */
    fun startPhoneVerify(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE)
    }

    /** A second try at the one-tap tokens after the first gave none. */
    fun retryPhoneVerify(activity: Activity) {
        YiDunHelper.getInstance().getToken { token, token2 ->
            if (token.isEmpty() || token2.isEmpty()) {
                ToastHelper.show("手机号认证失败，请稍后再试")
            } else {
                server.verifyPhone(token, token2, answer { phoneVerifyResult.value = true })
            }
        }
    }

    fun verifyPhoneToken(token: String, token2: String) {
        server.verifyPhone(token, token2, answer({ withdrawResult.value = RequestFailModel(it) }) {
            withdrawResult.value = YIDunAuthBean()
        })
    }

    /** The unlock video of a random amount ("random") or of its sign step ("sign"). */
    fun startUnlockVideo(activity: Activity, type: String) {
        playRewardVideo(activity) {
            server.unlockRandomWithdraw(type, answer { withdrawResult.value = type })
        }
    }

    fun showRewardVideo(activity: Activity, type: RewardVideoType) {
        playRewardVideo(activity) {
            when (type) {
                RewardVideoType.WITHDRAW_TASK -> watchedTaskVideo()
                RewardVideoType.EXTRA_GOLD -> server.requestCoin("2", "withdraw_extra", answer {
                    goldDialogEvent.value = true
                })
                RewardVideoType.WITHDRAW_GOLD -> videoWithdrawEvent.value = true
            }
        }
    }

    /** One more video of the selected rule's task: reopen the task or go on withdrawing. */
    private fun watchedTaskVideo() {
        val rule = selectedRuleData.value ?: return
        server.watchWithdrawTaskVideo("${rule.withdrawId}", answer { count ->
            rule.dayVideo = count ?: rule.dayVideo
            if ((rule.dayVideo ?: 0) < (rule.needVideo ?: 0)) {
                showTaskDialog.value = true
            } else {
                continueWithdraw.value = true
            }
        })
    }

    /** Binds WeChat (1) or Alipay (2) for the payout. */
    fun bindPayAccount(activity: Activity, payType: Int) {
        if (payType == 1) {
            server.bindWechat(answer({ wxBindResult.value = it }) { bean: WechatBean? -> wxBindResult.value = bean })
        } else {
            server.bindAlipay(answer({ zfbBindResult.value = 0 }) { zfbBindResult.value = 200 })
        }
    }

    fun withdraw(money: String, withdrawId: String, type: String, prepay: String, payType: String) {
        server.withdraw(money, withdrawId, type, prepay, payType, answer({ withdrawResult.value = RequestFailModel(it) }) {
            result: WithdrawResult? -> withdrawResult.value = result
        })
    }

    /** The reward video that ends an ad transition of [key] (AuthEventKeys). */
    fun triggerAdEvent(activity: Activity, key: Int) {
        when (key) {
            AuthEventKeys.RANDOM_AD -> startUnlockVideo(activity, "random")
            AuthEventKeys.SIGN_AD -> startUnlockVideo(activity, "sign")
            AuthEventKeys.COIN_AD -> playRewardVideo(activity) {
                server.earnCoin(answer { requestWithdrawInfo(uid(), "1", "userInfo") })
            }
            AuthEventKeys.EXTRA_AD -> playRewardVideo(activity) {
                server.watchExtraTaskVideo(answer { task ->
                    if (task == null) return@answer
                    extraTaskChanged.value = task
                    requestExtraTasks("1")
                    if ((task.needNum ?: 0) > 0 && (task.finishNum ?: 0) >= (task.needNum ?: 0)) {
                        extraRewardSelected.value = true
                        extraRewardResult.value = task
                    }
                })
            }
        }
    }

    /** An auth scene of [key]: PAY_BIND binds WeChat. */
    fun triggerAuthEvent(key: Int) {
        val activity = activityRef?.get() ?: return
        if (key == AuthEventKeys.PAY_BIND) bindPayAccount(activity, 1)
    }

    /** "Bind now" of the failed-payout popup: binds Alipay. */
    fun onCashoutBind() {
        val activity = activityRef?.get() ?: return
        bindPayAccount(activity, 2)
    }

    fun setLoading(loading: Boolean) {
        EventBus.getDefault().post(LoadingEvent(loading))
    }

    /** The pay-account binding asked for by a popup ([requestCode] names the asker): Alipay. */
    fun requestPayBind(activity: Activity, requestCode: Int) {
        bindPayAccount(activity, 2)
    }

    private fun uid(): String = unnamed.UserManager.getInstance().readUid()

    private fun playRewardVideo(activity: Activity, onReward: () -> Unit) {
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, null, object : RewardVideoAdListener {
            override fun onRewardVerify() = onReward()
        })
    }

    companion object {
        /** Request code of the phone permission of the one-tap check. */
        const val REQUEST_PHONE = 1001
    }
}
