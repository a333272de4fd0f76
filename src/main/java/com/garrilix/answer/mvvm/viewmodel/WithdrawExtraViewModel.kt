package com.garrilix.answer.mvvm.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoAdListener
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.ref.WeakReference

/**
 * The extra withdrawal (看视频额外提现): the progress of its video task, the extra withdrawals left
 * today, the reward videos (each one followed by the gold dialog) and the withdrawal itself.
 * After a video the progress is read again when the countdown ends.
 */
class WithdrawExtraViewModel : BaseViewModel() {

    private val withdrawBean = MutableLiveData<EwjlBean>()
    private val remainNum = MutableLiveData<Int>()
    private val goldDialog = MutableLiveData<Boolean>()
    private val withdrawInfo = MutableLiveData<WithdrawInfoBean>()
    private var timer: CountDownTimer? = null
    private var activityRef: WeakReference<Activity>? = null
    private var pendingInfo: WithdrawInfoBean? = null
    private var type = "1"

    /** Set while a withdrawal is answering. */
    var showLoading = false

    private val server: ServerApi get() = ServerApi.instance

    private fun <T> answer(onData: (T?) -> Unit) = object : ApiCallbacks.Callback<T> {
        override fun onSuccess(data: T?, code: Int, message: String) = onData(data)
        override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
            showLoading = false
            ToastHelper.show(errMsg)
        }
    }

    fun init(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** The task's progress and the extra withdrawals left. */
    fun loadData(type: String) {
        this.type = type
        server.withdrawExtraTasks(type, answer { list -> list?.firstOrNull()?.let { withdrawBean.value = it } })
        server.extraWithdrawsLeft(answer { left -> if (left != null) remainNum.value = left })
    }

    fun withdrawBeanLiveData(): LiveData<EwjlBean> = withdrawBean

    fun remainNumLiveData(): LiveData<Int> = remainNum

    fun goldDialogLiveData(): LiveData<Boolean> = goldDialog

    fun withdrawInfoLiveData(): LiveData<WithdrawInfoBean> = withdrawInfo

    /** The countdown after a video that reads the progress again. */
    fun countDownTimer(): CountDownTimer? = timer

    fun setWithdrawInfo(info: WithdrawInfoBean) {
        pendingInfo = info
    }

    /** Withdraws the task's money to the bound account (Alipay unless only WeChat is bound). */
    fun withdraw(activity: Activity, info: WithdrawInfoBean, step: Int) {
        val payType = if (info.bindWx && !info.bindZfb) 1 else 2
        server.extraWithdraw(info.withdrawId, "$payType", answer { result: WithdrawResult? ->
            showLoading = false
            info.amount = result?.money ?: String.format("%.2f", info.money)
            info.payType = result?.payType ?: payType
            info.isNeedCaptcha = info.verifyCaptcha
            info.isFinished = !info.isNeedCaptcha
            info.rewardNum = result?.withdraw_tips2 ?: ""
            info.desc = result?.detx_btn_text
            withdrawInfo.value = info
            loadData(type)
        })
    }

    /** A reward video of the task: the gold dialog follows, the progress is read again. */
    fun showRewardVideo(activity: Activity, key: Int) {
        timer?.cancel()
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, key, object : RewardVideoAdListener {
            override fun onRewardVerify() {
                server.watchExtraTaskVideo(answer { task ->
                    if (task != null) withdrawBean.value = task
                    goldDialog.value = true
                    startRefreshCountdown()
                })
            }
        })
    }

    private fun startRefreshCountdown() {
        timer?.cancel()
        timer = object : CountDownTimer(REFRESH_MS, REFRESH_MS) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() = loadData(type)
        }.start()
    }

    fun clear() {
        timer?.cancel()
        timer = null
        pendingInfo = null
        showLoading = false
    }

    override fun onCleared() {
        clear()
    }

    private companion object {
        const val REFRESH_MS = 1000L
    }
}
