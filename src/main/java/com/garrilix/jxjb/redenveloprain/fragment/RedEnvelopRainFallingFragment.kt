/*
 * Runs one round of the red-packet rain screen: a three-step number countdown animation, then
 * falling packets the user taps to collect gold, then a chain of result and withdrawal dialogs.
 * The fragment reacts to LiveData on its view model. Fall info starts the rain. A countdown end or
 * a miss tap both call consumeCount, and the guide, update and withdraw-info responses then choose
 * between a coin dialog and withdrawal. Every withdrawal step reads the same data source, picked
 * by the withdrawInfo flag: withdrawInfoLive when it is true, otherwise fallInfo's txInfo.
 * Verification and account binding run before a request, and their results re-enter the same
 * withdraw path.
 */
package com.garrilix.jxjb.redenveloprain.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.garrilix.answer.mvvm.ui.dialog.MakePaymentDialog
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.common.app.AppConstants
import com.garrilix.common.auth.yidun.YiDunHelper
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedUpdateInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.RedRainExitEvent
import com.garrilix.common.event.WithdrawSuccessEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.JsonUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.jxjb.redenveloprain.view.RedPacketFallingView
import com.garrilix.jxjb.redenveloprain.viewmodel.RedEnvelopRainFallingViewModel
import com.garrilix.withdraw.ui.dialog.RedFallResultCoinDialog
import com.garrilix.withdraw.ui.dialog.RedFallResultCoinDiffDialog
import com.garrilix.withdraw.ui.dialog.RedFallResultCoinDiffFirstDialog
import com.garrilix.withdraw.ui.dialog.RedFallResultCoinFinishDialog
import com.garrilix.withdraw.ui.dialog.RedFallResultContinueDialog
import com.garrilix.withdraw.ui.dialog.RedFallResultMoneyDiffDialog
import com.garrilix.withdraw.ui.dialog.RedWaitFirstWithdrawDialog
import com.garrilix.withdraw.ui.dialog.RedWaitWithdrawDialog
import com.garrilix.withdraw.ui.dialog.RedWithdrawDialog
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedEnvelopRainFallingBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import unnamed.EventReporter
import unnamed.DelayUtils
import unnamed.SoundUtils
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.EventTrack
import unnamed.ViewUtils
import java.util.ArrayList

/**
 * 红包雨-下落页
 */
class RedEnvelopRainFallingFragment : BaseVmDbFragment<RedEnvelopRainFallingViewModel, FragmentRedEnvelopRainFallingBinding>() {

    /**
     * Loaded once by startNumberScaleAnimation and reused for every countdown step.
     * onRewardSubmitted detaches its listener and nulls it during teardown.
     */
    var numberAnimation: Animation? = null
        private set
    /**
     * Countdown steps left. Each animation end decrements it, so 3 → 2 → 1 → 0 gives three plays
     * before the sequence stops.
     */
    var animationCount = 3

    /**
     * Overwritten along the withdraw path. checkWithdrawAndProceed sets 2, submitWithdraw sets 1,
     * and the select dialog stores the user's pick. Result handlers read it to choose which path
     * to retry.
     */
    var payType: Int = 2     //支付方式 1-微信 2-支付宝
    /**
     * Kept so that finish signal 2 can act on the continue dialog before this page restarts
     * itself.
     */
    private var continueDialog: BasePopupView? = null
    /**
     * Set to 1 only by onRedPacketClick, when a miss ends the round early, and reset to 0 when the
     * countdown reaches its end. onGuideInfoChanged reads it to choose between withdrawal and a
     * coin update request.
     */
    var redPacketClickCount = 0
    /**
     * Takes an elapsed-seconds reading when Alipay binding starts. The Alipay bind handler
     * subtracts it from the current reading for its report.
     */
    private var lastWithdrawTime = 0L
    /**
     * Set only when a withdrawal through withdrawInfoLive succeeds, and sent with the exit event
     * on teardown.
     */
    private var withdrawSucceeded = false

    /**
     * Pads the status-bar holder by the real status bar height, wires the close button, plays the
     * start sound and begins the countdown. The rain itself waits for fallInfo to arrive.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.initStatusBar(requireActivity())
        mViewModel.initCoin(requireActivity())
        activity?.let {
            StatusBarUtils.setTransparentStatusBar(it)
            StatusBarUtils.setLightStatusBar(it)
            ViewUtils.setPadding(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(activity))
        }
        mDatabind.btnClose.setOnClickListener {
            activity?.finish()
        }
        SoundUtils.play(SoundUtils.getStartSound())
        startNumberScaleAnimation()
    }

    override fun layoutId() = R.layout.fragment_red_envelop_rain_falling

    /**
     * Each LiveData feeds one handler, with this fragment as lifecycle owner. The cast assumes the
     * host is a BaseReplaceFragmentActivity, whose finishLiveData triggers teardown.
     */
    override fun createObserver() {
        mViewModel.fallInfo.observe(this) { onRedFallInfoChanged(it) }
        mViewModel.guideFallInfo.observe(this) { onGuideInfoChanged(it) }
        mViewModel.updateInfo.observe(this) { onRedUpdateInfoChanged(it) }
        mViewModel.withdrawInfoLive.observe(this) { onWithdrawInfoChanged(it) }
        mViewModel.countdown.observe(this) { onCountdownTick(it) }
        mViewModel.finishSignal.observe(this) { onFinishSignal(it) }
        mViewModel.closePage.observe(this) { onFinishActivity(it) }
        (activity as BaseReplaceFragmentActivity).finishLiveData.observe(this) { onRewardSubmitted(it) }
        createObserverInner()
    }

    private fun onRedFallInfoChanged(info: RedFallInfoBean?) {
        Log.e("RedRainLog", "红包雨信息:${JsonUtils.toJson(info)}")
        // Switches from the countdown layout to the rain layout: the number image and bottom bar
        // are hidden, and the info group and rain view are shown.
        mDatabind.ivNumber.visibility = View.GONE
        mDatabind.groupInfo.visibility = View.VISIBLE
        mDatabind.llBottom.visibility = View.GONE
        mDatabind.rainView.visibility = View.VISIBLE
        // 初始化点击相关默认值
        mViewModel.goldCount = 0
        // True only when isType equals 1; a null info gives false, which setRainEnabled then
        // receives.
        val isType = info?.isType == 1
        setupRedPacketClickListener(isType)
        // Started after the click listener is installed, so the first hits are already counted.
        mViewModel.startRain()
    }

    private fun onGuideInfoChanged(guideInfo: RedFallInfoBean?) {
        // The guide flag lives in SharedPreferences and is cleared by showContinueDialog. In guide
        // mode the current click count is sent. Otherwise a miss tap (count 1) goes straight to
        // withdrawal, and a countdown end (count 0) requests update info with 0.
        val isGuide = SpUtils.getBoolean("is_red_sign_in_guide", false)
        Log.e("RedRainLog", "获取--is-guide:$isGuide")
        if (isGuide) {
            mViewModel.requestUpdateInfo(redPacketClickCount)
        } else if (redPacketClickCount == 1) {
            checkWithdrawAndProceed()
        } else {
            mViewModel.requestUpdateInfo(0)
        }
    }

    private fun onCountdownTick(countdown: Long?) {
        // -1 marks the end of the countdown; every other value is shown as text.
        if (countdown == null || countdown != -1L) {
            mDatabind.tvCountdown.text = countdown.toString()
        } else {
            // Clears the early-end marker, stops the rain and consumes a play, mirroring
            // onRedPacketClick.
            redPacketClickCount = 0
            mDatabind.rainView.stop()
            Log.e("RedRainLog", "倒计时结束-消耗次数")
            mViewModel.consumeCount()
        }
    }

    private fun onRewardSubmitted(submitted: Boolean?) {
        // Teardown: posts the exit event carrying the withdrawal outcome, then clears view model
        // state so nothing carries into another round.
        EventBus.getDefault().post(RedRainExitEvent(withdrawSucceeded))
        mViewModel.clear()
        if (numberAnimation != null) {
            numberAnimation?.setAnimationListener(null)
            numberAnimation = null
        }
    }

    private fun onRedUpdateInfoChanged(updateInfo: RedUpdateInfoBean?) {
        showCoinReward()
    }

    private fun onWithdrawInfoChanged(withdrawInfo: RedWithdrawInfoBean?) {
        // Switches every later info lookup to withdrawInfoLive before checkWithdrawAndProceed
        // reads it.
        mViewModel.withdrawInfo.value = true
        checkWithdrawAndProceed()
    }

    private fun onFinishSignal(signal: Int?) {
        // 0 requests a coin update with count 0, 1 enters withdrawal, 2 restarts the page. Any
        // other value is ignored.
        when (signal) {
            0 -> {
                mViewModel.requestUpdateInfo(0)
            }

            1 -> {//提现
                checkWithdrawAndProceed()
            }

            2 -> {//继续查看
                continueDialog?.dismiss()
                activity?.finish()
                // Finishes the current page and starts a fresh instance of this fragment through
                // the host activity, so the new round begins again from the countdown.
                BaseReplaceFragmentActivity.start(
                    RedEnvelopRainFallingFragment(),
                    activity
                )
            }
        }
    }

    private fun onFinishActivity(show: Boolean?) {
        activity?.finish()
    }

    private fun createObserverInner() {
        mViewModel.payResult.observe(this) { obj ->
            onWechatBindResult(obj)
        }
        mViewModel.alipayResult.observe(this) { obj ->
            onAlipayBindResult(obj)
        }
        mViewModel.withdrawResult.observe(this) { obj ->
            onWithdrawResult(obj)
        }
        mViewModel.verifyList.observe(this) {
            onVerifyArgsChanged(it)
        }
        mViewModel.verifyPhoneResult.observe(this) { obj ->
            onVerifyPhoneResult(obj)
        }
    }

    private fun onWechatBindResult(bindResult: Any?) {
        // A WechatBean means binding worked. The current info is marked WeChat-bound and the
        // withdrawal is submitted directly on the WeChat path. Any other value reopens the bind
        // dialog.
        if (bindResult is WechatBean) {
            val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
            else mViewModel.fallInfo.value?.txInfo
            info?.isWx = true
            ToastHelper.show("微信绑定成功")
            submitWithdraw()
        } else {
            showPayBindDialog()
            ToastHelper.show("绑定失败，请稍后再试！")
        }
    }

    private fun onAlipayBindResult(bindResult: Any?) {
        // 200 means Alipay binding succeeded.
        if (bindResult == 200) {
            // Elapsed seconds since the stored reading go to the report, or "1" when not positive.
            // For example, a current reading of 50 against a stored 20 reports "30".
            val elapsed = TimeUtils.getElapsedSeconds() - lastWithdrawTime
            lastWithdrawTime = elapsed
            EventReporter.report("Alipay-cashout", "1", if (elapsed <= 0L) "1" else elapsed.toString())
            val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
            else mViewModel.fallInfo.value?.txInfo
            info?.isZf = true
            ToastHelper.show("支付宝绑定成功")
            // Re-runs the full check, which now sees isZf as true and proceeds to verification or
            // the request.
            checkWithdrawAndProceed()
        } else {
            EventReporter.report("Alipay-cashout", "0")
            showPayBindDialog()
            ToastHelper.show("支付宝绑定失败")
        }
    }

    private fun onWithdrawResult(withdrawResult: Any?) {
        // The info source is resolved before the flag below is cleared, so money in the else
        // branch still comes from fallInfo's txInfo.
        val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
        else mViewModel.fallInfo.value?.txInfo
        if (withdrawResult is WithdrawResult) {
            // A success through withdrawInfoLive resets the flag, records the outcome and shows
            // the finish dialog; otherwise the success dialog shows the withdrawn amount.
            if (mViewModel.withdrawInfo.value == true) {
                mViewModel.withdrawInfo.value = false
                withdrawSucceeded = true
                showCoinFinishWithdrawDialog()
            } else {
                showWithdrawSuccessDialog(info?.money?.toDouble())
            }
        } else if (withdrawResult is YiDunVerifyBean) {
            // Captcha verification is done, so its flag is cleared and the same path is retried:
            // WeChat submission when payType is 1, otherwise the full check.
            info?.isVerifyCaptcha = false
            if (payType == 1) submitWithdraw() else checkWithdrawAndProceed()
        } else if (withdrawResult is RequestFailModel) {
            // A failed request closes the page and shows the server's message.
            activity?.finish()
            ToastHelper.show(withdrawResult.errMsg)
        }
    }

    private fun onVerifyArgsChanged(args: List<String>) {
        // A non-empty list holds the two tokens from onRequestPermissionsResult, which go to
        // verify. An empty list falls back to binding Alipay.
        if (args.isNotEmpty()) {
            mViewModel.verify(args[0], args[1])
        } else {
            lastWithdrawTime = TimeUtils.getElapsedSeconds()
            mViewModel.bindAlipay(requireActivity())
        }
    }

    private fun onVerifyPhoneResult(verifyResult: Any?) {
        val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
        else mViewModel.fallInfo.value?.txInfo
        // The phone flag is cleared whatever the result holds, so handleVerifyRequired skips phone
        // verification on the retry.
        info?.isVerifyPhone = false
        if (payType == 1) submitWithdraw() else checkWithdrawAndProceed()
    }

    /**
     * Chosen by showCoinReward when is_type is 2 and gold_yu_shu is 0. It shows this round's gold
     * and goldYuan, then the first-withdraw wait dialog. It requires updateInfo and its goldYuan
     * to be non-null.
     */
    fun showCoinResultDialog() {
        var updateInfo = mViewModel.updateInfo.value
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(
            RedFallResultCoinDialog(
                activity,
                mViewModel.goldCount,
                updateInfo?.goldYuan!!
            ) { showWaitWithdrawFirstResultDialog() })
        dialog.show()
    }

    private fun showWaitWithdrawFirstResultDialog() {
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(RedWaitFirstWithdrawDialog(activity) { getActivity()?.finish() })
        dialog.show()
    }

    fun showMoneyDifferDialog(
        topMoney: String,
        totalMoney: String,
        diffMoney: String,
        isDiffMoney: Boolean
    ) {
        // The dialog's callback opens the continue dialog with goldYuan, or an empty string when
        // it is missing, and with withdrawal disabled.
        var updateInfo = mViewModel.updateInfo.value
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(
            RedFallResultMoneyDiffDialog(
                activity, topMoney, totalMoney, diffMoney, isDiffMoney
            ) {
                showContinueDialog(updateInfo?.goldYuan ?: "", false)
            })
        dialog.show()
    }

    @EventTrack(desc = "old-new", key = "10jinbi-confirm-show", name = "redpacketrain-progress")
    private fun showWaitWithdrawResultDialog(chaGold: Int) {
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(RedWaitWithdrawDialog(activity, chaGold) { getActivity()?.finish() })
        dialog.show()
    }

    @EventTrack(desc = "展示次数", key = "jbjl-popup-show", name = "redpacketrain-rewarding")
    fun showCoinDiffResultDialog() {
        // Chosen when chaYuan is at most 0.01. chaGold is shown as text, then parsed to Int for
        // the wait dialog, with non-numeric text becoming 0.
        var updateInfo = mViewModel.updateInfo.value
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(
            RedFallResultCoinDiffDialog(activity, mViewModel.goldCount, updateInfo?.chaGold!!) {
                showWaitWithdrawResultDialog(updateInfo?.chaGold?.toIntOrNull() ?: 0)
            })
        dialog.show()
    }

    @EventTrack(desc = "展示次数", key = "jbjl-popup-show", name = "redpacketrain-rewarding")
    private fun showCoinFinishResultDialog() {
        // Chosen when u_gold is exactly 100. It shows this round's gold, and its callback closes
        // the page.
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(
            RedFallResultCoinFinishDialog(
                activity,
                mViewModel.goldCount
            ) {
                getActivity()?.finish()
            }
        )
        dialog.show()
    }

    @EventTrack(desc = "展示次数", key = "jbjl-popup-show", name = "redpacketrain-rewarding")
    fun showCoinResultDiffFirstDialog() {
        // The default branch of showCoinReward. It passes result_gold, goldYuan and whether
        // is_type equals 2, and requires the first two to be non-null.
        var updateInfo = mViewModel.updateInfo.value
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(
            RedFallResultCoinDiffFirstDialog(
                activity,
                mViewModel.goldCount,
                updateInfo?.result_gold!!,
                updateInfo?.goldYuan!!,
                updateInfo?.is_type == 2
            ) { showWaitWithdrawFirstResultDialog() })
        dialog.show()
    }

    private fun showCoinFinishWithdrawDialog() {
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(RedWithdrawDialog(activity, payType) { signal ->
            if (signal == 0) {
                getActivity()?.finish()
            } else {
                val url = SpUtils.getString("ke_fu_url", "")
                WebViewActivity.startWebView(context, url, "客服", false)
            }
        }
        )
        dialog.show()
    }

    // 支付（微信、支付宝）绑定弹窗
    fun showPayBindDialog() {
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).asCustom(
            PayBindDialog(activity, payType, {
                logPayBindStatus("打款失败-立即绑定")
                if (it == 2) {
                    lastWithdrawTime = TimeUtils.getElapsedSeconds()
                    mViewModel.bindAlipayFlow(AuthEventKeys.PAY_BIND)
                } else {
                    mViewModel.bindWechat()
                }
            }) {
                // Dismissing without binding closes the page.
                getActivity()?.finish()
                logPayBindStatus("打款失败-关闭")
            }
        )
        dialog.show()
    }

    // 继续领取红包弹窗
    fun showContinueDialog(money: String, canTx: Boolean) {
        // Clearing the guide flag makes later onGuideInfoChanged calls take the non-guide
        // branches.
        SpUtils.putBoolean("is_red_sign_in_guide", false)
        Log.e("RedRainLog", "是否在导航--设置为false")
        SoundUtils.play(SoundUtils.getRewardSound())
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(RedFallResultContinueDialog(activity, money, canTx) { signal ->
            if (signal == 0) {
                getActivity()?.finish()
            } else {
                mViewModel.startNextRound(requireActivity(), AuthEventKeys.RED_RAIN_CONTINUE)
            }
        }
        )
        dialog.show()
        // Stored so finish signal 2 can reach this dialog.
        continueDialog = dialog
    }

    // 提现成功弹窗
    private fun showWithdrawSuccessDialog(money: Double?) {
        logPayBindStatus(if (payType == 2) "到账弹窗-支付宝" else "到账弹窗-微信")
        EventReporter.getInstance().onEvent(AppConstants.application, "packetrain-txreward")
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).apply {
            shadowBgColor(Color.parseColor("#cc000000"))
        }.asCustom(MakePaymentDialog.Build().apply {
            setCancelable(true, "")
            // payType 2 maps to dialog type 0 and anything else to 1. The callback closes the page
            // and posts WithdrawSuccessEvent.
            setType(if (payType == 2) 0 else 1)
            setTitle("")
            setContent("提现成功")
            setIcon(R.mipmap.icon_red_fall_withdraw_success_top)
            setCallback { type ->
                Log.e("RedRainLog", "dismiss--type:$type")
                getActivity()?.finish()
                EventBus.getDefault().post(WithdrawSuccessEvent())
            }
        }.create(
            activity, money.toString()
        ))
        dialog.show()
    }

    // 选择提现方式弹窗
    private fun showPayTypeSelectDialog(money: Double?) {
        val activity = getActivity() ?: return
        val dialog = XPopup.Builder(activity).asCustom(
            WithdrawSelectPayTypeDialog(activity, money!!) { type ->
                if (type == 0) return@WithdrawSelectPayTypeDialog
                payType = type
                val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value else mViewModel.fallInfo.value?.txInfo

                // Only an explicit false counts as unbound; a null flag goes straight to
                // submission.
                if ((payType == 2 && info?.isZf == false) || (payType == 1 && info?.isWx == false)) {
                    showPayBindDialog()
                } else {
                    submitWithdraw()
                }
            })
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        EventReporter.getInstance().onEvent(AppConstants.application, "hbyplaying_view")
    }

    private fun checkWithdrawAndProceed() {
        // Central withdraw decision. Missing or unparseable money counts as 0.0. Below 0.3 the
        // code always uses Alipay: bind first if isZf is false, otherwise verify or request. At
        // 0.3 or more it requests Alipay only when isZf is true, and otherwise lets the user pick.
        val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
        else mViewModel.fallInfo.value?.txInfo
        val floatMoney = info?.money?.toFloatOrNull() ?: 0.0f
        // Parsing through Float shifts values: "0.3" becomes 0.30000001192092896 as a Double,
        // which is not below 0.3, so it takes the 0.3-or-more branch.
        val money = floatMoney.toDouble()
        if (money < 0.3 && info?.isZf == false) {
            payType = 2
            showPayBindDialog()
            return
        }
        if (money < 0.3) {
            // Returns without a request when verification was started; the verification result
            // handlers call back into this method.
            if (!handleVerifyRequired()) {
                payType = 2
                mViewModel.requestWithdraw(
                    info?.money.toString(),
                    info?.tid.toString(),
                    info?.type.toString(),
                    "2",
                    payType.toString()
                )
            }
            return
        }
        if (info != null && info.isZf == true) {
            if (!handleVerifyRequired()) {
                payType = 2
                mViewModel.requestWithdraw(
                    info.money.toString(),
                    info.tid.toString(),
                    info.type.toString(),
                    "2",
                    payType.toString()
                )
            }
        } else {
            // Reached with money at 0.3 or more and isZf not true. For example, "1.5" with isZf
            // null opens the pay-type picker with 1.5.
            showPayTypeSelectDialog(info?.money!!.toDouble())
        }
    }

    private fun submitWithdraw() {
        // Skips the request while verification is pending; result handlers return here when
        // payType is 1.
        if (!handleVerifyRequired()) {
            payType = 1
            val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
            else mViewModel.fallInfo.value?.txInfo
            mViewModel.requestWithdraw(
                info?.money.toString(),
                info?.tid.toString(),
                info?.type.toString(),
                "2",
                payType.toString()
            )
        }
    }

    private fun handleVerifyRequired(): Boolean {
        // Captcha is checked before phone. The result is true when a verification was started, so
        // callers hold back the request, and false when info is null or neither flag is true.
        // Handlers clear each flag after its step, so retries move on to the next check or the
        // request.
        val info = if (mViewModel.withdrawInfo.value == true) mViewModel.withdrawInfoLive.value
        else mViewModel.fallInfo.value?.txInfo
        return when {
            info != null && info.isVerifyCaptcha == true -> {
                mViewModel.verifyCaptcha(
                    requireActivity(),
                    info.captchaId,
                    info.verifyMode
                )
                true
            }

            info != null && info.isVerifyPhone == true -> {
                mViewModel.verifyPhone(requireActivity())
                true
            }

            else -> false
        }
    }

    private fun setupRedPacketClickListener(isType: Boolean) {
        // isType comes from fallInfo.isType equal to 1.
        mDatabind.rainView.setRainEnabled(isType)
        mDatabind.rainView.setOnRedPacketClickListener(object : RedPacketFallingView.Listener {
            override fun onHit(fallingItem: RedPacketFallingView.Item, clickCount: Int, maxClickTimes: Int) {
                SoundUtils.play(SoundUtils.getClickSound())
                val info = mViewModel.fallInfo.value
                // A draw from 0 to 9: 0 to 6 counts as a gold hit, anything else is an empty
                // packet.
                var number = mViewModel.random?.nextInt(10)
                // Once the cap is reached, every further hit is an empty packet
                if (mViewModel.goldCount >= info?.maximumAvailable!!) {
                    // Clamps the total down to the cap. For example, a cap of 100 with a count of
                    // 105 becomes 100, and the forced 7 makes the hit empty.
                    mViewModel.goldCount = info!!.maximumAvailable!!
                    number = 7
                }
                when (number!!) {
                    in 0..6 -> {
                        // Adds oneGolds per hit, so with oneGolds 10 three hits give 30. The popup
                        // shows the same oneGolds value.
                        mViewModel.goldCount = mViewModel.goldCount + info?.oneGolds!!
                        mDatabind.rainResult.show(fallingItem.x, fallingItem.y, clickCount, maxClickTimes, mViewModel.fallInfo.value?.oneGolds.toString(), true)
                    }

                    else -> {
                        mDatabind.rainResult.show(fallingItem.x, fallingItem.y, clickCount, maxClickTimes, "空", false)
                    }
                }
            }

            override fun onMiss(clickCount: Int, maxClickTimes: Int, isWarning: Boolean) {
                SoundUtils.play(SoundUtils.getClickSound())
                // A miss ends the round early; the handler is posted to the UI thread because it
                // touches views and the timer.
                getActivity()?.runOnUiThread(Runnable {
                    onRedPacketClick()
                })
            }
        })
    }

    private fun onRedPacketClick() {
        // Marks the early end that onGuideInfoChanged reads. The countdown text is zeroed and the
        // timer cancelled, so no -1 tick arrives to consume a second time.
        redPacketClickCount = 1
        mDatabind.tvCountdown.text = "0"
        mViewModel.countDownTimer?.cancel()
        Log.e("RedRainLog", "点击现金请求-消耗次数")
        mViewModel.consumeCount()
    }

    private fun startNumberScaleAnimation() {
        // The animation is replayed per step, and its listener is attached after the first start
        // but before that play ends.
        numberAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.number_scale_anim)
        mDatabind.ivNumber.startAnimation(numberAnimation)
        numberAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animationCount--
                if (animationCount == 0) {
                    numberAnimation?.cancel()
                    numberAnimation?.setAnimationListener(null)
                    mDatabind.ivNumber.clearAnimation()
                    DelayUtils.postDelayed({
                        mDatabind.ivNumber.visibility = View.GONE
                    }, 300L)
                    return
                }
                // Only count 2 can reach here with the bar visible; at count 1 it is hidden again.
                mDatabind.llBottom.visibility = if (animationCount != 1 && animationCount != 0) View.VISIBLE else View.GONE
                // The next step starts after a 500 ms pause.
                DelayUtils.postDelayed({ mDatabind.ivNumber.startAnimation(numberAnimation) }, 500L)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    fun logPayBindStatus(desc: String) {
        // Reports only when withdrawInfo is explicitly false; an unset (null) flag sends nothing.
        if (mViewModel.withdrawInfo.value == false) {
            EventReporter.onEvent(AppConstants.application, "redpacketrain-rewarding", "txjl-popup-show", desc)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 1000, YiDun tokens are fetched. Both must be non-empty to form a
        // two-element list; otherwise an empty list is posted, which onVerifyArgsChanged turns
        // into Alipay binding.
        if (requestCode == RedEnvelopRainFallingViewModel.REQUEST_PHONE) {
            YiDunHelper.getInstance().getToken { token: String, token2: String ->
                val list = ArrayList<String>()
                if (token.isNotEmpty() && token2.isNotEmpty()) {
                    list.add(token)
                    list.add(token2)
                    mViewModel.verifyList.value = list
                } else {
                    mViewModel.verifyList.value = list
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().onEvent(AppConstants.application, "hbyplaying_view")
    }

    fun showCoinReward() {
        EventReporter.getInstance().onEvent(AppConstants.application, "packetrain-jbreward")
        EventReporter.getInstance().onEvent(AppConstants.application, "hbyjltc_view")
        // The branches are checked in order. u_gold exactly 100 comes first. Next comes chaYuan at
        // most 0.01, where unparseable text counts as 0 and matches. Then comes is_type 2 with
        // gold_yu_shu 0, and otherwise the diff-first dialog. For example, u_gold "80", chaYuan
        // "0.5", is_type 2 and gold_yu_shu 0 give showCoinResultDialog.
        val updateInfo = mViewModel.updateInfo.value
        SoundUtils.play(SoundUtils.getRewardSound())
        val uGold = updateInfo?.u_gold!!.toFloatOrNull() ?: 0.0f
        when {
            uGold == 100.0f -> showCoinFinishResultDialog()
            (updateInfo?.chaYuan!!.toFloatOrNull() ?: 0f) <= 0.01f -> showCoinDiffResultDialog()
            updateInfo?.is_type == 2 && updateInfo?.gold_yu_shu == 0 -> showCoinResultDialog()
            else -> showCoinResultDiffFirstDialog()
        }
    }
}
