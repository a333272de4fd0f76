/*
 * Presents a bottom-anchored, full-width dialog that lists withdrawal amount rules in a
 * three-column grid and takes the chosen rule through video tasks, unlocks, verification, account
 * binding and a two-stage prepay request. initData asks the view model for user withdraw info and
 * extra tasks. The observers in createObserver rebuild the selection and re-enter startWithdraw or
 * requestWxWithdraw each time an asynchronous step reports back. userInfo, selectedRule,
 * selectedIndex, payType and withdrawIdTag carry the user's choice between these callbacks, so they
 * must be set before the matching view-model result arrives. One instance is kept in the companion
 * object and reused by showFragment and setTag.
 */
package com.garrilix.jxjb.withdraw.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.answer.mvvm.ui.dialog.MakePaymentDialog
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawExtraDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawExtraDialogFragment
import com.garrilix.answer.mvvm.ui.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.answer.yudong.NineLotteryGoldDialogFragment
import com.garrilix.common.app.AppConstants
import com.garrilix.common.auth.yidun.YiDunHelper
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YIDunAuthBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.WithdrawNoteRuleBean
import com.garrilix.common.bean.tx.WithdrawUserInfo
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.RewardVideoType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.JsonUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.withdraw.ui.dialog.WithdrawCloseExtraDialog
import com.garrilix.withdraw.ui.dialog.WithdrawGoldDialogFragment
import com.garrilix.withdraw.ui.dialog.WithdrawTaskDialog
import com.garrilix.withdraw.ui.dialog.WithdrawTipDialog
import com.garrilix.jxjb.withdraw.activity.WithdrawActivity
import com.garrilix.jxjb.withdraw.adapter.WithdrawItemAdapter
import com.garrilix.jxjb.withdraw.viewmodel.WithdrawViewModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentWithdrawBinding
import com.garrilix.walk.dialog.RandomTxGoldDialog
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import com.garrilix.walk.home.view.NewHomeStepView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AdHelper
import unnamed.BottomAdParams
import unnamed.AppConfigManager
import unnamed.EventReporter
import unnamed.EventTrack
import unnamed.ImageLoadHelper
import unnamed.RefreshListener
import unnamed.ScreenHelper
import unnamed.UserManager

class WithdrawFragment : BaseVmDbDialogFragment<WithdrawViewModel, FragmentWithdrawBinding>() {

    private var loadingPopup: BasePopupView? = null
    /**
     * Holds NewHomeStepView.canShowGoldAnimation as captured in onResume, so onDestroy can restore the
     * value that was switched off while this page was visible.
     */
    private var savedGoldAnimation: Boolean = false

    /**
     * Withdraw id in string form, set by setTag. While it is non-empty, the next user-info update
     * selects the rule with this id instead of using selectedIndex, and then clears it to "".
     */
    internal var withdrawIdTag: String? = null

    /**
     * Created on first use in loadGetCoinDialog and reused for later coin requests.
     */
    private var apiCallbacks: ApiCallbacks? = null

    private var dismissListener: DismissListener? = null

    /**
     * Holds the moment binding started until zfbBindResult replaces it with the elapsed duration
     * that gets reported.
     */
    internal var startTime: Long = 0

    /**
     * Rule currently chosen in the grid. Every withdraw request reads its money, withdrawId and
     * type.
     */
    internal var selectedRule: WithdrawNoteRuleBean? = null
    /**
     * Adapter position of the last tapped rule, used to reselect the same item after each
     * user-info refresh.
     */
    private var selectedIndex = 0
    private var userInfo: WithdrawUserInfo? = null

    internal val withdrawAdapter: WithdrawItemAdapter by lazy { WithdrawItemAdapter() }

    /**
     * Account kind for the request: the checks below pair 1 with bindWx and 2 with bindZfb.
     * Several branches overwrite it before a request is sent.
     */
    private var payType = 2

    /**
     * Sends the request only when checkVerify finds nothing pending, and always with payType 1.
     * prepayFlag must already hold a value (refreshSelection sets "1"), otherwise the !! throws.
     */
    private fun requestWxWithdraw() {
        if (!checkVerify()) {
            payType = 1
            requestWithdraw(
                "${selectedRule?.money}",
                "${selectedRule?.withdrawId}",
                "${selectedRule?.type}",
                mViewModel.prepayFlag.value!!,
                "$payType"
            )
        }
    }

    /**
     * Matches on the string form of withdrawId. For example, tag "12" selects the rule whose
     * withdrawId is 12. If no rule matches, every rule is deselected and selectedRule keeps its
     * previous value.
     */
    private fun selectNoteByTag() {
        val userRewards = userInfo?.withdrawNoteRules
        if (userRewards.isNullOrEmpty()) {
            return
        }

        for (reward in userRewards) {
            if ("${reward.withdrawId}" == withdrawIdTag) {
                reward.setSelect(true)
                selectedRule = reward
            } else {
                reward.setSelect(false)
            }
        }

        refreshSelection()
    }

    /**
     * Runs on every selection change. It resets the prepay stage to "1", so a new choice always
     * starts with the first request, and publishes the rule. The button state is then chosen in
     * order: random-rule states first, then balance against amount. The first matching branch
     * returns.
     */
    internal fun refreshSelection() {
        mViewModel.prepayFlag.value = "1"
        mViewModel.selectedRuleData.value = selectedRule

        userInfo?.let { info ->
            mDatabind.bottomLayout.tipsView.visibility = View.VISIBLE

            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)

            // A random rule that still needs the video unlock shows the locked video button, even
            // if qdjiesuo is also set.
            if ("random" == selectedRule?.type && selectedRule?.jhjiesuo == true) {
                mDatabind.withdrawBtn.isEnabled = true
                mDatabind.withdrawBtn.setImageResource(R.mipmap.withdraw_locked_submit_video)
                mDatabind.earnMoneyView.visibility = View.GONE
                mDatabind.withdrawBtn.animation = animation
                return
            }

            // A random rule that is unlocked by video but still needs the qdjiesuo step shows the
            // plain video button.
            if ("random" == selectedRule?.type && selectedRule?.qdjiesuo == true) {
                if (selectedRule?.jhjiesuo == false) {
                    mDatabind.withdrawBtn.isEnabled = true
                    mDatabind.withdrawBtn.setImageResource(R.mipmap.withdraw_submit_video)
                    mDatabind.earnMoneyView.visibility = View.GONE
                    mDatabind.withdrawBtn.animation = animation
                    return
                }
            }

            // Any remaining random rule with jhjiesuo false disables the button and hides both
            // hints.
            if ("random" == selectedRule?.type && selectedRule?.jhjiesuo == false) {
                mDatabind.withdrawBtn.isEnabled = false
                mDatabind.withdrawBtn.setImageResource(R.mipmap.withdraw_daily_submit)
                mDatabind.earnMoneyView.visibility = View.GONE
                mDatabind.bottomLayout.tipsView.visibility = View.GONE
                mDatabind.withdrawBtn.animation = null
                return
            }

            // A null amount is stored as 0.0 so the !! comparison below cannot throw. Any
            // non-negative balance then reaches the normal submit branch.
            if (selectedRule?.money == null) {
                selectedRule?.money = 0.0
            }

            // Example: balance 0.5 against a 1.0 rule takes this branch. With yundong_red_remain
            // == 0 the button is disabled. Otherwise earnMoneyView is shown, which makes
            // clickWithdrawNow start the coin flow instead of a withdrawal. A balance of 2.0
            // reaches the normal submit image.
            if (info.money!!.toDouble() < selectedRule?.money!!) {
                mDatabind.withdrawBtn.isEnabled = true
                val noRedRemain = userInfo?.let { it.yundong_red_remain == 0 } ?: false
                if (noRedRemain) {
                    mDatabind.earnMoneyView.visibility = View.GONE
                    mDatabind.withdrawBtn.isEnabled = false
                    mDatabind.withdrawBtn.setImageResource(R.mipmap.withdraw_money_submit_unable)
                    mDatabind.withdrawBtn.animation = null
                    mDatabind.bottomLayout.tipsView.visibility = View.GONE
                } else {
                    mDatabind.withdrawBtn.setImageResource(R.mipmap.withdraw_money_submit_video)
                    mDatabind.earnMoneyView.visibility = View.VISIBLE
                    mDatabind.withdrawBtn.animation = animation
                }
            } else {
                mDatabind.withdrawBtn.isEnabled = true
                mDatabind.withdrawBtn.setImageResource(R.mipmap.withdraw_submit)
                mDatabind.earnMoneyView.visibility = View.GONE
                mDatabind.withdrawBtn.animation = animation
            }
        }
    }

    /**
     * Returns true when a verification step has to run before the withdrawal.
     */
    private fun checkVerify(): Boolean {
        // The checks run in a fixed order and the first hit blocks the withdrawal. An exhausted
        // verification quota only shows its text and starts nothing.
        if (userInfo?.captchaVerifyOut == true) {
            ToastHelper.show(userInfo?.captchaVerifyOutText!!)
            return true
        }
        // isBig rules first show an explanation dialog: type 2 leads to captcha, type 1 to phone.
        // Smaller rules start verification at once. The observers later clear the flag and call
        // the withdraw path again.
        if (selectedRule?.isVerifyCaptcha == true) {
            if (selectedRule?.isBig == true) {
                showVerifyDialog(2)
            } else {
                mViewModel.startCaptchaVerify(requireActivity(), selectedRule)
            }
            return true
        }
        // Any value other than 0 counts as pending, so the observers set isVerifyPhone to 0 once
        // phone verification succeeds.
        if (selectedRule?.isVerifyPhone != 0) {
            if (selectedRule?.isBig == true) {
                showVerifyDialog(1)
            } else {
                mViewModel.startPhoneVerify(requireActivity())
            }
            return true
        }
        return false
    }

    private fun showWithdrawExtraDialog() {
        // A config value of 0 turns this entry point off entirely.
        if (AppConfigManager.appConfig.sytxcs == 0) {
            return
        }
        val fragment = WithdrawExtraDialogFragment.newInstance()
        fragment.setListener(object : RefreshListener {
            override fun onRefresh() {
                // After the extra-task dialog reports a change, both the user info and the task
                // progress are reloaded so the grid and progress bar match the server.
                mViewModel.requestWithdrawInfo(UserManager.getInstance().readUid(), "1", "userInfo")
                mViewModel.requestExtraTasks("1")
            }
        })
        fragment.showFragment(activity?.supportFragmentManager)
    }

    /**
     * Shows a transition dialog before the reward step. "coin" goes to loadGetCoinDialog, and any
     * other type ("random", "sign") starts the unlock video. The withdrawResult observer handles
     * the "random" and "sign" results.
     */
    private fun showAdTransitionDialog(type: String) {
        activity?.let {
            XPopup.Builder(it).asCustom(
                ADTransitionDialog(it, listener = {
                    if (type == "coin") {
                        loadGetCoinDialog()
                    } else {
                        mViewModel.startUnlockVideo(requireActivity(), type)
                    }
                })
            ).show()
        }
    }

    /**
     * money must be non-null because of the !!. A returned type of 0 leaves payType unchanged and
     * does nothing else.
     */
    private fun showPayTypeSelectDialog(money: Double?) {
        activity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawSelectPayTypeDialog(it, money!!) { type ->
                    if (type == 0) {
                        return@WithdrawSelectPayTypeDialog
                    }
                    this.payType = type
                    Log.e("zhangsan", "payType:${payType}")
                    Log.e("zhangsan", "withdrawUserInfo?.bindZfb:${userInfo?.bindZfb}")
                    // If the chosen account kind is not bound, binding comes first, and the bind
                    // observers continue the withdrawal. Otherwise the request goes through
                    // requestWxWithdraw.
                    if (payType == 2 && userInfo?.bindZfb != true) {
                        showPayBindDialog()
                    } else if (payType == 1 && userInfo?.bindWx == false) {
                        showPayBindDialog()
                    } else {
                        requestWxWithdraw()
                    }
                }
            ).show()
        }
    }

    /**
     * On success only the user info is reloaded, so the new balance reaches refreshSelection
     * through the withdrawUserInfo observer. Failures do nothing.
     */
    private fun loadGetCoinDialog() {
        if (apiCallbacks == null) {
            apiCallbacks = ApiCallbacks()
        }
        apiCallbacks?.request(object : ApiCallbacks.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String) {
                mViewModel.requestWithdrawInfo(UserManager.getInstance().readUid(), "1", "userInfo")
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
            }
        })
    }

    private fun requestWithdraw(money: String, withdrawId: String, type: String, prepay: String, payType: String) {
        mViewModel.withdraw(money, withdrawId, type, prepay, payType)
    }

    /**
     * Central decision chain. Each check returns, so their order sets priority: video task,
     * account status, random unlocks, small-amount rules, bound account, and finally the
     * account-type picker. needVideo and dayVideo must be non-null for the !! reads.
     */
    internal fun startWithdraw() {
        if (userInfo != null && userInfo?.withdrawNoteRules != null && selectedRule != null) {
            // Example: needVideo 3 with dayVideo 1 shows the task dialog. With no account bound,
            // the rule's own payType is used. Otherwise 2 is used when bindZfb is true and 1 when
            // it is not.
            if (selectedRule?.needVideo!! > 0 && selectedRule?.dayVideo!! < selectedRule?.needVideo!!) {
                if (userInfo?.bindZfb == false && userInfo?.bindWx == false) {
                    payType = selectedRule?.payType!!
                    showTaskVideoDialog()
                    return
                }
                payType = if (userInfo?.bindZfb != true) 1 else 2
                showTaskVideoDialog()
                return
            }
            // Account status "2" stops the flow with tip dialog type 8 (account abnormal).
            if (userInfo?.status == "2") {
                showErrorTipDialog(8, "")
                return
            }
            // Random rules are unlocked by video before any request. jhjiesuo is checked first and
            // qdjiesuo only after it is false, matching the button states in refreshSelection.
            if ("random" == selectedRule?.type && selectedRule?.jhjiesuo == true) {
                showAdTransitionDialog("random")
                return
            }
            if ("random" == selectedRule?.type && selectedRule?.jhjiesuo == false && selectedRule?.qdjiesuo == true) {
                showAdTransitionDialog("sign")
                return
            }
            // Amounts under 0.3 always use pay type 2, so that account kind must be bound first.
            // The zfbBindResult observer then calls startWithdraw again.
            if (selectedRule?.money!! < 0.3 && userInfo?.bindZfb == false) {
                payType = 2
                showPayBindDialog()
                return
            }
            if (selectedRule?.money!! < 0.3) {
                if (!checkVerify()) {
                    payType = 2
                    requestWithdraw(
                        "${selectedRule?.money}",
                        "${selectedRule?.withdrawId}",
                        "${selectedRule?.type}",
                        mViewModel.prepayFlag.value!!,
                        "$payType"
                    )
                }
                return
            }
            // With bindZfb true, the request keeps whatever payType already holds. Otherwise the
            // user picks the account kind.
            if (userInfo?.bindZfb == true) {
                if (!checkVerify()) {
                    requestWithdraw(
                        "${selectedRule?.money}",
                        "${selectedRule?.withdrawId}",
                        "${selectedRule?.type}",
                        mViewModel.prepayFlag.value!!,
                        "$payType"
                    )
                }
            } else {
                payType = 2
                showPayTypeSelectDialog(selectedRule?.money)
            }
            return
        }
        // Reached when userInfo, its rule list or selectedRule is null.
        showErrorTipDialog(2, "数据异常")
    }

    @EventTrack(desc = "提现到账弹窗", key = "cashout-popup-show", name = "cashout")
    internal fun showWithdrawSuccessDialog(money: Double?) {
        var withdrawResultBean: WithdrawResult? = null
        if (mViewModel.withdrawResult.value is WithdrawResult) {
            withdrawResultBean = mViewModel.withdrawResult.value as WithdrawResult
        }
        val isBig = withdrawResultBean?.isIs_big ?: false
        val btnType = if (isBig) -1 else 2
        activity?.let {
            XPopup.Builder(it).shadowBgColor(Color.parseColor("#cc000000")).asCustom(
                MakePaymentDialog(
                    it,
                    money.toString(),
                    if (payType != 2) 1 else 0,
                    withdrawResultBean?.withdraw_tips2 ?: "",
                    "提现成功弹窗底部",
                    true,
                    btnType,
                    withdrawResultBean?.detx_btn_text ?: "",
                    isBig
                ) {
                    if (!isBig && withdrawResultBean != null) {
                        mViewModel.requestWithdrawInfo(UserManager.getInstance().readUid(), "1", "userInfo")
                    }
                }
            ).show()
        }
    }

    @EventTrack(desc = "打款失败弹窗", key = "cashout-popup-show", name = "cashout")
    fun showPayBindDialog() {
        activity?.let {
            XPopup.Builder(it).asCustom(
                PayBindDialog(
                    it,
                    payType,
                    {
                        startTime = TimeUtils.getElapsedSeconds()
                        mViewModel.bindPayAccount(requireActivity(), payType)
                    },
                    {}
                )
            ).show()
        }
    }

    @EventTrack(desc = "提现任务弹窗", key = "cashout-popup-show", name = "cashout")
    internal fun showTaskVideoDialog() {
        val type = if (payType == 2) {
            0
        } else {
            1
        }

        val builder = WithdrawTaskDialog.Build()
        builder.setType(type)
        builder.setListener(object : WithdrawTaskDialog.TaskDialogListener {
            override fun dismissTaskDialog(isSuccess: Boolean) {
                if (isSuccess) {
                    go2FinishTask()
                }
            }
        })
        val shadowDialog = builder.build(
            requireActivity(), "${selectedRule?.money}",
            selectedRule?.dayVideo!!, selectedRule?.needVideo!!
        )
        XPopup.Builder(requireContext())
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(shadowDialog).show()
    }

    @EventTrack(desc = "提现任务弹窗-去完成", key = "cashout-popup-click", name = "cashout")
    internal fun go2FinishTask() {
        mViewModel.showRewardVideo(requireActivity(), RewardVideoType.WITHDRAW_TASK)
    }

    @EventTrack(desc = "随机金额解锁弹窗", key = "money-unlock-show", name = "money-unlock")
    fun showRandomTxUnlockedDialog() {
        activity?.let {
            XPopup.Builder(it).asCustom(
                RandomTxGoldDialog(it) {}
            ).show()
        }
    }

    /**
     * A result of 0 closes the page. Any other result starts the random-amount unlock video
     * instead.
     */
    private fun showWithdrawExtraCloseDialog() {
        activity?.let {
            XPopup.Builder(it)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    WithdrawCloseExtraDialog(it) { type ->
                        if (type == 0) {
                            dismissSelf()
                        } else {
                            showAdTransitionDialog("random")
                        }
                    }
                ).show()
        }
    }

    /**
     * Proceeds only when ClickUtils.isValidClick returns true. Choosing the double reward dismisses
     * this dialog before the EXTRA_GOLD video plays, and closing reports a result through
     * onDismiss(result).
     */
    private fun showExtraGoldDialog(isDouble: Boolean = false) {
        if (ClickUtils.isValidClick()) {
            val fragment = NineLotteryGoldDialogFragment.newInstance()
            fragment.pageName = "cashout"
            fragment.setActionListener(object : NineLotteryGoldDialogFragment.ResultActionListener {
                override fun onDoubleVideo() {
                    dialog?.dismiss()
                    mViewModel.showRewardVideo(requireActivity(), RewardVideoType.EXTRA_GOLD)
                }

                override fun onClose() {
                    onDismiss(Any())
                }
            })
            fragment.isExtraVideoResult = isDouble
            // the tag is the string form of a lambda object
            fragment.show(requireFragmentManager(), {}.toString())
        }
    }

    /**
     * Same guard as showExtraGoldDialog. The listener starts the WITHDRAW_GOLD reward video.
     */
    private fun showGoldDialog() {
        if (ClickUtils.isValidClick()) {
            val fragment = WithdrawGoldDialogFragment.newInstance()
            fragment.setListener {
                mViewModel.showRewardVideo(requireActivity(), RewardVideoType.WITHDRAW_GOLD)
            }
            // the tag is the string form of a lambda object
            fragment.show(requireFragmentManager(), {}.toString())
        }
    }

    private fun initRecyclerView() {
        // Three columns with 8dp spacing. The recycler is set up here, before any data arrives.
        mDatabind.recycler.init(GridLayoutManager(context, 3), withdrawAdapter, false)
        mDatabind.recycler.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dp2px(activity, 8.0f),
                ScreenUtils.dp2px(activity, 8.0f),
                false
            )
        )
        withdrawAdapter.setOnItemClickListener { _, view, position ->
            selectedIndex = position
            val size = withdrawAdapter.data.size
            for (i in 0 until size) {
                withdrawAdapter.data[i].setSelect(position == i)
            }
            withdrawAdapter.notifyDataSetChanged()
            mViewModel.extraRewardSelected.value = false
            selectedRule = withdrawAdapter.data[position]
            refreshSelection()
        }
    }

    /**
     * Runs only while the fragment is alive and attached. Type 2 leads to captcha verification and
     * any other type to phone verification. The message is HTML from userInfo.yzsm in a scrollable
     * text view.
     */
    private fun showVerifyDialog(type: Int) {
        if (!isActivityGone() && activity != null) {
            val verifyDialog = CommonDialog(activity, true)
            verifyDialog.setCanceledOnTouchOutside(true)
            val view = View.inflate(activity, R.layout.dialog_new_withdraw_verify, null)
            val msgTv = view.findViewById<TextView>(R.id.tv_msg)
            val verifyBtn = view.findViewById<Button>(R.id.verify_btn)
            val closeIv = view.findViewById<ImageView>(R.id.closeIv)
            val flAdContainer = view.findViewById<FrameLayout>(R.id.fl_ad_container)
            // A config switch decides whether the bottom ad loads or its container is hidden.
            if (AppConfigManager.appConfig.isDialog_bottom_ad_switch) {
                AdHelper.loadBottomAd(activity, flAdContainer, BottomAdParams(desc = "安全验证弹窗底部"))
            } else {
                flAdContainer.gone()
            }
            msgTv.movementMethod = ScrollingMovementMethod.getInstance()
            msgTv.text = Html.fromHtml(userInfo?.yzsm, Html.FROM_HTML_MODE_COMPACT)
            verifyBtn.setOnClickListener {
                verifyDialog.dismiss()
                if (type == 2) {
                    mViewModel.startCaptchaVerify(requireActivity(), selectedRule)
                } else {
                    mViewModel.startPhoneVerify(requireActivity())
                }
            }
            closeIv.setOnClickListener {
                verifyDialog.dismiss()
            }
            verifyDialog.setView(view)
            if (!verifyDialog.isShowing) {
                verifyDialog.show()
            }
        }
    }

    /**
     * Inside WithdrawActivity, the shared instance is cleared and the activity finished, so the
     * next getInstance builds a new fragment. In any other host, the dialog is dismissed with a
     * result. loadingPopup is dismissed in both cases.
     */
    internal fun dismissSelf() {
        if (activity is WithdrawActivity) {
            instance = null
            activity?.finish()
        } else {
            onDismiss()
        }

        loadingPopup?.dismiss()
    }

    override fun createObserver() {
        // Each user-info update first remaps the previous selection onto the new rule list, then
        // applies the random auto-select, then the tag or index selection, and finally hands the
        // list to the adapter.
        mViewModel.withdrawUserInfo.observe(this) { withdrawInfo ->
            userInfo = withdrawInfo
            mDatabind.headerLayout.moneyTv.text = withdrawInfo?.money?.toString()
            // matchSelectedRule maps the old rule onto its counterpart in the new list. The button
            // state is redrawn only when a match is returned.
            if (selectedRule != null) {
                if (userInfo?.withdrawNoteRules?.isNotEmpty() == true) {
                    selectedRule = mViewModel.matchSelectedRule(selectedRule, userInfo)
                    if (selectedRule != null) {
                        refreshSelection()
                    }
                }
            }

            // A "random" refresh marks every random rule with a non-zero amount. If several
            // qualify, the last one becomes selectedRule, and its position selectedIndex, so the
            // selection below keeps it.
            if ("random" == withdrawInfo?.refreshType) {
                userInfo?.withdrawNoteRules?.let {
                    for (withdrawNoteExtraBean in it) {
                        if ("random" == withdrawNoteExtraBean.type && withdrawNoteExtraBean.money != 0.0) {
                            withdrawNoteExtraBean.setSelect(true)
                            selectedRule = withdrawNoteExtraBean
                            selectedIndex = it.indexOf(withdrawNoteExtraBean)
                            mViewModel.selectedRuleData.value = selectedRule
                        }
                    }
                }
            }
            val withdrawNoteRules = userInfo?.withdrawNoteRules

            // A missing or empty list clears the grid and returns before any rule is selected, so
            // selectedRule keeps its old value.
            if (withdrawNoteRules.isNullOrEmpty()) {
                withdrawAdapter.data.clear()
                withdrawAdapter.notifyDataSetChanged()
                return@observe
            }

            if (TextUtils.isEmpty(withdrawIdTag)) {
                withdrawNoteRules?.forEach { it.setSelect(false) }
                // Clamps a stale index. For example, with 5 rules and selectedIndex 7, selection
                // falls back to position 0.
                if (selectedIndex >= withdrawNoteRules?.size!!) {
                    selectedIndex = 0
                }
                withdrawNoteRules[selectedIndex].setSelect(true)
                selectedRule = withdrawNoteRules[selectedIndex]
                refreshSelection()
            } else {
                // The tag is cleared after use so later refreshes fall back to selectedIndex.
                selectNoteByTag()
                withdrawIdTag = ""
            }
            withdrawAdapter.setList(withdrawNoteRules)
        }

        // Only the first task drives the progress row, and a null finishNum is stored as 0 first.
        mViewModel.extraTaskList.observe(this) {
            if (it != null && it.isNotEmpty()) {
                Log.e("zhangsan", "刷新额外奖励进度:${JsonUtils.toJson(it)}")
                mDatabind.bottomLayout.taskLayout.contentLayout.visibility = View.VISIBLE

                val firstTask = it[0]
                if (firstTask.finishNum == null) {
                    firstTask.finishNum = 0
                }

                mDatabind.bottomLayout.taskLayout.taskTitle.text = mViewModel.extraTaskTitle()

                ImageLoadHelper.loadImage(
                    context,
                    firstTask.icon!!,
                    mDatabind.bottomLayout.taskLayout.leftIcon
                )

                // Integer percentage. Example: needNum 5 and finishNum 2 give 40. A negative
                // finishNum counts as 0, and a needNum of 0 leaves the bar unchanged.
                val target = firstTask.needNum!!
                if (target > 0) {
                    val current = (if (firstTask.finishNum!! < 0) 0 else firstTask.finishNum)!!
                    val progress = (current * 100) / firstTask.needNum!!
                    mDatabind.bottomLayout.taskLayout.progressBar.progress = progress
                }

                // Example: needNum 5 with finishNum 5 shows the waiting icon and hides the bar.
                // finishNum 4 keeps the bar and the to-finish icon.
                val goalReached = firstTask.needNum!! > 0 && firstTask.needNum!! <= firstTask.finishNum!!
                mDatabind.bottomLayout.taskLayout.finishIv.setImageResource(
                    if (goalReached) R.mipmap.withdraw_wait else R.mipmap.withdraw_to_finish
                )
                mDatabind.bottomLayout.taskLayout.progressBar.visibility =
                    if (goalReached) View.GONE else View.VISIBLE
            }
        }

        mViewModel.extraTaskChanged.observe(this) {
            val currentTaskList = mViewModel.extraTaskList.value
            if (currentTaskList != null && currentTaskList.isNotEmpty()) {
                val targetCount = currentTaskList[0].needNum
                val finishCount = currentTaskList[0].finishNum
            }
        }

        mViewModel.extraRewardResult.observe(this) {
            if (loadingPopup != null) {
                (loadingPopup as WithdrawExtraDialog).onRewarded()
            }
            showExtraGoldDialog()
        }

        // A WechatBean marks the wx account bound locally without a reload, then retries through
        // requestWxWithdraw.
        mViewModel.wxBindResult.observe(this) {
            if (it is WechatBean) {
                userInfo?.uname = it.nickname
                userInfo?.bindWx = true
                ToastHelper.show("微信绑定成功")
                requestWxWithdraw()
            } else {
                ToastHelper.show("绑定失败，请稍后再试！")
            }
        }

        mViewModel.zfbBindResult.observe(this) {
            // Code 200 marks the account bound and restarts the whole decision chain. startTime
            // becomes the elapsed time. For example, a start of 1000 and a current time of 4500
            // report "3500". A non-positive result is reported as "1".
            if (it == 200) {
                userInfo?.bindZfb = true
                ToastHelper.show("支付宝绑定成功")
                startWithdraw()
                startTime = TimeUtils.getElapsedSeconds() - startTime
                EventReporter.report(
                    "Alipay-cashout",
                    "1",
                    if (startTime <= 0L) "1" else startTime.toString()
                )
            } else {
                EventReporter.report("Alipay-cashout", "0")
                ToastHelper.show("支付宝绑定失败")
            }
        }

        mViewModel.withdrawResult.observe(this) {
            when (it) {
                is WithdrawResult -> {
                    // Two-stage request: a prepay "1" response moves the flag to "2" and sends the
                    // same rule again through the matching path. The success dialog appears only
                    // for a non-prepay response.
                    if (it.prepay == "1") {
                        mViewModel.prepayFlag.value = "2"
                        if (payType == 1) {
                            requestWxWithdraw()
                        } else {
                            startWithdraw()
                        }
                        return@observe
                    }
                    // When the extra reward was chosen, the amount comes from the first extra
                    // task. The flag is reset so the next result falls back to the rule amount.
                    if (mViewModel.extraRewardSelected.value == true) {
                        mViewModel.extraRewardSelected.value = false
                        val money = mViewModel.extraTaskList.value?.get(0)?.money
                        showWithdrawSuccessDialog(money?.toDouble())
                    } else {
                        showWithdrawSuccessDialog(selectedRule?.money)
                    }
                    EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
                }
                is YiDunVerifyBean -> {
                    // Clearing the captcha flag stops checkVerify from blocking the retry that
                    // follows.
                    selectedRule?.isVerifyCaptcha = false
                    if (payType == 1) {
                        requestWxWithdraw()
                    } else {
                        startWithdraw()
                    }
                }
                "random" -> {
                    ToastHelper.show("已解锁提现金额")
                    // The reload uses refreshType "random", so the withdrawUserInfo observer
                    // auto-selects the newly unlocked random rule.
                    mViewModel.requestWithdrawInfo(UserManager.getInstance().readUid(), "1", "random")
                    showRandomTxUnlockedDialog()
                }
                "sign" -> {
                    // Clearing qdjiesuo lets startWithdraw pass the sign-unlock check. The !!
                    // requires userInfo and its list to be non-null.
                    selectedRule?.qdjiesuo = false
                    if (userInfo?.withdrawNoteRules?.isNotEmpty()!!) {
                        startWithdraw()
                    }
                }
                is YIDunAuthBean -> {
                    // Phone verification done: the flag is set to 0 and the path for the current
                    // payType is entered again.
                    selectedRule?.isVerifyPhone = 0
                    if (payType == 1) {
                        requestWxWithdraw()
                    } else {
                        startWithdraw()
                    }
                }
                is RequestFailModel -> {
                    ToastHelper.show(it.errMsg)
                }
                else -> {
                }
            }
        }

        mViewModel.yiDunTokens.observe(this) {
            Log.e("zhangsan", "收到消息--")
            // A two-element list from onRequestPermissionsResult leads to token verification. An
            // empty list starts the phone verification again.
            if (it.isNotEmpty()) {
                mViewModel.verifyPhoneToken(it[0], it[1])
            } else {
                mViewModel.retryPhoneVerify(requireActivity())
            }
        }

        mViewModel.phoneVerifyResult.observe(this) {
            selectedRule?.isVerifyPhone = 0
            if (payType == 1) {
                requestWxWithdraw()
            } else {
                startWithdraw()
            }
        }

        mViewModel.showTaskDialog.observe(this) {
            showTaskVideoDialog()
        }

        mViewModel.continueWithdraw.observe(this) {
            startWithdraw()
        }

        mViewModel.extraRewardSelected.observe(this) { }

        mViewModel.refreshState.observe(this) { }

        mViewModel.goldDialogEvent.observe(this) {
            showGoldDialog()
        }

        mViewModel.videoWithdrawEvent.observe(this) {
            // Sends the current rule with the prepay stage fixed at "2", skipping the first prepay
            // request.
            mViewModel.withdraw(
                "${selectedRule?.money}",
                "${selectedRule?.withdrawId}",
                "${selectedRule?.type}",
                "2",
                "$payType"
            )
        }
    }

    override fun initData() {
        // Config loads before the two requests. Their results reach the observers registered in
        // createObserver.
        super.initData()
        mViewModel.loadConfig(requireContext())
        mViewModel.requestWithdrawInfo(UserManager.getInstance().readUid(), "1", "userInfo")
        mViewModel.requestExtraTasks("1")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // In WithdrawActivity the root gets a dimmed background.
        if (activity is WithdrawActivity) {
            mDatabind.rootLayout.setBackgroundResource(R.color.color_99000000)
        }
        mDatabind.setClick(ProxyClick())
        activity?.let { ScreenHelper.adapt(it) }
        initRecyclerView()
        // Binds the view model to the host activity after the click proxy and grid are in place.
        mViewModel.bindActivity(requireActivity())
    }

    override fun layoutId(): Int = R.layout.fragment_withdraw

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Gravity is set before super builds the view.
        setGravity(Gravity.BOTTOM)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Restores the animation flag that onResume saved and switched off.
        NewHomeStepView.canShowGoldAnimation = savedGoldAnimation

        EventReporter.getInstance().onEvent(AppConstants.application, "cashoutpage_view")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener?.onFinish()
        }
    }

    /**
     * Only request code 1001 is handled. Both tokens must be non-empty to publish a two-element
     * list. Otherwise an empty list is posted, which the yiDunTokens observer treats as a retry.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == WithdrawViewModel.REQUEST_PHONE) {
            YiDunHelper.getInstance().getToken { token, token2 ->
                val verifyList = mutableListOf<String>()
                Log.e("zhangsan", "授权成功s:${token.isNotEmpty()}")
                Log.e("zhangsan", "授权成功s2:${token2.isNotEmpty()}")
                if (token.isNotEmpty() && token2.isNotEmpty()) {
                    verifyList.add(token)
                    verifyList.add(token2)
                    mViewModel.yiDunTokens.value = (verifyList)
                } else {
                    mViewModel.yiDunTokens.value = (verifyList)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Saves the current flag before switching the home animation off while this page is shown.
        // A later resume finds the false that this page set itself, so a true saved before stays.
        savedGoldAnimation = savedGoldAnimation || NewHomeStepView.canShowGoldAnimation
        NewHomeStepView.canShowGoldAnimation = false
        EventReporter.getInstance().onEvent(AppConstants.application, "cashoutpage_view")
    }

    /**
     * type selects the dialog variant. The call sites use 8 for account status "2" and 2 for
     * missing data.
     */
    fun showErrorTipDialog(type: Int, tipMsg: String) {
        activity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawTipDialog(it, type, tipMsg) {}
            ).show()
        }
    }

    fun showFragment(fragmentManager: FragmentManager?) {
        // A null manager returns before anything is dismissed. dismissSelf runs first. When it
        // clears the shared instance inside WithdrawActivity, nothing is shown. Otherwise the
        // stored instance is shown under fragmentTag and the tag is reset to null.
        fragmentManager ?: return
        dismissSelf()
        instance?.show(fragmentManager, fragmentTag)
        withdrawIdTag = null
    }

    fun setTag(fragmentManager: FragmentManager?, withdrawId: Int) {
        // showFragment sets the tag to null, so the id must be assigned afterwards to survive.
        showFragment(fragmentManager)
        withdrawIdTag = "$withdrawId"
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    /**
     * Click handlers set on the data-binding layout in initView.
     */
    inner class ProxyClick {
        fun clickWithdrawNow() {
            if (!ClickUtils.isValidClick()) {
                return
            }

            // A visible earnMoneyView means the balance is below the selected amount, so the tap
            // starts the coin flow instead of a withdrawal.
            if (mDatabind.earnMoneyView.visibility == View.VISIBLE) {
                EventReporter.getInstance().onEvent(activity, "cashoutpg-earnmoney-click")
                showGetCoinDialog()
                return
            }
            clickWithdrawBtn()
        }

        fun toWithdrawRecord() {
            if (!ClickUtils.isValidClick()) {
                return
            }
            startActivity(Intent(activity, NewWithDrawDataActivity::class.java))
        }

        fun clickClose() {
            // The return exits clickClose from inside forEach, so a random rule with jhjiesuo true
            // shows the retention dialog and the page stays open.
            if (userInfo != null && userInfo?.withdrawNoteRules?.isNotEmpty() == true) {
                userInfo?.withdrawNoteRules?.forEach {
                    if ("random" == it.type && it.jhjiesuo == true) {
                        showWithdrawExtraCloseDialog()
                        return
                    }
                }
            }
            dismissSelf()
        }

        fun showVideoAd() {
            if (!ClickUtils.isValidClick()) {
                return
            }
            // The dialog opens only when there is at least one extra task.
            val taskList = mViewModel.extraTaskList.value
            if (taskList != null && taskList.isNotEmpty()) {
                EventReporter.getInstance().onEvent(activity, "cashoutpg-vedio-click")
                showWithdrawExtraDialog()
            }
        }

        fun showGetCoinDialog() {
            showAdTransitionDialog("coin")
        }

        fun openTxGuide() {
            if (!ClickUtils.isValidClick()) {
                return
            }
            WebViewActivity.startWebView(
                activity, userInfo?.txguizeUrl, "", false
            )
        }

        @EventTrack(desc = "提现页-立即提现按钮", key = "cashout-popup-click", name = "cashout")
        fun clickWithdrawBtn() {
            // Does nothing until both the user info and a selected rule exist.
            if (selectedRule != null && userInfo != null) {
                EventReporter.getInstance().onEvent(activity, "cashoutpg-click")
                startWithdraw()
            }
        }
    }

    interface DismissListener {
        fun onFinish()
    }

    /**
     * Holds the single shared fragment. fragmentTag is the fragment-manager tag and can only be
     * changed here.
     */
    companion object {
        var fragmentTag: String = "WithdrawFragment"
            private set
        private var instance: WithdrawFragment? = null

        @JvmStatic
        fun getInstance(): WithdrawFragment {
            if (instance == null) {
                instance = WithdrawFragment()
            }

            return instance!!
        }
    }
}
