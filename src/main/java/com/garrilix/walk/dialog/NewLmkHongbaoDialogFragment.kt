/*
 * Shows the zero-threshold red-packet popup and turns a tap on its open button into a
 * rewarded-video request. showDialog must run first: it stores the task id, position and
 * auto-click delay before the base class shows the fragment, and initView later reads that delay.
 * Opening and closing are logged as analytics events, and onPageStart in initView is paired with
 * onPageEnd in onDismiss. When the delay is positive, a coroutine counts down whole seconds on the
 * description text. If isStopped() never reports true, the coroutine then calls onClick with the
 * open button, so the automatic path matches a real tap.
 */
package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.walk.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigManager
import unnamed.DelayUtils
import unnamed.DelayedTask
import unnamed.EventReporter
import unnamed.LogUtils
import unnamed.UserAccount

/**
 * 零门槛红包弹窗 - 新版
 */
class NewLmkHongbaoDialogFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Position and taskId are copied into the RewardVideoParam; autoClickMillis stays -1 (no
     * countdown) unless showDialog supplies a positive value.
     */
    private var position = 0
    private var taskId: String? = null
    private var autoClickMillis: Long = -1
    private var stopped = false

    companion object {
        fun newInstance(): NewLmkHongbaoDialogFragment {
            val fragment = NewLmkHongbaoDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        dialogTag = "NewLmkHongbaoDialogFragment"
        // btnLay is the open button: it is made visible, given the entry animation and registered
        // with this fragment as its click listener.
        val btnLay = view.findViewById<View>(R.id.btnLay)
        closeIv = view.findViewById(R.id.closeIv)
        closeIv?.setOnClickListener(this)
        btnLay.setOnClickListener(this)
        btnLay.visibility = View.VISIBLE
        btnLay.animation = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_double_btn_anim)
        // A value of zero or less skips the countdown, so descTv keeps its layout visibility and
        // nothing is clicked automatically.
        if (autoClickMillis > 0) {
            showAutoClickCountdown(view)
        }
        EventReporter.getInstance().onPageStart(null, "lingmenkantc_view")

    }

    override fun onClick(v: View) {
        if (v.id == R.id.closeIv) {
            EventReporter.onEvent(
                AppConstants.appId,
                "redpacket-click",
                "redpacket-popup-click",
                "零门槛红包弹窗-关闭"
            )
            // When the config switch returns 1 and the user level equals 111, closing is delayed
            // by 1500 ms; otherwise the popup closes at once. The close event is posted right away
            // in both cases, and the auto-open countdown stops at once.
            stopped = true
            if (AppConfigManager.appConfig.getXxlWrongClickSwitch() == 1 && UserAccount.getLevel() == 111) {
                DelayUtils.postDelayed(object : DelayedTask() {
                    override fun run() {
                        dismissFragment()
                    }
                }, 1500L)
            } else {
                dismissFragment()
            }

            EventBus.getDefault()
                .post(GoldCloseEvent("零门槛红包领取", false))
        } else if (v.id == R.id.btnLay) {
            EventReporter.getInstance().onEvent(AppConstants.appId, "Redpacket-open")
            // The video request is built before dismissing, using the taskId and position that
            // showDialog stored.
            requestRewardVideo()
            dismissFragment()
            EventReporter.getInstance().onEvent(mActivity, "homepg_flowhbopen_click")

        }
    }

    /**
     * 请求激励视频
     */
    private fun requestRewardVideo() {
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.type = 23000
        rewardVideoParam.taskId = taskId
        rewardVideoParam.position = position
        showRewardVideo(rewardVideoParam)

    }

    private fun dismissFragment() {
        dismissInternal(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventReporter.getInstance().onPageEnd(null, "lingmenkantc_view")
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_new_lmk_hong_bao
    }


    fun showDialog(
        supportFragmentManager: FragmentManager?,
        name: String?,
        taskId: String?, position: Int, autoClickMillis: Long
    ) {
        this.taskId = taskId
        this.position = position
        dialogTitle = "零门槛红包弹窗"
        this.autoClickMillis = autoClickMillis
        // The fragment manager is force-unwrapped, so passing null throws before anything is shown
        // or logged.
        super.show(supportFragmentManager!!, name)
        LogUtils.d(dialogTag, "taskId = $taskId")
        EventReporter.onEvent(
            AppConstants.appId,
            "redpacket-click",
            "redpacket-popup-show",
            "开启零门槛红包弹窗"
        )
    }

    fun isStopped(): Boolean {
        return stopped
    }

    /**
     * 每秒倒计时一次，结束后若未停止则自动点击开启按钮
     */
    private fun showAutoClickCountdown(view: View) {
        val descTv = view.findViewById<TextView>(R.id.descTv)
        descTv.visibility = View.VISIBLE
        // Whole seconds, rounded down: 3500 ms gives 3, so the text reads 3s, 2s, 1s. The value
        // 999 gives 0, but the do-while still runs once: it shows 0s, waits one second and then
        // auto-clicks.
        var seconds = autoClickMillis / 1000
        descTv.text = "${seconds}s后自动开启"
        // The launch is queued through the view's post, so it runs after the view finishes its
        // current pass. lifecycleScope cancels the loop if the fragment is destroyed.
        descTv.post {
            lifecycleScope.launch {
                do {
                    descTv.text = "${seconds}s后自动开启"
                    delay(1000)
                    seconds--
                } while (seconds > 0 && !isStopped())
                // The check after the loop tells the two exits apart: the count reached zero
                // (click the button) or the fragment reported stopped (hide the hint).
                if (!isStopped()) {
                    onClick(view.findViewById<View>(R.id.btnLay))
                } else {
                    descTv.visibility = View.INVISIBLE
                }

            }
        }
    }


}
