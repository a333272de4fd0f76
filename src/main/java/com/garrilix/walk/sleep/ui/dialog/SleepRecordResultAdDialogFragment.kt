/*
 * Offers a rewarded video to unlock the sleep-record result. Here the action button always
 * requests a video, with no already-unlocked shortcut and no stored counter. initView registers
 * the fragment on EventBus, and a SleepRecordResultUnLockEvent delivered on the main thread
 * dismisses it and reports 1 to the callback from setOpenAction. The close icon reports 0.
 * dismissAndUnlock both dismisses and unregisters, so after either exit this instance receives no
 * more events.
 */
package com.garrilix.walk.sleep.ui.dialog

import android.os.Bundle
import android.view.View
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepRecordResultUnLockEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSleepRecordResultAdBinding
import com.garrilix.walk.dialog.BaseDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics

class SleepRecordResultAdDialogFragment : BaseDialogFragment(), View.OnClickListener {


    private var openActionCallback: ((Int) -> Unit)? = null

    companion object {
        fun newInstance(): SleepRecordResultAdDialogFragment {
            val fragment = SleepRecordResultAdDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun requestRewardVideo() {
        val param = RewardVideoParam()
        param.type = 24101
        param.did = ""
        param.taskId = ""
        showRewardVideo(param)
    }

    private fun dismissAndUnlock() {
        super.dismissDialog(true)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The dialog is dismissed and unsubscribed before the callback runs.
            R.id.closeIv-> {
                dismissAndUnlock()
                openActionCallback?.invoke(0)
            }
            R.id.btnLay -> {
                // This only requests the video, and the dialog stays open waiting for the unlock
                // event.
                requestRewardVideo()
                Analytics.getInstance().onEvent(AppConstants.PAGE_SLEEP, "audiounlock-click")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepRecordResultUnLockEvent(event: SleepRecordResultUnLockEvent?) {
        // A null event is ignored, and the dialog stays open and subscribed.
        if (event == null) {
            return
        } else {
            dismissAndUnlock()
            openActionCallback?.invoke(1)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_sleep_record_result_ad
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun setOpenAction(title: String?, openAction: (Int) -> Unit) {
        // title is a base-class field. If the callback is not set before the user acts, the safe
        // calls drop both outcomes without notice.
        this.title = title
        this.openActionCallback = openAction
    }

    override fun initView(dialogView: View) {

        dialog?.window?.apply {
            setDimAmount(0.85f)
            dialog?.setCanceledOnTouchOutside(true)
            val binding = DialogSleepRecordResultAdBinding.bind(dialogView)
            binding.closeIv.setOnClickListener(this@SleepRecordResultAdDialogFragment)
            binding.btnLay.setOnClickListener(this@SleepRecordResultAdDialogFragment)

            // EventBus throws when the same subscriber registers twice, so the check covers
            // initView running again on this instance.
            if (!EventBus.getDefault().isRegistered(this@SleepRecordResultAdDialogFragment)) {
                EventBus.getDefault().register(this@SleepRecordResultAdDialogFragment)
            }

            Analytics.getInstance().onEvent(AppConstants.PAGE_SLEEP, "audiounlock-show")

        }
    }


}
