/*
 * Shows a sleep-recording screen that counts down to a stored wake-up time and stops the current
 * recording when that time arrives. On setup it gets the activity-scoped RecordViewModel, starts
 * recording and stamps a start time truncated to the minute. While the fragment is resumed, a
 * time-change receiver drives refreshes of the countdown and checks for the wake-up minute.
 * Hitting that minute, choosing it in the dialog, or long-pressing the alarm view sets alarmSet
 * and resets the recording. The recording-state observer then consumes alarmSet once to update
 * state and use count.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.app.AppConstants
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordingBinding
import com.garrilix.walk.sleep.receiver.TimeChangeReceiver
import com.garrilix.walk.sleep.ui.dialog.SelectAlarmDialog
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import com.lxj.xpopup.XPopup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.ViewUtils

class SleepRecordingFragment :
    BaseDbFragment<BaseViewModel, FragmentSleepRecordingBinding>() {

    /**
     * Armed just before a wake-up reset and cleared by the first later false recording state, so
     * each wake-up decrements the use count at most once.
     */
    private var alarmSet = false
    private lateinit var recordViewModel: RecordViewModel
    private val proxyClick: ProxyClick by lazy {
        ProxyClick()
    }
    private val timeReceiver: TimeChangeReceiver by lazy {TimeChangeReceiver()}

    companion object {
        /**
         * Wake-up time defaults to 08:00 when nothing is stored.
         */
        fun getWakeupHour(): Int {
            return SpUtils.getInt("WAKEUP_TIME_KEY", 8)
        }

        fun getWakeupMinute(): Int {
            return SpUtils.getInt("WAKEUP_TIME_MINUTE_KEY", 0)
        }
    }

    inner class ProxyClick {

        fun showAlarmDialog() {
            val popupView = XPopup.Builder(mActivity)
                .asCustom(SelectAlarmDialog(mActivity) {
                    refreshWakeupText()
                    if (isWakeupTime()) {
                        alarmSet = true
                        restartRecording()
                    }
                })
            popupView.show()
        }


        // 状态置为 2，使用次数减一
        fun decrementUseTimes() {
            recordViewModel.stateLiveData().value = 2
            // Reads the count (0 if absent) and writes it back one lower, never below 0.
            SpUtils.putInt(
                "KEY_USE_TIMES_SLEEP_RECORD", maxOf(SpUtils.getInt(
                    "KEY_USE_TIMES_SLEEP_RECORD",
                    0
                ) - 1, 0)
            )
        }

        fun startRecording() {
            // Guard keeps a second call from starting another recording on top of the running one.
            if (!recordViewModel.isRecording()) {
                recordViewModel.start(mActivity)
            }
        }

        fun restartRecording() {
            // 先查看是否录音中，如果是的话，就先终止现在的录音
            if (recordViewModel.isRecording()) {
                recordViewModel.reset()
                // The end time is truncated to the minute like the start set in initView, so
                // both are on the same grid.
                recordViewModel.setEndTime(Calendar.getInstance().let {
                    it.set(Calendar.SECOND, 0)
                    it.timeInMillis
                })
            }
        }


    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun refreshWakeupText() {
        // 当前时间
        var formType = SimpleDateFormat("HH:mm")
        mDatabind.timeText.text = formType.format(Date())


        // Seconds and milliseconds are zeroed on both calendars so the gap is measured in whole
        // minutes; e.g. now 23:30 with wake-up 08:00 gives a target tomorrow at 08:00, 8 h 30 min away.
        val currentTimeCal = Calendar.getInstance()
        currentTimeCal.set(Calendar.SECOND, 0)
        currentTimeCal.set(Calendar.MILLISECOND, 0)
        // 获取目标时间（当天的目标时间）
        val targetTimeCal = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.MINUTE, getWakeupMinute())  // 获取准确的分钟
            set(Calendar.HOUR_OF_DAY, getWakeupHour())  // 获取准确的小时
        }

        // 如果目标时间不晚于当前时间，设置为第二天的时间
        if (targetTimeCal.timeInMillis <= currentTimeCal.timeInMillis) {
            targetTimeCal.add(Calendar.DAY_OF_YEAR, 1)
        }

        // 计算当前时间到目标时间之间的间隔时间
        val diffInMillis: Long = targetTimeCal.timeInMillis - currentTimeCal.timeInMillis

        // 将时间间隔转换为小时、分钟和秒
        val diffInSec = diffInMillis / 1000
        // Example: 30600 s gives 8 hours, 30 minutes, 0 seconds.
        val diffInHour = diffInSec / 3600
        val diffInMinute = (diffInSec % 3600) / 60
        val diffInS = (diffInSec % 3600) % 60

        val builder = StringBuilder()
        builder.append("你还能休息：")
        if (diffInHour > 0) {
            builder.append("${diffInHour}小时")
        }
        if (diffInMinute >= 0) {
            // Leftover seconds round the minute up, so 29 min 1 s shows as 30.
            builder.append("${(diffInMinute + if (diffInS > 0) 1 else 0)}分钟")
        }
        mDatabind.restText.text = builder.toString()
        mDatabind.wakeupText.text =
            "将于${String.format("%02d", getWakeupHour())}:${
                String.format(
                    "%02d",
                    getWakeupMinute()
                )
            }唤醒你"
    }

    override fun createObserver() {
        // Observed with viewLifecycleOwner, so the observer ends with the view even though the
        // view model lives with the activity.
        recordViewModel.recordingState().observe(viewLifecycleOwner) { isStart ->
            if (isStart == false && alarmSet) {
                alarmSet = false
                proxyClick.decrementUseTimes()
            }
        }
        // A long press ends the night early: it clears IS_OPEN_ALARM and goes through the same
        // reset path as a timed wake-up.
        mDatabind.alarmView.setOnLongClickListener {
            alarmSet = true
            SpUtils.putBoolean("IS_OPEN_ALARM", false)
            proxyClick.restartRecording()
            true
        }
        // 监听时间变化，到唤醒时间时结束录音
        timeReceiver.timeChanged().observe(viewLifecycleOwner){
            refreshWakeupText()
            if (isWakeupTime()) {
                alarmSet = true
                proxyClick.restartRecording()
            }
        }
    }

    // 是否是唤醒时间
    private fun isWakeupTime(): Boolean {
        // Matches only on hour and minute, so any tick within the wake-up minute counts.
        return Calendar.getInstance().let {
            getWakeupHour() == it.get(Calendar.HOUR_OF_DAY) && getWakeupMinute() == it.get(Calendar.MINUTE)
        }
    }

    override fun initData() {
        refreshWakeupText()
        SpUtils.putBoolean("IS_OPEN_ALARM", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoping to mActivity lets this fragment share recording state with the hosting activity.
        recordViewModel = ViewModelProvider(mActivity).get(RecordViewModel::class.java)
        mDatabind.proxyClick = proxyClick
        mDatabind.vm = recordViewModel
        proxyClick.startRecording()
        recordViewModel.setStartTime(Calendar.getInstance().let {
            it.set(Calendar.SECOND, 0)
            it.timeInMillis
        })
    }

    override fun layoutId() = R.layout.fragment_sleep_recording

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here stops any recording left running when the fragment is destroyed.
        recordViewModel.reset()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering on pause means wake-up checks run only while the screen is resumed.
        timeReceiver.unregister(mActivity)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            StatusBarUtils.setTransparentStatusBar(it)
            StatusBarUtils.setLightStatusBar(it)
            ViewUtils.setHeight(mDatabind.statusBar, StatusBarUtils.getStatusBarHeight(it))
        }
        // 注册
        timeReceiver.register(mActivity)
        AppConstants.setInForeground(true)
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
