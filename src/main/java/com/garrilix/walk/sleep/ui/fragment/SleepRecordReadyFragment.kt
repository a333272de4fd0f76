/*
 * Shows the screen before recording and moves the shared RecordViewModel from state 0 to state 1
 * once permissions are granted. The start button and the permission result both call
 * ClickProxy.onStartSleepClick. It throttles clicks, reports an event, requests any missing
 * permissions, and otherwise writes state 1. onResume styles the status bar and tries an
 * interstitial ad at most once per stored key.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hjq.bar.OnTitleBarListener
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordReadyBinding
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import com.garrilix.walk.utils.AdRecordUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.EventReporter
import unnamed.StatusBarUtils
import unnamed.ViewUtils

internal class SleepRecordReadyFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordReadyBinding>() {

    private lateinit var recordViewModel: RecordViewModel

    private val proxy: ClickProxy by lazy { ClickProxy() }

    override fun initView(savedInstanceState: Bundle?) {

        // 初始化ViewModel
        recordViewModel = ViewModelProvider(mActivity)[RecordViewModel::class.java]

        mDatabind.proxy = proxy
        // 设置标题
        val titleBar = mDatabind.includeTitle.titleBar
        titleBar.setTitle("睡眠记录")

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            // Only this callback is handled, and it finishes the host activity.
            override fun onLeftClick(view: View?) {
                proxy.onBackClick()
            }

            override fun onTitleClick(view: View?) {}

            override fun onRightClick(view: View?) {}

        })

        // 设置按钮点击事件
        mDatabind.startButton.setOnClickListener {
            onStartButtonClick(it)
        }

        // 观察权限结果
        recordViewModel.permissionResult.observe(viewLifecycleOwner) { onPermissionResult(it) }

        EventReporter.getInstance().onEvent(AppConstants.application, "beginsleep-show")
    }


    override fun layoutId(): Int {
        return R.layout.fragment_sleep_record_ready
    }

    override fun onResume() {
        super.onResume()

        // 设置状态栏样式
        activity?.let {
            StatusBarUtils.setTransparentStatusBar(it)
            StatusBarUtils.setLightStatusBar(it)
            ViewUtils.setHeight(mDatabind.statusBar, StatusBarUtils.getStatusBarHeight(it))
        }

        // 未展示过时展示广告
        // The key is marked even when a VIP user skips the ad, so the ad is tried only on the
        // first resume.
        if(!AdRecordUtils.isShown("AD_RECORD_KEY_SLEEP_RECORD_READY")) {
            showAd(1017)
            AdRecordUtils.markShown("AD_RECORD_KEY_SLEEP_RECORD_READY")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onStartButtonClick(view: View) {
        proxy.onStartSleepClick()
    }

    private fun onPermissionResult(result: Map<String, Boolean>?) {
        if (result == null) return
        // A map with any denied entry leaves state 0. An empty map passes all() and retries.
        if (result.values.all { it }) {
            proxy.onStartSleepClick()
        }
    }

    private fun showAd(positionId: Int) {
        if (AppConstants.isVip()) {
            return
        }
        InterstitialAdPresenter.getInstance(mActivity).show(mActivity, positionId)
    }

    inner class ClickProxy {
        fun onBackClick() {
            mActivity.finish()
        }

        fun onStartSleepClick() {
            if (!ClickUtils.isValidClick()) return
            EventReporter.getInstance().onEvent(AppConstants.application, "beginsleep-click")
            // The request's result comes back through permissionResult and calls this method
            // again.
            if (!recordViewModel.checkPermissions(mActivity)) {
                recordViewModel.requestPermissions()
                return
            }
            // SleepRecordFragment then swaps in SleepRecordingFragment.
            recordViewModel.stateLiveData.value = 1
        }
    }

}
