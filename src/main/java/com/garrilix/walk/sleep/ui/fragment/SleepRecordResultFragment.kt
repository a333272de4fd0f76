/*
 * Shows the result of a recorded sleep session: it reads start and end times and recorded audio
 * paths from the activity-scoped RecordViewModel, fills a two-column summary grid and a list of
 * sound clips, and loads a banner ad for non-VIP users. Tapping a clip first passes an unlock gate
 * (an ad dialog while AppSwitches.isKspjssmsy_switch is on), then plays or pauses it through the
 * shared RecordMediaPlayer while a Timer copies the playback position into that row's ProgressBar.
 * initData reads recordViewModel, which is only assigned in initView, so initView has to run
 * first. onDestroy stops the shared player, cancels the timer and releases the local alarm player.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordResultBinding
import com.garrilix.walk.sleep.record.RecordMediaPlayer
import com.garrilix.walk.sleep.ui.adapter.SleepResultAdapter
import com.garrilix.walk.sleep.ui.adapter.SleepResultTopAdapter
import com.garrilix.walk.sleep.ui.dialog.SleepRecordResultAdDialogFragment
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AppSwitches
import unnamed.DateUtils
import unnamed.EventReporter
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.ViewUtils

class SleepRecordResultFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordResultBinding>() {
    /**
     * Used as the fragment tag when the unlock dialog is shown.
     */
    private val TAG: String = this::class.java.simpleName

    /**
     * The timer and progressBar track the single row being watched; onPlayerStateChanged also
     * resyncs whichever bar was bound last.
     */
    private var timer: Timer? = null
    private var progressBar: ProgressBar? = null

    private lateinit var recordViewModel: RecordViewModel
    private val topAdapter by lazy { SleepResultTopAdapter() }
    private val resultAdapter by lazy { SleepResultAdapter() }
    private val proxyClick by lazy { ProxyClick() }
    /**
     * Built on first use, which is playAlarmIfEnabled when the alarm preference is on, otherwise
     * onDestroy.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(mActivity, R.raw.default_alarm)
    }

    // Set once the user has unlocked playback through the ad dialog
    private var adUnlocked: Boolean = false

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tap proceeds only when ClickUtils.isValidClick() returns true.
        if (!ClickUtils.isValidClick()) return
        if (!isUnlocked()) {
            val dialog = SleepRecordResultAdDialogFragment.newInstance()
            // A result of 1 unlocks playback for the rest of this fragment's life; any other
            // result shows the interstitial for scene 1018 without unlocking. The clip does not
            // start here, so the user taps the row again.
            dialog.setOpenAction("睡眠记录结果解锁弹窗") {
                if (it == 1) {
                    adUnlocked = true
                } else {
                    showAd(1018)
                }
            }
            dialog.show(childFragmentManager, TAG)
            return
        }
        // Items are Pair<Long, String> with the file path second; a missing item or wrong type
        // yields an empty path, and the tap does nothing.
        val data = (resultAdapter.data.getOrNull(position) as? Pair<*, *>)
        val path = (data?.second as? String) ?: ""
        val currentProgressBar =
            resultAdapter.getViewByPosition(position, R.id.itemProgressBar)
        if (!TextUtils.isEmpty(path)) {
            // A tap on the clip already loaded toggles pause and resume; a tap on another clip
            // starts it and rebinds the timer to that row's bar.
            if (RecordMediaPlayer.getCurrentPath() == path) {
                if (RecordMediaPlayer.isPlaying()) {
                    RecordMediaPlayer.pause()
                    stopWatchJob()
                } else {
                    RecordMediaPlayer.resume()
                    // The cast needs the row view to hold an itemProgressBar.
                    this.startWatchJob(currentProgressBar as ProgressBar)
                }
            } else {
                RecordMediaPlayer.play(path)
                startWatchJob(currentProgressBar as ProgressBar)
            }
        }
    }

    private fun isUnlocked(): Boolean {
        // Playback is open when the switch is off, or after the dialog reported an unlock.
        return !AppSwitches.isKspjssmsy_switch() || adUnlocked
    }

    private fun startWatchJob(progressBar: ProgressBar) {
        // Cancels the previous timer first, so only one bar is ever updated.
        stopWatchJob()
        timer = Timer()
        this.progressBar = progressBar
        val duration = RecordMediaPlayer.getDuration()
        val progress = RecordMediaPlayer.getCurrentPosition()
        progressBar.max = duration
        progressBar.progress = progress
        // Runs every 50 ms on the timer's background thread; the progress write is launched on
        // lifecycleScope, which runs on the main thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope.launch {
                    progressBar.progress = RecordMediaPlayer.getCurrentPosition()
                }
            }
        }, 0, 50)
    }

    private fun stopWatchJob() {
        try {
            timer?.cancel()
        } catch (e: Throwable) {
        }
        // A cancelled java.util.Timer cannot take new tasks, so it is dropped and startWatchJob
        // creates a fresh one.
        timer = null
    }

    private fun loadAd(frameLayout: FrameLayout) {
        if (AppConstants.isVip()) {
            // invisible rather than gone keeps the container's space in the layout.
            frameLayout.invisible()
            return
        }
        val adPresenter = AdPresenter.getInstance(mActivity)
        adPresenter.configure(true, "睡眠记录结果页", "")
        adPresenter.loadAdInto(mActivity, frameLayout)
    }

    override fun createObserver() {
        RecordMediaPlayer.getStateLiveData().observe(viewLifecycleOwner, ::onPlayerStateChanged)
    }

    private fun onPlayerStateChanged(playing: Boolean?) {
        // The Boolean state is ignored; this only resyncs the max and position of the last bound
        // bar, and does nothing before any bar is bound.
        progressBar?.max = RecordMediaPlayer.getDuration()
        progressBar?.progress = RecordMediaPlayer.getCurrentPosition()
    }

    override fun initData() {
        val startTime = DateUtils.format(recordViewModel.getStartTime(), "HH:mm")
        val endTime = DateUtils.format(recordViewModel.getEndTime(), "HH:mm")
        // A negative span is clamped to zero, and a started minute counts as whole. Example:
        // 27,030,000 ms gives total 27060 s, hours 7, mins 31, sec 0.
        val diff = max(recordViewModel.getEndTime() - recordViewModel.getStartTime(), 0L)
        val total = (diff / 1000 + 59) / 60 * 60
        val hours = total.div(3600)
        val mins = total.rem(3600).div(60)
        val sec = total.rem(60)
        // Quality comes from whole hours only: under 6, 6, 7 to 9, and 10 or more each get a
        // different label.
        val quality = when {
            hours < 6 -> {
                "差"
            }
            hours in 6 until 7 -> {
                "尚可"
            }
            hours in 7 until 10 -> {
                "良好"
            }
            else -> {
                "睡多了"
            }
        }
        topAdapter.setList(
            listOf(
                Triple(Color.parseColor("#0C66FC"), "上床时间:", startTime),
                Triple(Color.parseColor("#FC720C"), "起床时间:", endTime),
                Triple(
                    Color.parseColor("#FC0C0C"),
                    "睡眠时长:",
                    "$hours<small><small>小时</small></small>${mins + if (sec > 0) 1 else 0}<small><small>分钟</small></small>"
                ),
                Triple(Color.parseColor("#B20CFC"), "睡眠质量:", quality),
            )
        )
        val paths = ArrayList<Pair<Long, String>>()
        recordViewModel.getPaths().forEach {
            val file = File(it)
            // The file name without ".wav" must parse as a Long, e.g. "12345.wav" gives 12345; the
            // pair keeps that number with the full path.
            val time = file.name.replace(".wav", "").toLong()
            paths.add(Pair(time, it))
        }
        resultAdapter.setList(paths)
        mDatabind.soundTitle.text = "睡眠声音 (共${paths.size}条)"

        // With no recordings, the empty image and text replace the list.
        if (paths.isEmpty()) {
            mDatabind.emptyIv.visible()
            mDatabind.emptyTv.visible()
            mDatabind.resultRv.gone()
        } else {
            mDatabind.emptyIv.gone()
            mDatabind.emptyTv.gone()
            mDatabind.resultRv.visible()
        }

        loadAd(mDatabind.ttExpressContainer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment sees the same RecordViewModel as other
        // fragments of that activity.
        recordViewModel = ViewModelProvider(mActivity).get(RecordViewModel::class.java)
        mDatabind.vm = recordViewModel
        mDatabind.click = proxyClick
        val titleBar = mDatabind.titleBarLayout.titleBar
        titleBar.setTitle("睡眠分析")
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                proxyClick.finishActivity()
            }

            override fun onTitleClick(titleBar: View?) {

            }

            override fun onRightClick(titleBar: View?) {
            }
        })

        val topRv = mDatabind.topRv
        // Two columns lay out the four summary cells as a 2×2 grid.
        topRv.layoutManager = GridLayoutManager(topRv.context, 2)
            .apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        topRv.adapter = topAdapter

        val resultRv = mDatabind.resultRv
        resultRv.layoutManager = LinearLayoutManager(resultRv.context)
            .apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        resultRv.adapter = resultAdapter
        resultAdapter.setOnItemClickListener(this::onItemClick)

        // The alarm sound plays when the view is set up, if the preference is on.
        playAlarmIfEnabled()
        EventReporter.getInstance().onEvent(AppConstants.application, "sleepdata-show")
    }

    override fun layoutId(): Int {
        return R.layout.fragment_sleep_record_result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared player before the timer goes, then frees the local alarm player, which
        // cannot be used afterwards.
        RecordMediaPlayer.stop()
        stopWatchJob()
        mediaPlayer.reset()
        mediaPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Makes the status bar transparent and sizes the statusBar spacer view to its height.
            StatusBarUtils.setTransparentStatusBar(it)
            StatusBarUtils.setLightStatusBar(it)
            ViewUtils.setHeight(mDatabind.statusBar, StatusBarUtils.getStatusBarHeight(it))
        }
    }

    private fun showAd(sence: Int) {
        // VIP users never see the interstitial; the scene number is passed on unchanged.
        if (AppConstants.isVip()) return
        InterstitialAdPresenter.getInstance(mActivity).show(mActivity, sence)
    }

    private fun playAlarmIfEnabled() {
        // Reads the saved "IS_OPEN_ALARM" flag.
        if (!SpUtils.getBoolean("IS_OPEN_ALARM")) {
            return
        }
        try {
            // Any failure to start is only printed, so the screen still opens.
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bound as the layout's click handler and also used by the title bar's back button.
     */
    inner class ProxyClick {
        fun finishActivity() {
            mActivity.finish()
        }
    }
}
