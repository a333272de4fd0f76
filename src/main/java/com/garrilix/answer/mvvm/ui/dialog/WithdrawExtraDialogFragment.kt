/*
 * Shows a dialog that tracks how many reward videos the user has watched toward an extra
 * withdrawal, and starts the withdrawal once enough are done. The view model's withdraw bean
 * drives everything: each emission rebuilds the progress rows, the button image and the scroll
 * position. Tapping the button either dismisses the dialog and submits a withdrawal, or shows a
 * transition popup that leads to a reward video. The withdrawal result comes back through
 * withdrawInfoLiveData and opens a payment dialog, which can open a fresh instance of this dialog.
 * Other screens are notified through EventBus events when this dialog resumes and when it exits.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogWithdrawExtraBinding
import com.garrilix.answer.mvvm.ui.adapter.WithdrawExtraItemAdapter
import com.garrilix.answer.mvvm.viewmodel.WithdrawExtraViewModel
import com.garrilix.answer.yudong.ExtraVideoGoldDialogFragment
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.CloseWithdrawEvent
import com.garrilix.common.event.RefreshEvent
import com.garrilix.common.event.ToggleEvent
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.JsonUtils
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.dialog_withdraw_extra.recycler

import me.hgj.jetpackmvvm.ext.view.gone

import org.greenrobot.eventbus.EventBus

import unnamed.AppConfigManager
import unnamed.EventReporter
import unnamed.EventTrack

class WithdrawExtraDialogFragment :
    BaseWithdrawDialogFragment<WithdrawExtraViewModel, DialogWithdrawExtraBinding>() {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: WithdrawExtraItemAdapter? = null

    //需要次数
    private var needNum = 0

    //完成次数
    private var finishNum = 0
    /**
     * Reused across updates and cleared before each rebuild, so rows never pile up from earlier
     * emissions.
     */
    private var progressList: MutableList<WithdrawExtraProgressBean> = mutableListOf()


    companion object {
        // Holds the fragment most recently made by newInstance until it detaches, and showFragment
        // shows this one rather than its receiver, so newInstance must run before showFragment.
        private var instance: WithdrawExtraDialogFragment? = null
        private var fragmentTag = "WithdrawFragment"

        @JvmStatic
        fun newInstance(): WithdrawExtraDialogFragment {
            instance = WithdrawExtraDialogFragment()
            return instance!!
        }


    }


    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        adapter = WithdrawExtraItemAdapter()
        recycler.adapter = adapter
    }


    /**
     * Copies the current bean into a WithdrawInfoBean, with empty strings, 0 money and false bind
     * flags when fields are missing, and fixes channel to 2. The info is stored on the view model
     * before the withdraw call, and the result arrives later through withdrawInfoLiveData.
     */
    private fun startWithdraw() {
        val bean: EwjlBean? = mViewModel.withdrawBeanLiveData().value
        val infoBean = WithdrawInfoBean().apply {
            withdrawId = bean?.withdrawId ?: ""
            captchaId = bean?.captchaId ?: ""
            verifyCaptcha = bean?.isVerifyCaptcha ?: false
            verifyPhone = bean?.isVerifyPhone ?: false
            money = bean?.money?.toFloat() ?: 0f
            type = bean?.type ?: ""
            verifyMode = bean?.verifyMode ?: ""
            bindZfb = bean?.bind_zfb ?: false
            bindWx = bean?.bind_wx ?: false
            channel = 2
        }
        mViewModel.showLoading = true
        mViewModel.setWithdrawInfo(infoBean)
        mViewModel.withdraw(requireActivity(), infoBean, 1)
    }

    private fun showGoldDialog() {
        if (ClickUtils.isValidClick()) {
            ExtraVideoGoldDialogFragment.create()
                .show(requireFragmentManager(), ::javaClass.toString())
        }
    }

    /**
     * Writes the remaining count into shared app config, so other screens that read sytxcs see the
     * new value.
     */
    private fun updateRemainNum(num: Int) {
        AppConfigManager.appConfig.sytxcs = num
    }

    private fun onButtonClick(view: View) {
        // Withdraws only when at least one video is required and all are watched. With needNum 0,
        // every tap goes to the ad path.
        if (needNum > 0 && finishNum >= needNum) {
            dialog?.dismiss()
            startWithdraw()
        } else {
            // The countdown is stopped first so it does not keep running while the ad flow is on
            // screen.
            mViewModel.countDownTimer()?.cancel()
            showAdTransitionDialog("coin")
        }


    }

    private fun updateProgress() {
        val bean = mViewModel.withdrawBeanLiveData().value
        // Counts are cached in fields because the button handler and scrollToProgress read them
        // later, and a missing bean counts as 0.
        needNum = bean?.needNum ?: 0
        finishNum = bean?.finishNum ?: 0
        // Uses the plain button image exactly when a tap withdraws (see onButtonClick).
        mDatabind.btnWithdraw.setImageResource(if (needNum > 0 && finishNum >= needNum) R.mipmap.icon_withdraw_extra_dialog_btn_second else R.mipmap.icon_withdraw_extra_dialog_btn_second_ad)
        progressList.clear()
        for (i in 0 until needNum) {
            progressList.add(WithdrawExtraProgressBean().apply {
                text = "看第${i + 1}个视频"
            })
        }
        // Rows before finishNum are done (2), the row at finishNum is current (1) and later rows
        // are pending (0). For needNum 3 and finishNum 1 this gives 2, 1, 0.
        for (i in progressList.indices) {
            val item = progressList[i]
            when {
                i == finishNum -> {
                    item.status = 1
                }

                i < finishNum -> {
                    item.status = 2
                }

                else -> {
                    item.status = 0
                }
            }
        }
        adapter?.setList(progressList)
        // Posted so the scroll runs after the RecyclerView has taken in the new list.
        recycler.post { scrollToProgress() }
    }

    private fun onDataReceived(bean: EwjlBean?) {
        Log.e("tester", "收到数据:${JsonUtils.toJson(bean)}")
        updateProgress()
    }

    private fun scrollToProgress() {
        // The condition holds for finishNum below 4, which keeps the list at the top. For
        // finishNum 5, position 4 is scrolled to the top edge.
        if (finishNum - 2 < 2) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            layoutManager?.scrollToPositionWithOffset(finishNum - 1, 0)
        }

    }

    private fun showAdTransitionDialog(type: String) {
        XPopup.Builder(activity)
            .asCustom(
                ADTransitionDialog(
                    requireActivity(),
                    activity?.getString(R.string.sending_award_for_you)
                ) {
                    // Only the "coin" type starts a reward video, and any other type closes the
                    // popup without further action.
                    if ("coin" == type) {
                        mViewModel.showRewardVideo(requireActivity(), AuthEventKeys.REWARD_VIDEO)
                    }
                }
            ).show()
    }

    @EventTrack(desc = "提现到账弹窗", key = "cashout-popup-show", name = "cashout")
    private fun showWithdrawSuccessDialog(infoBean: WithdrawInfoBean) {
        // A finished withdrawal maps to -1, a pending one needing a captcha maps to 1, and any
        // other pending one maps to 2.
        val status = if (infoBean.isFinished) -1 else {
            if (infoBean.isNeedCaptcha) 1 else 2
        }
        activity?.let { activity ->
            val popup = XPopup.Builder(activity)
                .shadowBgColor(Color.parseColor("#cc000000"))
            popup.asCustom(
                MakePaymentDialog(
                    activity,
                    infoBean.amount.toString(),
                    if (infoBean.payType != 2) 1 else 0,
                    infoBean.rewardNum,
                    "提现成功弹窗底部",
                    true,
                    status,
                    infoBean.desc ?: "",
                    infoBean.isFinished
                ) { selectNum: Int ->
                    if (selectNum == 1) {
                        Log.e("tester", "点击了继续提现---")
                        //继续提现
                        if (!infoBean.isNeedCaptcha) {
                            newInstance()
                                .showFragment(this@WithdrawExtraDialogFragment.activity?.supportFragmentManager)
                        }
                    }
                    dismissWithdraw()
                }
            ).show()
        }
    }


    override fun createObserver() {
        super.createObserver()
        // Every bean emission, including null, rebuilds the progress display.
        mViewModel.withdrawBeanLiveData().observe(this) { bean ->
            onDataReceived(bean)
        }
        mViewModel.remainNumLiveData().observe(this) {
            updateRemainNum(it)
        }
        mViewModel.goldDialogLiveData().observe(this) {
            showGoldDialog()
        }
        // If the last observed remaining count is 1, the shared count is set to 0 before the
        // result dialog is shown.
        mViewModel.withdrawInfoLiveData().observe(this) {
            val remainNum = mViewModel.remainNumLiveData().value
            if (remainNum == 1) {
                AppConfigManager.appConfig.sytxcs = 0
            }
            showWithdrawSuccessDialog(it)
        }
    }

    override fun initData() {
        super.initData()
        // Requests the progress bean, which reaches the screen through the withdraw bean observer
        // set up in createObserver.
        mViewModel.loadData("1")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewModel.init(requireActivity())
        if (dialog != null) {
            val window = dialog?.window
            val params: WindowManager.LayoutParams? = window?.attributes
            // Dims the background to 70% and stretches the window to full height. The dim flag
            // below is what makes dimAmount take effect.
            params!!.dimAmount = 0.7f
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = params

            // 弹窗背后变暗
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        initRecyclerView()
        mDatabind.ivClose.visibility = View.VISIBLE
        // The ad loads as a dialog ad for this progress popup, with an empty did.
        loadBottomAd(
            mDatabind.adContainer,
            param = BottomADParam(
                true,
                "提现页-观看视频进度弹窗",
                "",
            )
        )
        mDatabind.let {
            it.ivClose.setOnClickListener {
                // Closing tells listeners that the withdraw flow was abandoned, and then it tears
                // the dialog down.
                EventBus.getDefault().post(CloseWithdrawEvent())
                dismissWithdraw()
            }
            it.btnWithdraw.setOnClickListener {
                onButtonClick(it)
            }
        }
        EventReporter.getInstance().onEvent(
            AppConstants.application,
            "ksptx10yuan_view"
        )
    }

    override fun layoutId(): Int {
        return R.layout.dialog_withdraw_extra
    }


    override fun isCancelableOnBack(): Boolean {
        return true
    }

    override fun onDetach() {
        super.onDetach()
        // Clears view model state when the fragment detaches, so a new instance starts clean. The
        // same view event is reported here as in initView.
        mViewModel.clear()
        if (instance === this) instance = null
        EventReporter.getInstance().onEvent(
            AppConstants.application,
            "ksptx10yuan_view"
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Posts false on resume, and onExit posts true, so listeners see the toggle paired with
        // this dialog's visibility.
        EventBus.getDefault().post(ToggleEvent(false))

    }

    fun loadBottomAd(
        adContainer: FrameLayout?,
        param: BottomADParam
    ) {
        // VIP users get the container hidden and no ad request at all.
        if (AppConstants.isVip()) {
            adContainer?.gone()
            return
        }
        val adPresenter = AdPresenter.newInstance(activity)
        adPresenter.loadAd(param.isDialog, param.module_type, param.did)
        adPresenter.showAd(activity, adContainer)

    }


    override fun onExit(data: Any?) {
        super.onExit(data)
        EventBus.getDefault().post(ToggleEvent(true))
        // Posts a refresh after exit, so listeners can reload after a withdrawal or a close.
        EventBus.getDefault().post(RefreshEvent())
    }

    fun showFragment(fragmentManager: FragmentManager?) {
        Log.e("666666", "show-manager:${fragmentManager}")
        // A null manager is ignored silently, and nothing is shown.
        if (fragmentManager == null) return
        instance?.show(fragmentManager, fragmentTag)
    }
}
