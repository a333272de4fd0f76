/*
 * Gates the sleep-record feature behind a rewarded video, and the action label depends on
 * isRecordUnlocked. When the feature is locked, tapping the action requests a video. initView
 * registers the fragment on EventBus, and a SleepRecordUnLockEvent delivered on the main thread
 * adds the configured number of uses to a stored counter, dismisses, and reports 1 to the callback
 * from setOpenAction. Closing reports 0. Every exit goes through dismissAndUnlock, which also
 * unregisters from EventBus.
 */
package com.garrilix.walk.sleep.ui.dialog

import android.os.Bundle
import android.view.View
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepRecordUnLockEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSleepRecordBinding
import com.garrilix.walk.dialog.BaseDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.SleepConfig
import unnamed.SpUtils

class SleepRecordDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var openActionCallback: ((Int) -> Unit)? = null

    companion object {

        fun newInstance(): SleepRecordDialogFragment {
            val fragment = SleepRecordDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Builds the request with a fixed type and empty ids and hands it to the base class's
     * showRewardVideo.
     */
    private fun requestRewardVideo() {
        val param = RewardVideoParam()
        param.type = 24100
        param.did = ""
        param.taskId = ""
        showRewardVideo(param)
    }

    /**
     * Unregistering after dismissal stops later unlock events from reaching this instance, and the
     * isRegistered check makes a repeated call do nothing.
     */
    private fun dismissAndUnlock() {
        super.dismissDialog(true)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv-> {
                dismissAndUnlock()
                openActionCallback?.invoke(0)
            }
            R.id.btnLay -> {

                // When already unlocked, the tap opens recording at once. Otherwise it only
                // requests the video, and the dialog stays open until the unlock event arrives.
                // The click event is logged in both cases.
                if (isRecordUnlocked()) {
                    dismissAndUnlock()
                    openActionCallback?.invoke(1)
                } else {

                    requestRewardVideo()
                }
                Analytics.getInstance().onEvent(AppConstants.PAGE_SLEEP, "sleepunlock-click")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepRecordUnLockEvent(event: SleepRecordUnLockEvent?) {
        if (event == null) {
            return
        } else {
            // Adds the configured use count to the stored one. For example, a stored 0 plus a
            // configured 3 gives 3, and isRecordUnlocked then returns true.
            SpUtils.put(
                "KEY_USE_TIMES_SLEEP_RECORD",
                SpUtils.get("KEY_USE_TIMES_SLEEP_RECORD", 0) + SleepConfig.config.kspjssmjlgn_num
            )
            dismissAndUnlock()
            openActionCallback?.invoke(1)
        }
    }

    fun setOpenAction(title: String?, openAction: (Int) -> Unit) {
        this.title = title
        this.openActionCallback = openAction
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sleep_record
    }

    override fun initView(dialogView: View) {
        dialog?.window?.apply {
            setDimAmount(0.85f)
            dialog?.setCanceledOnTouchOutside(true)

            val binding = DialogSleepRecordBinding.bind(dialogView)
            binding.closeIv.setOnClickListener(this@SleepRecordDialogFragment)
            binding.btnLay.setOnClickListener(this@SleepRecordDialogFragment)
            if (isRecordUnlocked()) {
                binding.tvAction.text = "开始记录睡眠"
            } else {
                binding.tvAction.text = "看视频解锁功能"
            }

            if (!EventBus.getDefault().isRegistered(this@SleepRecordDialogFragment)) {
                EventBus.getDefault().register(this@SleepRecordDialogFragment)
            }
            Analytics.getInstance().onEvent(AppConstants.PAGE_SLEEP, "sleepunlock-show")

        }
    }

    /**
     * True when the stored count is above 0 or when the config switch is off, so a switched-off
     * config skips the video gate entirely.
     */
    fun isRecordUnlocked(): Boolean {
        return SpUtils.get(
            "KEY_USE_TIMES_SLEEP_RECORD",
            0
        ) > 0 || !SleepConfig.config.isKspjssmjlgn_switch
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
