/*
 * Shows a centred new-user reward popup whose close button reports 0 and whose video button
 * reports 1 to the stored callback, each then dismissing the popup. onCreate binds the views,
 * fills in the amount and loads the starting countdown from user data. onShow reveals the close
 * button, and if the user-data switch equals 1 it starts a one-second timer that sends 1 by itself
 * once a rewarded ad is ready. onDismiss cancels that timer.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppStatus
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.ActivityUtils
import unnamed.SpUtils
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class KNewUserRedPacketDialog protected constructor(
    host: Activity?
) : BaseCenterPopupView(host) {

    private lateinit var activity: Activity
    private lateinit var userData: AppConfigBean.UserDataBean
    private var countDownTv: TextView? = null
    private var closeTv: TextView? = null
    private lateinit var rewardCallback: (Int) -> Unit

    private var countDownTimer: CountDownTimer? = null
    /**
     * Starts at 0 and changes only when user data holds a value above 1. If it is still 0, the
     * first tick takes it to -1, which asks for a reload.
     */
    private var countDownSeconds = 0
    private var autoSendFlag = false

    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // 检查Activity可用性并启动倒计时
        if (!activity.let { ActivityUtils.isAlive(it) }) return
        // Stops a second timer from starting when onShow runs again while one is already ticking.
        if (countDownTimer != null) return

        countDownTv?.visible()
        autoSendFlag = true

        // A Long.MAX_VALUE duration means onFinish is effectively never reached. Ticking stops
        // only through cancel here or in onDismiss.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The count drops before it is checked. For example, a start of 5 shows 4, 3, 2
                // and 1, then reaches 0 on the fifth tick.
                countDownSeconds--
                when {
                    // 倒计时结束
                    countDownSeconds == 0 -> {
                        countDownTv?.text = "奖励发放中..."
                        //查询广告是否可以播放
                        val rewardIsReady = isRewardReady()
                        if (rewardIsReady) {
                            rewardCallback.invoke(1)
                            cancel()
                            dismiss()
                        } else {
                            // If the ad is not ready, the count resets to 4, so readiness is
                            // checked again four ticks later.
                            autoSendFlag = false
                            countDownSeconds = 4
                        }
                    }
                    countDownSeconds < 0 -> {
                        loadCountDownFromUserData()
                    }

                    // 未开启自动发送时显示发放中
                    !autoSendFlag -> countDownTv?.text = "奖励发放中..."
                    // 正常倒计时显示
                    else -> countDownTv?.text = "（${countDownSeconds}秒后自动发送奖励）"
                }
            }

            override fun onFinish() {
            }
        }.apply { start() }
    }

    /**
     * Values of 1 or less, or missing user data, leave the current count unchanged.
     */
    private fun loadCountDownFromUserData() {
        val userData = UserManager.instance.getUserData()
        if (userData != null && userData.nuser_red_time > 1) {
            countDownSeconds = userData.nuser_red_time
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_k
    }

    override fun onShow() {
        super.onShow()
        // 处理登录状态下的可见性延迟逻辑
        val isLogin = AppStatus.isLogin()
        if (isLogin) {
            // 登录状态下3秒后显示
            GlobalScope.launch {
                delay(3000)
                withContext(Dispatchers.Main) {
                    // 协程在主线程中执行UI操作
                    if (activity?.let {
                            ActivityUtils.isAlive(it)
                        } == true) {
                        closeTv?.visible()
                    }
                }
            }
        } else {
            // 非登录状态下立即显示
            closeTv?.visible()
        }

        // 检查是否需要启动自动倒计时发放奖励
        val userData = UserManager.instance.getUserData()
        val shouldStartAutoSend = userData != null && userData.nuserRedSwitch == 1
        if (shouldStartAutoSend) {
            startCountDown()
        }
    }

    // 激励视频广告是否已就绪
    fun isRewardReady(): Boolean {
        // Reads the activity field, so the activity must be set before the first check runs.
        return RewardSingleNewPresenter.getInstance(activity).isReady()
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
        // Clearing the reference lets startCountDown create a new timer if the popup is shown
        // again.
        countDownTimer = null
    }

    override fun onCreate() {
        super.onCreate()
        loadCountDownFromUserData()
        //关闭按钮
        closeTv = findViewById(R.id.closeTv)
        val watchVideo = findViewById<ImageView>(R.id.watch_video)
        val coinTv = findViewById<TextView>(R.id.coin_tv)
        countDownTv = findViewById(R.id.countDownTv)

        closeTv?.setOnClickListener {
            rewardCallback.invoke(0)
            dismiss()
        }
        watchVideo.setOnClickListener {
            rewardCallback.invoke(1)
            dismiss()
        }
        if (userData.money.isNotEmpty()) {
            val text = userData.money
            // The amount text is parsed as HTML, so markup in money is rendered rather than shown
            // as literal text.
            coinTv.text = Html.fromHtml(text, 0)
        }
        watchVideo.setAnimation(
            AnimationUtils.loadAnimation(
                activity, R.anim.dialog_double_btn_anim
            )
        )
        // Writes false under KEY_SHOW_GUIDE every time the popup is created.
        SpUtils.put("KEY_SHOW_GUIDE", false)
    }

    companion object {
        /** The popup over [activity] for [userData]; [rewardCallback] hears 1 (the video, or sent by itself) or 0 (closed). */
        @JvmStatic
        fun create(activity: Activity, userData: AppConfigBean.UserDataBean, rewardCallback: (Int) -> Unit) =
            KNewUserRedPacketDialog(activity).also {
                it.activity = activity
                it.userData = userData
                it.rewardCallback = rewardCallback
            }
    }


}
