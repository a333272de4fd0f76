/*
 * Drives the "win a thousand" challenge home screen. It loads home and withdraw data through
 * AnswerWinHomeViewModel, shows a header that depends on the challenge status (sign-up, progress
 * with countdown, finished, succeeded), and fills a grid of withdraw tiers and a flipping feed of
 * withdraw records. Tapping a tier starts a staged withdrawal in loadWithdraw, which stops at the
 * first unmet requirement: WeChat or Alipay binding, phone verification, a reward video or a
 * captcha. A matching LiveData observer or EventBus event re-enters it once that requirement is
 * cleared. Withdrawal takes two withdraw calls tracked by withdrawType. Visibility comes from both
 * lifecycle callbacks and setUserVisibleHint, which together control background music, the first
 * data load and deferred challenge-result dialogs.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FramentAnswerWinHomeBinding
import com.garrilix.answer.databinding.ItemWithdrawInfoBinding
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.adapter.PassWithdrawAdapter
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.FinalPassFailDialog
import com.garrilix.answer.mvvm.ui.dialog.MakePaymentDialog
import com.garrilix.answer.mvvm.ui.dialog.PassSecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.PassSelectWithdrawWayDialog
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerWinHomeViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.TabBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.xyjb.AnswerWinHomeBean
import com.garrilix.common.bean.xyjb.WithdrawInfoBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.SwitchTabEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Reloadable
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.RouterUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.utils.ali.AliAuthHelper
import com.garrilix.common.auth.yidun.YiDunHelper
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayCodeBindHelper
import unnamed.AnswerMusicPlayer
import unnamed.AppConfigManager
import unnamed.BindAliListener
import unnamed.BindWxListener
import unnamed.EventReporter
import unnamed.LogUtils
import unnamed.RewardVideoTask
import unnamed.RewardVideoTaskListener
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.ViewUtils
import unnamed.WxBindHelper

/**
 * Implements Reloadable for the error-state retry, and receives the WeChat and Alipay bind
 * callbacks from the helpers that initView constructs with this fragment.
 */
class AnswerWinHomeFragment : BaseVmDbFragment<AnswerWinHomeViewModel, FramentAnswerWinHomeBinding>(),
    Reloadable, BindWxListener, BindAliListener {
    /**
     * Serves as the log tag and as the position passed to message auth, so onUserVerityEvent only
     * reacts to verifications started here.
     */
    private val tag: String = AnswerWinHomeFragment::class.java.simpleName
    @get:JvmName("passWithdrawAdapterLazy") private val passWithdrawAdapter by lazy { PassWithdrawAdapter() }
    /**
     * Set once the user starts dragging the withdraw grid. After that, updateScrollTip keeps the
     * scroll hint hidden even when the content still overflows.
     */
    private var scrollTipDismissed = false
    /**
     * Set by goPass before leaving for the quiz or another tab, so the next onResume refreshes
     * home and withdraw data exactly once.
     */
    private var needReload = false
    /**
     * Marks a sign-up started from the play action through checkChance. onBmStatus then continues
     * into goPass instead of only refreshing, and it clears this flag after every sign-up reply.
     */
    private var pendingPlayAction = false
    /**
     * Guards onShowFirst so refreshData runs once per view; onCreateView clears it for a recreated
     * view.
     */
    private var initialized = false
    /**
     * True until the first onResume. While it is true, setUserVisibleHint only pauses music, and
     * onResume uses it to call onShowFirst on the first visible resume.
     */
    private var firstVisit = true
    /**
     * Lets updateHomeUi start music only on the first non-null home data.
     */
    private var firstLoad = true
    /**
     * Set by onAdObserver. updateHomeUi consumes it once, scheduling a challenge-result load when
     * the remaining time has reached zero.
     */
    private var pendingRefresh = false
    /**
     * Holds the elapsed-seconds start of an Alipay bind; onBindAliSuccess then overwrites it with
     * the bind duration. Example: requested at 100, succeeded at 130, reports "30".
     */
    private var lastBindTime = 0L

    /**
     * Latest home payload, null before the first load. Local setters on it (bind flags, status)
     * let the withdraw flow continue without waiting for a refetch.
     */
    private var homeBean: AnswerWinHomeBean? = null
    /**
     * Tier tapped in the grid. Its verify_phone, jlsp_num and verify_captcha flags are cleared
     * locally as each requirement is met, so loadWithdraw moves on to the next stage.
     */
    private var selectedWithdraw: WithdrawInfoBean.WithdrawList? = null
    /**
     * Stage of the withdraw exchange. onWithdrawClick sets 1, and the first withdraw reply in
     * onWithdrawApply switches it to 2 for the final request.
     */
    private var withdrawType: Int? = 1
    /**
     * Payout channel chosen by loadWithdraw: 1 leads to WeChat binding, 2 to Alipay, and it stays
     * -1 until a tier is processed. It is sent with the withdraw request and selects the payment
     * dialog position.
     */
    private var payType = -1
    /**
     * At most one timer exists, because startCountdown cancels the previous one through
     * cancelCountdown first.
     */
    private var countDownTimer: CountDownTimer? = null

    private var wxHelper: WxBindHelper? = null
    private var aliPayHelper: AlipayCodeBindHelper? = null
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * Set when a challenge result arrives while the page is hidden. setUserVisibleHint(true) then
     * replays the current qyResultLiveData value and clears the flag.
     */
    private var hasPendingResult = false
    /**
     * The security, withdraw-way and energy dialogs are built once and shown again. The pay-bind,
     * result and final-fail dialogs are rebuilt on every show, after dismissing any copy that is
     * showing.
     */
    private var securityVerifyDialog: BasePopupView? = null
    private var payBindDialog: BasePopupView? = null
    private var selectWithdrawWayDialog: BasePopupView? = null
    private var answerResultDialog: BasePopupView? = null
    private var energyOverDialog: BasePopupView? = null
    private var finalPassFailDialog: BasePopupView? = null
    /**
     * Built on the first startCaptcha and reused for later captchas.
     */
    private var captchaListener: CaptchaListener? = null

    override fun layoutId(): Int = R.layout.frament_answer_win_home

    override fun initData() {
        // Gives the layout binding access to this fragment as its handler.
        mDatabind.handler = this
    }

    /**
     * Runs once per view, in order: status bar spacer, click and scroll listeners, the looping
     * button animation, EventBus registration (undone in onDestroyView), bind helpers, phone
     * pre-verification and the withdraw grid. It then sets placeholder countdown and headline text
     * until home data arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.layerTitle.root.setBackgroundColor(Color.WHITE)
        initStatusBar()
        initEvents()
        startBtnShakeAnimation()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        wxHelper = WxBindHelper(activity, this)
        aliPayHelper = AlipayCodeBindHelper(activity, this)

        initYiDunAuth()
        // Pull-to-refresh is switched off, while the refresh listener set in initEvents stays
        // attached.
        mDatabind.refreshLayout.isEnabled = false
        initRecycler()
        // A zero duration renders the countdown sentence before any timer runs.
        showCountdownText(0)
        mDatabind.tvContent.text = Html.fromHtml("再过<font color='#F54322'>1000</font>关，即可赢取<font color='#F54322'>1000</font>元现金", Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Resets all per-view flags so a view recreated on the same fragment instance repeats
     * first-visit behaviour: the first data load, the first music start and a fresh scroll hint.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        needReload = false
        scrollTipDismissed = false
        pendingPlayAction = false
        initialized = false
        firstVisit = true
        firstLoad = true
        pendingRefresh = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Handles the reply to the request made in requestPhonePermission. The token fetch runs
     * whatever the grant result is. An empty token or app id falls back to the message-auth
     * screen, and both outcomes are skipped once the view is gone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            YiDunHelper.getInstance().getToken { token: String, appId: String ->
                if (token.isNotEmpty() && appId.isNotEmpty()) {
                    if (!isGone) {
                        mViewModel.verifyPhone(token, appId)
                    }
                } else {
                    if (!isGone) {
                        jumpMessageAuth()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports the page-show statistic once per install for each user kind, using one stored
        // flag per kind. Null user data reports nothing; old and new users are counted under
        // separate flags.
        val userData = AppConfigManager.appConfig.userData
        if (userData == null || userData.isOld) {
            if (userData != null && !SpUtils.getBoolean("KEY_IS_REPORT_OLD_USER_ENTER_WIN", false)) {
                EventReporter.onEvent(AppConstants.application, "1000yuanpage-show", "1000yuan-homepage", "老用户")
                SpUtils.putBoolean("KEY_IS_REPORT_OLD_USER_ENTER_WIN", true)
            }
        } else if (!SpUtils.getBoolean("KEY_IS_REPORT_NEW_USER_ENTER_WIN", false)) {
            EventReporter.onEvent(AppConstants.application, "1000yuanpage-show", "1000yuan-homepage", "新用户")
            SpUtils.putBoolean("KEY_IS_REPORT_NEW_USER_ENTER_WIN", true)
        }
    }

    /**
     * On later resumes while visible, music restarts only if home data exists, and the rolling
     * feed resumes flipping. The first resume calls onShowFirst when visible and then clears
     * firstVisit. A pending needReload from goPass triggers one refresh.
     */
    override fun onResume() {
        super.onResume()
        if (!firstVisit && getUserVisibleHint()) {
            if (homeBean != null) {
                AnswerMusicPlayer.play()
            }
            if (!mDatabind.vfRollingInfo.isFlipping) {
                mDatabind.vfRollingInfo.startFlipping()
            }
        }
        if (getUserVisibleHint() && firstVisit) {
            onShowFirst()
        }
        if (firstVisit) {
            firstVisit = false
        }
        if (needReload) {
            refreshData()
            needReload = false
        }
    }

    override fun onPause() {
        super.onPause()
        if (homeBean != null) {
            AnswerMusicPlayer.pause()
        }
    }

    /**
     * Runs when a pager shows or hides this page. Becoming visible replays a deferred challenge
     * result and sets a light status bar. When hidden, or before the first resume, music is
     * paused. Otherwise the stored music preference is applied, checkChance runs if data exists,
     * and onShowFirst loads data once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (hasPendingResult) {
                hasPendingResult = false
                handleQYResult(mViewModel.qyResultLiveData.value)
            }
            StatusBarUtils.setLightStatusBar(activity)
        }
        if (firstVisit || !isVisibleToUser) {
            AnswerMusicPlayer.pause()
        } else {
            setMusicEnabled(SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
            if (homeBean != null) {
                // checkChance may start a sign-up and set pendingPlayAction. A successful sign-up
                // started here therefore continues into goPass, as if play had been pressed.
                checkChance()
            }
            onShowFirst()
        }
    }

    override fun onDestroyView() {
        // Matches the registration in initView, so events stop reaching a destroyed view; the
        // round's countdown stops with the view it writes to.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        cancelCountdown()
        super.onDestroyView()
    }

    fun getTagValue(): String = tag

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(bindWXEvent: BindWXEvent?) {
        // Only non-empty WeChat codes tagged with the pass-withdraw bind position are forwarded to
        // wxHelper.
        if (isGone || bindWXEvent == null || TextUtils.isEmpty(bindWXEvent.getCode())) return
        if (bindWXEvent.getPosition() == AuthEventKeys.PASS_BIND_WX.toString()) {
            wxHelper?.bindWx(bindWXEvent.getCode())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(userVerityEvent: UserVerityEvent?) {
        // Only verifications started from this fragment count, because the position must equal
        // tag. The phone requirement is cleared on the selected tier, and after 300 ms
        // onVerifyEvent re-enters loadWithdraw.
        if (isGone || userVerityEvent == null || userVerityEvent.getPosition() != tag) return
        selectedWithdraw?.set_verify_phone(0)
        getView()?.postDelayed({ onVerifyEvent() }, 300L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(watchVideoEvent: WatchVideoEvent?) {
        if (isGone) return
        val position = watchVideoEvent?.position
        // The reward video started by verifyAndWithdraw uses this position. Clearing jlsp_num lets
        // loadWithdraw skip the video stage and send the final withdraw request.
        if (position != null && position == AuthEventKeys.PASS_WITHDRAW_VIDEO) {
            selectedWithdraw?.setJlsp_num(0)
            loadWithdraw()
        }
    }

    override fun reload() {
        // Throttled, so repeated taps on the error view issue one refresh.
        if (!ClickUtils.isValidClick()) return
        refreshData()
    }

    /**
     * Each view-model stream feeds one handler. The home and withdraw-info streams render data;
     * the rest advance the sign-up, energy, result-dialog, binding and withdraw flows. The
     * fragment is the observer owner.
     */
    override fun createObserver() {
        mViewModel.winHomeLiveData.observe(this, Observer { resultState ->
            onHomeData(resultState)
        })

        mViewModel.withdrawInfoLiveData.observe(this, Observer { result ->
            onWithdrawListLoaded(result)
        })

        mViewModel.signUpLiveData.observe(this, Observer { bmStatus ->
            onBmStatus(bmStatus)
        })

        mViewModel.takeLivesLiveData.observe(this, Observer { result ->
            onTakeLives(result)
        })

        mViewModel.qyResultLiveData.observe(this, Observer { qyResult ->
            onQYResult(qyResult)
        })

        mViewModel.bindPhoneLiveData.observe(this, Observer { bindPhone ->
            onBindPhone(bindPhone)
        })

        mViewModel.aliAuthLiveData.observe(this, Observer { result ->
            onAliAuth(result)
        })

        mViewModel.phoneVerifyLiveData.observe(this, Observer { phoneVerify ->
            onPhoneVerify(phoneVerify)
        })

        mViewModel.yiDunVerifyLiveData.observe(this, Observer { result ->
            onYiDunVerify(result)
        })

        mViewModel.yiDunVerifyErrorLiveData.observe(this, Observer { errorResult ->
            onCaptchaError(errorResult)
        })

        mViewModel.withdrawLiveData.observe(this, Observer { withdrawMoney ->
            onWithdrawApply(withdrawMoney)
        })

        mViewModel.applyWithdrawLiveData.observe(this, Observer { withdrawResult ->
            onWithdrawResult(withdrawResult)
        })

        // restartChallengeLiveData carries the outcome of restartChallenge, which the final-fail
        // dialog triggers.
        mViewModel.restartChallengeLiveData.observe(this, Observer { restarted ->
            onRestartChallenge(restarted)
        })

        // A true answerRefreshEvent restarts the countdown cycle through onAdObserver.
        eventViewModel
            .answerRefreshEvent
            .observeInFragment(this, Observer {
                onAdObserver(it)
            })
    }

    /**
     * Reports the bind duration, meaning the elapsed seconds since the bind dialog requested auth,
     * and sends "1" when that comes out zero or negative. Without a selected tier it stops after
     * the toast. Otherwise bind_ali is set locally and the withdraw flow resumes.
     */
    override fun onBindAliSuccess() {
        if (isGone) return
        lastBindTime = TimeUtils.getElapsedSeconds() - lastBindTime
        EventReporter.report(
            "Alipay-cashout",
            "1",
            if (lastBindTime <= 0L) "1" else lastBindTime.toString()
        )
        ToastHelper.show("绑定支付宝成功")
        if (selectedWithdraw == null) return
        homeBean?.setBind_ali(true)
        loadWithdraw()
    }

    override fun onBindAliFail(message: String?) {
        if (isGone) return
        EventReporter.report("Alipay-cashout", "0")
        ToastHelper.show("绑定支付宝失败")
        // Reopens the bind dialog for the same payout channel so the user can retry.
        showPayBindDialog(payType)
    }

    override fun onBindWxFail(message: String?) {
        if (isGone) return
        ToastHelper.show("绑定微信失败")
    }

    override fun onBindWxSuccess(wechatBean: WechatBean) {
        // Without a selected tier even the success toast is skipped. With one, bind_wx is set
        // locally and loadWithdraw continues to the next requirement.
        if (isGone || selectedWithdraw == null) return
        ToastHelper.show("绑定微信成功")
        homeBean?.setBind_wx(true)
        loadWithdraw()
    }

    /**
     * Stops the refresh spinner on both success and failure, exposes the state to the layout
     * binding, and replaces homeBean with whatever data the state carries before redrawing.
     */
    private fun onHomeData(resultState: ResultState<AnswerWinHomeBean>?) {
        mDatabind.refreshLayout.isRefreshing = false
        mDatabind.resultState = resultState
        homeBean = resultState?.data
        updateHomeUi(resultState)
    }

    /**
     * The grid span count is the largest item place, with missing places counted as 1, doubled
     * when odd so it is always even. Example: places 1 and 3 give 6, a single place 2 gives 2, and
     * an empty or null list gives 2. The scroll tip is checked in a post so the grid has laid out
     * the new items first.
     */
    private fun onWithdrawListLoaded(bean: WithdrawInfoBean?) {
        (mDatabind.rvWithdraw.layoutManager as GridLayoutManager).spanCount =
            (bean?.list?.maxOfOrNull { it.place ?: 1 } ?: 1).let {
                if (it % 2 != 0) it * 2 else it
            }

        getPassWithdrawAdapter().setList(bean?.list)

        mDatabind.root.post {
            updateScrollTip()
        }

        showRollingInfo(bean?.lb_list)
    }

    /**
     * Only "1" counts as a successful sign-up. The local status becomes 2 so goPass opens the quiz
     * screen directly. Any other reply only clears pendingPlayAction.
     */
    private fun onBmStatus(bmStatus: String?) {
        if (isGone) return
        if (bmStatus == "1") {
            homeBean?.setBmCgStatus(2)
            if (pendingPlayAction) {
                goPass()
            } else {
                refreshData()
            }
        }
        pendingPlayAction = false
    }

    private fun onTakeLives(result: TakeLivesBean.Result?) {
        // The energy dialog closes even when the claim fails. Only a non-null result refreshes
        // data and shows the success toast.
        energyOverDialog?.dismiss()
        if (result != null) {
            refreshData()
            ToastHelper.show("免费领能量成功")
        }
    }

    /**
     * A result arriving while the page is hidden is deferred through hasPendingResult instead of
     * being shown over another tab.
     */
    private fun onQYResult(result: AnswerQYResultBean.Result?) {
        if (isGone) return
        if (result != null) {
            if (userVisibleHint) {
                handleQYResult(result)
            } else {
                hasPendingResult = true
            }
        }
    }

    /**
     * A bound phone closes the security dialog and moves on to choosing the withdraw method.
     */
    private fun onBindPhone(bindPhone: Boolean) {
        if (bindPhone) {
            homeBean?.setBind_phone(true)
            securityVerifyDialog?.dismiss()
            showSelectWithdrawWay()
        }
    }

    /**
     * The server's auth string starts Alipay auth. The returned auth code goes to
     * aliPayHelper.bindAli, whose outcome arrives in onBindAliSuccess or onBindAliFail. A
     * failed auth does nothing here.
     */
    private fun onAliAuth(result: AlipayAuthBean.Result?) {
        if (isGone || result == null || activity == null) return
        AliAuthHelper.auth(
            requireActivity(),
            result.auth_str ?: "",
            { authCode -> aliPayHelper?.bindAli(authCode) },
            { }
        )
    }

    /**
     * Success clears the phone requirement on the selected tier and resumes the withdraw flow.
     * Failure falls back to pre-verification, whose callback opens message auth.
     */
    private fun onPhoneVerify(verified: Boolean) {
        if (isGone) return
        if (verified) {
            selectedWithdraw?.set_verify_phone(0)
            ToastHelper.show("手机号认证成功")
            loadWithdraw()
        } else {
            YiDunHelper.getInstance().preVerify(requireActivity()) {
                if (!isGone) {
                    jumpMessageAuth()
                }
            }
        }
    }

    /**
     * The withdraw-way dialog is dismissed on success and failure alike; only success shows the
     * toast.
     */
    private fun onWithdrawResult(success: Boolean) {
        if (isGone) return
        selectWithdrawWayDialog?.dismiss()
        if (success) {
            ToastHelper.show(getString(R.string.apply_withdraw_success))
        }
    }

    /**
     * After a successful restart the fail dialog closes and postTabEvent switches tabs.
     */
    private fun onRestartChallenge(success: Boolean) {
        if (success) {
            finalPassFailDialog?.dismiss()
            postTabEvent()
        }
    }

    private fun onVerifyEvent() {
        loadWithdraw()
    }

    /**
     * Builds a new dialog on every call, after dismissing one that is showing. Its action asks the
     * view model to restart the challenge, and the reply is handled in onRestartChallenge.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showFinalPassFailDialog() {
        if (activity == null) return
        if (finalPassFailDialog != null) {
            if (finalPassFailDialog!!.isShow) {
                finalPassFailDialog!!.dismiss()
            }
        }
        val builder = xPopupBuilder()
        val dialog = FinalPassFailDialog(requireActivity()) {
            mViewModel.restartChallenge()
        }
        builder.asCustom(dialog)
        finalPassFailDialog = dialog
        dialog.show()
    }

    /**
     * Status 2 shows the result dialog in mode 0. Status 5 shows the final-fail dialog when no
     * attempts remain (a missing count counts as 0), and otherwise the result dialog in mode 1.
     * Other statuses show nothing.
     */
    private fun handleQYResult(result: AnswerQYResultBean.Result?) {
        if (result == null) return
        val bmCgStatus = result.bm_cg_status
        if (bmCgStatus == 2) {
            showChallengeResultDialog(0)
        } else if (bmCgStatus == 5) {
            if ((result.bm_surplus_count ?: 0) <= 0) {
                showFinalPassFailDialog()
            } else {
                showChallengeResultDialog(1)
            }
        }
    }

    /**
     * Wires the refresh listener, music toggle, grid scroll listener, tier button clicks, rule
     * link and play button.
     */
    private fun initEvents() {
        mDatabind.refreshLayout.setOnRefreshListener { onRefresh() }
        mDatabind.sclMusicSwitch.clickNoRepeat {
            // Flips the stored preference, which defaults to on, and applies it at once.
            val openMusic = !SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)
            SpUtils.putBoolean("KEY_OPEN_ANSWER_MUSIC", openMusic)
            setMusicEnabled(openMusic)
        }
        mDatabind.rvWithdraw.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a user drag, not a programmatic scroll, hides the tip for good.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollTipDismissed = true
                    mDatabind.stvScrollTip.gone()
                }
            }
        })
        getPassWithdrawAdapter().run {
            addChildClickViewIds(R.id.scl_immediately_withdraw)
            setOnItemChildClickListener { adapter, view, position -> onWithdrawClick(adapter, view, position) }
        }
        mDatabind.stvRule.clickNoRepeat {
            val link = homeBean?.ctivity_rules_link
            // Opens the rules page in WebActivity when the home data has a link; otherwise it
            // toasts that there is none.
            if (!TextUtils.isEmpty(link)) {
                val intent = Intent(context, WebViewActivity::class.java).also {
                    it.putExtras(
                        bundleOf(
                            "Url" to link,
                            "Title" to "闯关活动规则"
                        )
                    )
                }
                activity?.startActivity(intent)
            } else {
                ToastHelper.show("暂无链接")
            }
        }
        mDatabind.clGoAnswer.clickNoRepeat {
            if (!ClickUtils.isValidClick()) return@clickNoRepeat
            // A per-install click count, bucketed as 1, 2 or three-or-more for the statistic. It
            // is stored before checkChance, so clicks that only trigger sign-up are counted too.
            val pos = SpUtils.getInt("KEY_CLICK_WIN_PASS_COUNT", 0) + 1
            EventReporter.onEvent(
                AppConstants.application,
                "1000yuan-homepage",
                "count-play-click",
                if (pos == 1) {
                    "1"
                } else if (pos == 2) {
                    "2"
                } else {
                    "3次及以上"
                }

            )
            SpUtils.putInt("KEY_CLICK_WIN_PASS_COUNT", pos)
            // While the status is still sign-up, checkChance handles the click itself and returns
            // false.
            if (!checkChance()) return@clickNoRepeat
            goPass()
        }
    }

    private fun onRefresh() {
        // The 4-second fallback stops the spinner even if no home reply arrives; onHomeData stops
        // it earlier when one does.
        mDatabind.root.postDelayed({ stopRefresh() }, 4000L)
        refreshData()
    }

    /**
     * Each tap on a tier's withdraw button starts a fresh flow: the tier is remembered and
     * withdrawType is reset to 1 before loadWithdraw.
     */
    private fun onWithdrawClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = getPassWithdrawAdapter().getItem(position)
        when (view.id) {
            R.id.scl_immediately_withdraw -> {
                if (!ClickUtils.isValidClick()) return
                val pos = SpUtils.getInt("KEY_CLICK_WIN_IMMEDIATELY_WITHDRAW_COUNT", 0) + 1
                EventReporter.onEvent(
                    AppConstants.application,
                    "1000yuan-homepage",
                    "count-cashout-click",
                    if (pos == 1) {
                        "1"
                    } else if (pos == 2) {
                        "2"
                    } else {
                        "3次及以上"
                    }
                )
                SpUtils.putInt("KEY_CLICK_WIN_IMMEDIATELY_WITHDRAW_COUNT", pos)
                selectedWithdraw = bean
                withdrawType = 1
                loadWithdraw()
            }
        }
    }

    private fun stopRefresh() {
        if (isGone) return
        mDatabind.refreshLayout.isRefreshing = false
    }

    /**
     * The argument goes straight to CountDownTimer as milliseconds, since updateHomeUi passes
     * remainingTime * 1000. The timer ticks every second, and when it finishes the text shows a
     * zero duration.
     */
    private fun startCountdown(millis: Long) {
        cancelCountdown()
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                showCountdownText(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                showCountdownText(0)
            }
        }
        countDownTimer?.start()
    }

    private fun showCountdownText(time: Long) {
        val text = SpannableString("闯关进度将于 " + TimeUtils.formatDurationWithDays(time) + " 后失效")
        // The prefix "闯关进度将于 " is 7 characters and the suffix " 后失效" is 4, so both spans cover
        // exactly the formatted duration. For a duration text of length n, the string is 11 + n
        // long and the spans run from 7 to 7 + n, drawn at 16 dp in white.
        val end = text.length - 4
        text.setSpan(AbsoluteSizeSpan(16, true), 7, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(Color.WHITE), 7, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDatabind.tvCountdownTime.text = text
    }

    /**
     * Only requests the challenge result; the home data itself comes from refreshData.
     */
    private fun loadHomeData() {
        mViewModel.requestChallengeResult()
    }

    /**
     * Two independent requests whose replies land in onHomeData and onWithdrawListLoaded.
     */
    private fun refreshData() {
        mViewModel.getWinHomeData()
        mViewModel.getWithdrawInfo()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        if (activity == null) return
        YiDunHelper.getInstance()
            .preVerify(requireActivity()) {
                if (!isGone) {
                    jumpMessageAuth()
                }
            }
    }

    /**
     * Clearing this flag lets status 3 schedule one more challenge-result load the next time that
     * status is reached.
     */
    private fun resetChallengeResultFlag() {
        SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
    }

    private fun initStatusBar() {
        StatusBarUtils.setTransparentStatusBar(activity)
        // Sizes the spacer view to the status bar height so content starts below the translucent
        // bar.
        StatusBarUtils.getStatusBarHeight(activity)
            .let { ViewUtils.setHeight(mDatabind.flStatusBar, it) }
    }

    /**
     * Sends the fragment tag as the position so the resulting UserVerityEvent can be matched in
     * onUserVerityEvent.
     */
    private fun jumpMessageAuth() {
        RouterUtils.navigate(
            "/b_walk_feed/MessageAuthActivity",
            bundleOf("position" to tag),
        )
    }

    /**
     * Compares the visible extent with the total scroll range. The tip appears only when the grid
     * overflows and the user has not dragged it yet.
     */
    private fun updateScrollTip() {
        val viewHeight = mDatabind.rvWithdraw.computeVerticalScrollExtent()
        val scrollHeight = mDatabind.rvWithdraw.computeVerticalScrollRange()
        if (scrollHeight > viewHeight && !scrollTipDismissed) {
            mDatabind.stvScrollTip.visible()
        } else {
            mDatabind.stvScrollTip.gone()
        }
    }

    /**
     * Redraws the header for the current status, and starts music on the first non-null data. Only
     * successful states change the text. Status 1 signs up automatically when bm_count is zero or
     * less, and otherwise schedules a challenge-result load. Status 2 shows progress and a live
     * countdown. Status 3 schedules a result load once. Status 4 shows the success text. Unknown
     * statuses leave the view unchanged.
     */
    @SuppressLint("SetTextI18n")
    private fun updateHomeUi(resultState: ResultState<AnswerWinHomeBean>?) {
        if (isGone) return
        if (homeBean != null && firstLoad) {
            AnswerMusicPlayer.play()
            firstLoad = false
        }

        if (resultState?.status == Status.SUCCESS) {
            // Any status other than 3 re-arms the one-time result load that status 3 performs.
            if ((homeBean?.bmCgStatus ?: 0) != 3) {
                resetChallengeResultFlag()
            }

            val cgingInfo = homeBean?.cgingInfo
            // Consumes pendingRefresh only after the countdown has run out (a missing time counts
            // as 0), then loads the challenge result once.
            if ((cgingInfo?.remainingTime ?: 0) <= 0 && pendingRefresh) {
                pendingRefresh = false
                LogUtils.d(
                    "报名结果11",
                    "${cgingInfo?.remainingTime ?: 0}   ${pendingRefresh}"
                )
                postDelayedLoad()
            }

            // The old timer is stopped for every status, even when the new remaining time is
            // zero, so a stale countdown cannot keep overwriting the text.
            cancelCountdown()
            when (homeBean?.bmCgStatus) {
                // 报名
                1 -> {
                    mDatabind.tvCountdownTime.text = "请点击下方按钮去参与闯关吧！"
                    mDatabind.tpbPassProgressbar.gone()
                    mDatabind.tvContent.text =
                        Html.fromHtml("报名闯关，最高可得<font color='#F54322'>1000元</font>", Html.FROM_HTML_MODE_LEGACY)
                    if ((homeBean?.bm_count ?: 0) <= 0) {
                        mViewModel.signUp()
                    } else {
                        LogUtils.d("报名结果22", "${homeBean?.bm_count ?: 0}")
                        postDelayedLoad()
                    }
                }

                // 已报名，提升进度条
                2 -> {
                    // Example: a cgNum of 250 shows 750 passes remaining and progress of 250 out
                    // of 1000; a missing count shows 1000 remaining.
                    val cgNum = cgingInfo?.cgNum ?: 0
                    showCountdownText(cgingInfo?.remainingTime?.toLong() ?: 0L)
                    mDatabind.tpbPassProgressbar.visible()
                    mDatabind.tvContent.text =
                        Html.fromHtml(
                            "再过<font color='#F54322'>${1000 - cgNum}</font>关，即可赢取<font color='#F54322'>1000</font>元现金",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    mDatabind.tpbPassProgressbar.max = 1000
                    mDatabind.tpbPassProgressbar.setProgress(cgNum)
                    if (cgingInfo != null && (cgingInfo.remainingTime ?: 0) > 0) {
                        startCountdown((cgingInfo.remainingTime ?: 0) * 1000L)
                    }
                }

                // 闯完关了
                3 -> {
                    mDatabind.tvCountdownTime.text = "闯关活动已结束"
                    mDatabind.tpbPassProgressbar.gone()
                    val drawRule = homeBean?.drawRule

                    // A positive drawRule money picks the pass-count message. A missing money
                    // value is read as "0" and picks the earnings message.
                    mDatabind.tvContent.text = if ((drawRule?.money ?: "0").toFloat() > 0) {
                        Html.fromHtml(
                            "再闯<font color='#F54322'>${drawRule?.num}关，</font>可提现<font color='#F0393A'>${drawRule?.money}元</font>",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        Html.fromHtml(
                            "再赚<font color='#F54322'>${drawRule?.routine_money}</font>元，即可提现",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }

                    // The stored flag limits this load to once, until resetChallengeResultFlag
                    // runs for another status.
                    if (!SpUtils.getBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)) {
                        LogUtils.d("报名结果33", "${SpUtils.getBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)}")
                        postDelayedLoad()
                        SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                    }
                }

                // 活动已结束，闯关成功
                4 -> {
                    val drawRule = homeBean?.drawRule
                    mDatabind.tvCountdownTime.text = "闯关活动已结束,恭喜您闯关成功"
                    mDatabind.tpbPassProgressbar.gone()
                    mDatabind.tvContent.text =
                        Html.fromHtml("再赚<font color='#F54322'>${drawRule?.routine_money}</font>元，即可提现", Html.FROM_HTML_MODE_LEGACY)
                }
            }
        }
    }

    /**
     * Rebuilds the result dialog each time in the given mode with the latest challenge result.
     * Action 0 signs up again. Action 1 withdraws, going through security verification only when
     * bind_phone is explicitly false. When the dialog closes in mode 1, the tabs also switch.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showChallengeResultDialog(bmCgStatus: Int) {
        if (activity == null) return
        if (answerResultDialog != null) {
            if (answerResultDialog!!.isShow) {
                answerResultDialog!!.dismiss()
            }
        }
        val builder = xPopupBuilder()
        val dialog = AnswerResultDialog(requireActivity(), bmCgStatus, mViewModel.qyResultLiveData.value,
            { code ->
                when (code) {
                    0 -> {
                        mViewModel.signUp()
                    }

                    1 -> {
                        if (homeBean?.bind_phone == false) {
                            showSecurityVerify()
                        } else {
                            showSelectWithdrawWay()
                        }
                    }
                }
            }, {
                if (bmCgStatus == 1) {
                    postTabEvent()
                }
            })
        builder.asCustom(dialog)
        answerResultDialog = dialog
        dialog.show()
    }

    /**
     * Returns true only when the status is not 1. At status 1 it either signs up (when bm_count is
     * zero or less, also marking pendingPlayAction) or schedules a challenge-result load, and then
     * returns false.
     */
    private fun checkChance(): Boolean {
        if (homeBean?.bmCgStatus == 1) {
            if ((homeBean?.bm_count ?: 0) <= 0) {
                pendingPlayAction = true
                mViewModel.signUp()
            } else {
                LogUtils.d("报名结果44", "${homeBean?.bm_count ?: 0}")
                postDelayedLoad()
            }
            return false
        }
        return true
    }

    /**
     * Status 2 opens AnswerQYActivity regardless of lives. For any other status, zero or missing
     * lives shows the energy dialog, and otherwise the tab switches. needReload is set whenever
     * the user leaves, so onResume refreshes on return.
     */
    private fun goPass() {
        val bmCgStatus = homeBean?.bmCgStatus
        if (bmCgStatus != 2 &&
            (homeBean?.live?.lives ?: 0) <= 0) {
            showEnergyOverDialog()
        } else {
            needReload = true
            if (bmCgStatus == 2) {
                startActivity(
                    Intent(
                        activity,
                        AnswerQYActivity::class.java
                    )
                )
            } else {
                postTabEvent()
            }
        }
    }

    /**
     * Built once and shown again later. Its claim action calls takeLives, and onTakeLives closes
     * the dialog when the reply arrives.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) return
        if (energyOverDialog == null) {
            val builder = xPopupBuilder()
            builder.maxWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(40))
            energyOverDialog = EnergyOverDialog(requireActivity(), onTakeLives = { mViewModel.takeLives() })
            builder.asCustom(energyOverDialog)
        }

        energyOverDialog?.show()
    }

    /**
     * Posts a tab switch over EventBus for whichever host subscribes, passing the tab ids as
     * given.
     */
    private fun postTabEvent() {
        EventBus.getDefault().post(
            SwitchTabEvent(
                TabBean().apply {
                    id = 22
                    name = "赢千元"
                },
                TabBean().apply { id = 20 }
            )
        )
    }

    /**
     * Built once and reused. The dialog receives the view model directly, and onWithdrawResult
     * dismisses it.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSelectWithdrawWay() {
        if (activity == null) return
        if (selectWithdrawWayDialog == null) {
            val builder = xPopupBuilder()
            builder.maxWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(40))
            selectWithdrawWayDialog = PassSelectWithdrawWayDialog(requireActivity(), mViewModel)
            builder.asCustom(selectWithdrawWayDialog)
        }

        selectWithdrawWayDialog?.show()
    }

    /**
     * Built once and reused; onBindPhone closes it after the phone is bound.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSecurityVerify() {
        if (activity == null) return
        if (securityVerifyDialog == null) {
            val builder = xPopupBuilder()
            builder.dismissOnBackPressed(true)
            builder.dismissOnTouchOutside(true)
            securityVerifyDialog = PassSecurityVerificationDialog(requireActivity(), mViewModel)
            builder.asCustom(securityVerifyDialog)
        }

        securityVerifyDialog?.show()
    }

    /**
     * Throttled, so fast repeated attempts request the permission only once.
     */
    private fun checkPhonePermission() {
        if (isGone) return
        if (!ClickUtils.isValidRequestClick()) return
        requestPhonePermission()
    }

    /**
     * Picks READ_PHONE_NUMBERS on API 30 and above and READ_PHONE_STATE below. When the permission
     * is already granted, the token fetch runs immediately. Otherwise it is requested with code
     * 1000, and onRequestPermissionsResult runs the same fetch. If the permission check throws,
     * the exception is printed and the token fetch runs as if the permission were held.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    @TargetApi(23)
    fun requestPhonePermission() {
        val permissionList = ArrayList<String>()
        val context = context ?: return

        val phonePermission = if (Build.VERSION.SDK_INT >= 30) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        try {
            if (ContextCompat.checkSelfPermission(
                    context,
                    phonePermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionList.add(phonePermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (permissionList.isEmpty()) {
            YiDunHelper.getInstance()
                .getToken { token: String, appId: String ->
                    if (token.isNotEmpty() && appId.isNotEmpty()) {
                        if (!isGone) {
                            mViewModel.verifyPhone(token, appId)
                        }
                    } else {
                        if (!isGone) {
                            jumpMessageAuth()
                        }
                    }
                }
        } else {
            val permissionArray = permissionList.toTypedArray()
            requestPermissions(permissionArray, 1000)
        }
    }

    /**
     * Handles both withdraw replies; null results are ignored. After the stage 1 reply it moves to
     * stage 2 and runs the next requirement: a transition dialog and then a reward video when
     * jlsp_num is 1, else a captcha when one is required, else the final request directly. After
     * the stage 2 reply it shows the payment dialog and refreshes data.
     */
    private fun onWithdrawApply(result: WithdrawResultBean.Result?) {
        if (isGone || result == null) return
        if (withdrawType == 1) {
            withdrawType = 2
            if (selectedWithdraw?.jlsp_num == 1) {
                ADTransitionDialog.showDialog(activity, callback = {
                    verifyAndWithdraw()
                })
            } else {
                // 验证验证码
                if (selectedWithdraw?.is_verify_captcha() == true) {
                    startCaptcha()
                } else {
                    withdrawAfterCaptcha()
                }
            }
        } else if (withdrawType == 2) {
            // 提现成功
            showPaymentDialog(result.money, payType)
            refreshData()
        }
    }

    /**
     * The video uses the pass-withdraw position, so onWatchVideoEvent can resume the withdrawal
     * when the video completes.
     */
    private fun verifyAndWithdraw(){
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.setPosition(AuthEventKeys.PASS_WITHDRAW_VIDEO)
        rewardVideoParam.setType(20050)
        showRewardAd(rewardVideoParam)
    }

    /**
     * The presenter is fetched once and reused, and a null task id or did becomes an empty string.
     * The task's own finish callback does nothing, so resuming the flow depends on the
     * WatchVideoEvent.
     */
    private fun showRewardAd(rewardVideoParam: RewardVideoParam) {
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter
                .getInstance(requireActivity())
        }

        val taskId = rewardVideoParam.getTaskId()
        val did = rewardVideoParam.getDid()
        val rewardVideoTask = RewardVideoTask(requireActivity(), rewardVideoParam.getType())
        rewardVideoTask.setTaskInfo(
            rewardVideoParam.getPosition(),
            if (taskId.isNullOrEmpty()) "" else taskId,
            if (did.isNullOrEmpty()) "" else did
        )
        rewardVideoTask.setCallback(object : RewardVideoTask.RewardCallback {
            override fun onRewardFinish() {

            }

        })

        AppConstants.setRewardScene(0)
        rewardAdPresenter?.showAd(
            requireActivity(), rewardVideoTask.adParam,
            RewardVideoTaskListener(rewardVideoTask)
        )
    }

    /**
     * Re-entrant gate for the withdraw flow, called again after every cleared requirement; it does
     * nothing without a selected tier. It picks payType, then stops at the first unmet
     * requirement. A missing WeChat or Alipay binding opens the bind dialog, an unverified phone
     * starts phone verification, and at stage 2 a pending video opens the transition dialog.
     * Otherwise it sends the withdraw request for the current stage.
     */
    private fun loadWithdraw() {
        if (selectedWithdraw == null) return
        // When Alipay is bound, or the home data is missing, payout goes to Alipay without further
        // binding checks.
        if (homeBean?.bind_ali == false) {
            if (selectedWithdraw?.txfs == 1) {
                printLog(
                    "闯关提现",
                    "${(selectedWithdraw?.money?.toFloat() ?: 0.0f)}"
                )
                // Tiers with txfs 1 worth 0.3 or more pay to WeChat; smaller ones go to Alipay.
                // Example: money "0.5" with WeChat bound sets payType 1 and continues, while money
                // "0.2" sets payType 2. Within this branch bind_ali is already false, so the
                // Alipay paths always open the bind dialog.
                if ((selectedWithdraw?.money?.toFloat() ?: 0.0f) >= 0.3f) {
                    printLog(
                        "闯关提现111",
                        "${(selectedWithdraw?.money?.toFloat() ?: 0.0f)}"
                    )
                    payType = 1
                    if (homeBean?.bind_wx == false) {
                        showPayBindDialog(1)
                        return
                    }
                } else {
                    payType = 2
                    if (homeBean?.bind_ali == false) {
                        showPayBindDialog(2)
                        return
                    }
                }
            } else if (selectedWithdraw?.txfs == 2) {
                payType = 2
                if (homeBean?.bind_ali == false) {
                    showPayBindDialog(2)
                    return
                }
            }
        } else {
            payType = 2
        }
        // Phone verification comes before the video and the request. Success returns here through
        // onPhoneVerify or onUserVerityEvent.
        if (selectedWithdraw?.is_verify_phone() == 1) {
            checkPhonePermission()
            return
        }
        // This check applies only at stage 2, after the first request has gone through; at stage 1
        // the video is decided in onWithdrawApply.
        if (withdrawType == 2 && selectedWithdraw?.jlsp_num == 1) {
            ADTransitionDialog.showDialog(activity, callback = {
                verifyAndWithdraw()
            })
            return
        }

        withdrawAfterCaptcha()
    }

    /**
     * Marks the captcha as showing app-wide, then runs a captcha for the selected tier. A
     * non-empty validate token is sent to verifyCaptcha with the tier's captcha id, and a passing
     * reply in onYiDunVerify clears the requirement and resumes loadWithdraw. An empty token is
     * reported to the view model as a failure.
     */
    private fun startCaptcha() {
        AppConstants.setCaptchaShowing(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtils.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, message: String) {
                    LogUtils.d(
                        tag,
                        "YiDunVerify result = $result validate = $validate msg = $message"
                    )
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils.d(tag, "YiDunVerify 验证成功 ")
                        if (selectedWithdraw != null)
                            mViewModel.verifyCaptcha(validate, selectedWithdraw?.captcha_id ?: "")
                    } else {
                        LogUtils.d(tag, "YiDunVerify 验证失败 ")
                        mViewModel.verifyCaptchaFailed()
                    }
                }

                override fun onError(code: Int, message: String) {
                    LogUtils.d(tag, "YiDunVerify code = $code msg = $message")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> LogUtils.d(
                            tag,
                            "YiDunVerify onClose 用户关闭验证码 "
                        )

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> LogUtils.d(
                            tag,
                            "YiDunVerify onClose 校验通过，流程自动关闭 "
                        )

                        Captcha.CloseType.TIP_CLOSE -> LogUtils.d(
                            tag,
                            "YiDunVerify onClose loading关闭"
                        )

                        else -> {}
                    }
                }
            }
        }
        // Without a captcha id the method returns before any captcha is configured.
        if (selectedWithdraw?.captcha_id.isNullOrEmpty()) return
        val captchaId = selectedWithdraw?.captcha_id

        val model: CaptchaConfiguration.ModeType = CaptchaConfiguration.ModeType.MODE_CAPTCHA
        // The visible captcha mode is used only when verify_mode matches the enum name
        // MODE_CAPTCHA. Any other or missing value selects the no-sense intelligent mode. The
        // captcha is small, with a 10-second timeout.
        val isModeCaptcha = model.toString() == selectedWithdraw?.verify_mode
        LogUtils.d(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .size("small")
            .mode(
                if (isModeCaptcha) model else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
            )
            .listener(captchaListener)
            .timeout(10000L).debug(AppConstants.isDebug()).build(activity)
        Captcha.getInstance().init(configuration).validate()
    }

    /**
     * Sends the current stage, tier id and payout channel as strings; the reply comes back through
     * withdrawLiveData to onWithdrawApply.
     */
    private fun withdrawAfterCaptcha() {
        mViewModel.withdraw(
            withdrawType.toString(),
            selectedWithdraw?.withdraw_id.toString(),
            payType.toString()
        )
    }

    private fun printLog(message: String, content: String) {
        LogUtils.d(message, content)
    }

    /**
     * Only a true result clears the captcha requirement and continues the flow; any other result
     * leaves it stopped.
     */
    private fun onYiDunVerify(result: YiDunVerifyBean.Result?) {
        if (isGone) return
        if (result?.result == true) {
            selectedWithdraw?.set_verify_captcha(false)
            loadWithdraw()
        }
    }

    /**
     * When the server reports the captcha attempts are used up, the captcha instance is destroyed
     * and any exception is only printed. The server's text, if present, is shown as a toast.
     */
    private fun onCaptchaError(errorResult: YiDunVerifyErrorBean.Result?) {
        if (isGone || errorResult == null) return
        if (errorResult.captcha_verify_out == true) {
            try {
                Captcha.getInstance().destroy()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(errorResult.captcha_verify_out_text)) {
            ToastHelper.show(errorResult.captcha_verify_out_text.toString())
        }
    }

    private fun getPassWithdrawAdapter(): PassWithdrawAdapter {
        return passWithdrawAdapter
    }

    private fun initRecycler() {
        mDatabind.rvWithdraw.run {
            // Starts with six spans until the first withdraw list replaces the span count.
            layoutManager = GridLayoutManager(context, 6)
            adapter = getPassWithdrawAdapter()
        }
    }

    /**
     * Loads data only on the first showing per view, while music restarts on every call once data
     * is present.
     */
    private fun onShowFirst() {
        if (!initialized) {
            refreshData()
            initialized = true
        }
        if (homeBean != null) {
            AnswerMusicPlayer.play()
        }
    }

    /**
     * Delays the challenge-result request by 600 ms after the reply that triggered it; the status
     * branches and checkChance all schedule through here.
     */
    private fun postDelayedLoad() {
        mDatabind.root.postDelayed({ loadHomeData() }, 600)
    }

    /**
     * Turning music off always pauses it. Turning it on resumes playback only once home data
     * exists. The icon follows the setting either way.
     */
    private fun setMusicEnabled(open: Boolean) {
        if (open) {
            if (homeBean != null) {
                AnswerMusicPlayer.play()
            }
            mDatabind.ivMusicSwitch.setImageResource(R.drawable.ic_voice_open)
        } else {
            AnswerMusicPlayer.pause()
            mDatabind.ivMusicSwitch.setImageResource(R.drawable.ic_voice_close)
        }
    }

    /**
     * Rebuilds the flipper from scratch on every withdraw-info load. An empty or null list stops
     * and hides it; otherwise one inflated row is added per entry and flipping restarts.
     */
    private fun showRollingInfo(list: List<WithdrawInfoBean.Lb_list>?) {
        if (list == null || list.isEmpty()) {
            mDatabind.vfRollingInfo.run {
                removeAllViews()
                if (isFlipping) {
                    stopFlipping()
                }
                gone()
            }
            return
        }

        mDatabind.vfRollingInfo.visible()
        mDatabind.vfRollingInfo.run {
            removeAllViews()
            if (isFlipping) {
                stopFlipping()
            }
            list.forEach {
                val withdrawInfoLayout = ItemWithdrawInfoBinding.inflate(layoutInflater).apply {
                    item = it
                }
                addView(withdrawInfoLayout.root)
            }
            startFlipping()
        }
    }

    /**
     * Cancels the timer and drops the reference, so a later startCountdown starts from a clean
     * state; it does nothing when no timer exists.
     */
    private fun cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Attaches a scale animation to the play button and a shake animator to ivShake. A repeatCount
     * of 5 gives six shakes per round, and each round's end restarts it after a 1-second pause, so
     * the shake loops for the life of the view.
     */
    private fun startBtnShakeAnimation() {
        val scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
        mDatabind.clGoAnswer.setAnimation(scaleAnimation)
        val shakeAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.anim_infinite_shake) as ObjectAnimator
        shakeAnimator.repeatCount = 5
        shakeAnimator.setTarget(mDatabind.ivShake)
        shakeAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                mDatabind.ivShake.postDelayed(
                    {
                        shakeAnimator.start()
                    },
                    1000
                )
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        shakeAnimator.start()
    }

    /**
     * A true event stops the countdown, sets pendingRefresh and refetches, so updateHomeUi can
     * load the challenge result once the remaining time reads zero.
     */
    private fun onAdObserver(result: Boolean?) {
        if (result == true) {
            cancelCountdown()
            pendingRefresh = true
            refreshData()
        }
    }

    /**
     * Rebuilds the bind dialog each time for the given channel; this payType parameter shadows the
     * field. Confirming (the dialog hands back the channel) requests WeChat auth for channel 1. Any other channel records
     * lastBindTime and asks the view model for the Alipay auth string, which onAliAuth handles.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun showPayBindDialog(payType: Int) {
        if (activity == null || isGone) return
        if (payBindDialog != null) {
            if (payBindDialog!!.isShow) {
                payBindDialog!!.dismiss()
            }
        }
        val builder = DialogUtils.createBuilder(requireActivity())
        builder.maxWidth(ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(80))
        val dialog = PayBindDialog(requireActivity(), payType,
            ({ code ->
                when (code) {
                    payType -> {
                        if (payType == 1){
                            wxHelper?.requestAuth()
                        }else {
                            lastBindTime = TimeUtils.getElapsedSeconds()
                            mViewModel.requestAliAuth()
                        }
                    }
                }
            })
        )
        builder.asCustom(dialog)
        payBindDialog = dialog
        dialog.show()
    }

    /**
     * Channel 1 maps to dialog position 1 and every other value to 0. A missing amount is shown as
     * "0.00".
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun showPaymentDialog(money: String?, type: Int?) {
        if (activity == null || isGone) return
        val position = if (type == 1) 1 else 0
        val builder = DialogUtils.createBuilder(requireActivity())
        builder.maxWidth(ScreenUtils.getScreenWidth(activity))
        builder.maxHeight(ScreenUtils.getScreenHeight(activity))
        builder.shadowBgColor(Color.parseColor("#cc000000"))
        val window = MakePaymentDialog(requireActivity(), money ?: "0.00", position,
            taskTitle = "赢千元首页提现打款", noFirstDialog = true,
            cancelListener = {}
        )
        builder.asCustom(window)
        window.show()
    }
}
