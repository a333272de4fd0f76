/*
 * Drives the sleep record feature under Robolectric through SleepRecordActivity and its
 * RecordViewModel. The model's stateLiveData picks the screen shown: 0 is ready, 2 is result, and
 * the recording screen comes between. Each test first resets ClickUtils, gives the raw
 * default_alarm sound a 3 s length, and records every MediaPlayer shadow created, so a test can
 * tell whether an alarm played. RecordMediaPlayer is stopped after each test. Uses are counted in
 * SpUtils under KEY_USE_TIMES_SLEEP_RECORD: a watched video grants three, and a night ended by a
 * long press takes one. The tests cover the microphone permission, the wake tick, the result grid
 * and both unlock dialogs.
 */
package com.garrilix.walk.sleep

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.event.SleepRecordUnLockEvent
import com.garrilix.common.utils.ClickUtils
import com.garrilix.walk.R
import com.garrilix.walk.sleep.record.RecordMediaPlayer
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity
import com.garrilix.walk.sleep.ui.dialog.SleepRecordDialogFragment
import com.garrilix.walk.sleep.ui.dialog.SleepRecordResultAdDialogFragment
import com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment
import com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import me.simple.picker.widget.TextPickerView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.SpUtils
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SleepRecordTest {

    private val main get() = shadowOf(Looper.getMainLooper())
    /**
     * Filled by the create listener with every MediaPlayer made during a test; the alarm checks
     * ask whether any of them really plays.
     */
    private val alarmsStarted = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun alarmSound() {
        ClickUtils.reset()
        val app = RuntimeEnvironment.getApplication()
        // Without this media info, the alarm's player could not prepare the raw sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.default_alarm}"),
            ShadowMediaPlayer.MediaInfo(3_000, 0))
        ShadowMediaPlayer.setCreateListener { _, shadow -> alarmsStarted += shadow }
    }

    @After
    fun stopPlayer() = RecordMediaPlayer.stop()

    private fun open(): SleepRecordActivity {
        val activity = Robolectric.buildActivity(SleepRecordActivity::class.java).setup().get()
        // Runs the work posted during setup, so the first screen's fragment is in place.
        main.idle()
        return activity
    }

    private fun vm(activity: FragmentActivity) = ViewModelProvider(activity)[RecordViewModel::class.java]

    /** The screen SleepRecordFragment shows now (ready, recording or result). */
    private fun screen(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.fragments[0].childFragmentManager.fragments.single()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Unlike HomeHost.texts, this also collects hidden and blank texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits out the app's 500 ms tap throttle, then taps. */
    private fun tap(view: View) {
        main.idleFor(Duration.ofSeconds(1))
        view.performClick()
        main.idle()
    }

    /**
     * Grants the permission on the application shadow, so the next permission check passes without
     * a request.
     */
    private fun grantMicrophone() = shadowOf(RuntimeEnvironment.getApplication() as Application)
        .grantPermissions(Manifest.permission.RECORD_AUDIO)

    /** Opens the sleep record with the microphone granted and starts the night. */
    private fun startNight(): SleepRecordActivity {
        grantMicrophone()
        val activity = open()
        // With the microphone already granted, the start tap goes straight to the recording
        // screen.
        tap(screen(activity).requireView().findViewById(R.id.startButton))
        assertTrue(screen(activity) is SleepRecordingFragment)
        return activity
    }

    /** Keeps clear of a minute's last seconds, for steps that compare with the wall clock. */
    private fun awayFromMinuteEnd() {
        // At second 57 or later it sleeps 4 s, so the next steps all fall within one minute. For
        // example, at 12:00:58 the steps run from 12:01:02.
        if (Calendar.getInstance().get(Calendar.SECOND) >= 57) Thread.sleep(4000)
    }

    /**
     * Formats in the default time zone, as the screens' clock texts do.
     */
    private fun hhmm(ms: Long) = SimpleDateFormat("HH:mm").format(Date(ms))

    @Test
    fun aNightRunsFromStartToResultWithItsRecordingListedAndPlayed() {
        val activity = open()
        val ready = screen(activity).requireView()
        // State 0 is the ready screen.
        assertEquals(0, vm(activity).stateLiveData.value)
        assertTrue("睡眠记录" in texts(ready.findViewById(R.id.titleBar)))
        // A second activity is opened only to test the back arrow, the title bar's first child, so
        // the activity used below stays open.
        val left = open() // the ready screen's back leaves the sleep record
        tap(screen(left).requireView().findViewById<ViewGroup>(R.id.titleBar).getChildAt(0))
        assertTrue(left.isFinishing)

        // no microphone yet: the start asks for it; a refusal keeps the ready screen
        tap(ready.findViewById(R.id.startButton))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        // The denial is handed back through onRequestPermissionsResult, and the state stays 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        main.idle()
        assertEquals(0, vm(activity).stateLiveData.value)

        // granted: the answer itself starts the night, and the microphone records to a .wav file
        tap(ready.findViewById(R.id.startButton))
        // The permission is granted after the request and before the answer, so the granted answer
        // finds it held.
        grantMicrophone()
        main.idleFor(Duration.ofSeconds(1))
        val again = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        main.idle()
        // The granted answer alone starts the night, with no second tap on start.
        assertTrue(screen(activity) is SleepRecordingFragment)
        assertTrue(vm(activity).isRecording())
        // The view model keeps exactly one recording path.
        val path = vm(activity).getPaths().single()
        assertTrue(path.endsWith(".wav"))

        // the wake-up minute's tick ends the night with the alarm; no uses are left to take (not -1)
        awayFromMinuteEnd()
        val now = Calendar.getInstance()
        // The wake time is set to the current minute, so the next tick falls on it.
        SpUtils.put("WAKEUP_TIME_KEY", now.get(Calendar.HOUR_OF_DAY))
        SpUtils.put("WAKEUP_TIME_MINUTE_KEY", now.get(Calendar.MINUTE))
        // The tick ends the night: state 2, recording stopped, uses still 0, and the one
        // MediaPlayer made, the alarm, really playing.
        activity.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        main.idle()
        assertEquals(2, vm(activity).stateLiveData.value)
        assertFalse(vm(activity).isRecording())
        assertEquals(0, SpUtils.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0))
        assertTrue(alarmsStarted.single().isReallyPlaying)

        // the result lists the recording by the time it began
        val result = screen(activity) as SleepRecordResultFragment
        val root = result.requireView()
        assertEquals("睡眠声音 (共1条)", text(root, R.id.soundTitle))
        val list = root.findViewById<RecyclerView>(R.id.resultRv)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        // The recording file is named by its start time in milliseconds, so the row's time is that
        // number formatted as HH:mm.
        assertEquals(hhmm(File(path).name.removeSuffix(".wav").toLong()), text(row, R.id.itemTimeTv))

        // the sounds are locked: a tap offers the video; once it is watched, a tap plays, another pauses
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(60_000, 0))
        tap(row)
        // The unlock dialog is a child of the result fragment; its video button dismisses it.
        val unlock = result.childFragmentManager.fragments.single() as SleepRecordResultAdDialogFragment
        tap(unlock.requireDialog().findViewById(R.id.btnLay))
        assertNull(unlock.dialog)
        // Once unlocked, each tap on the row switches between playing and paused.
        tap(row)
        assertEquals(path, RecordMediaPlayer.getCurrentPath())
        assertTrue(RecordMediaPlayer.isPlaying())
        assertEquals(60_000, row.findViewById<ProgressBar>(R.id.itemProgressBar).max)
        tap(row)
        assertFalse(RecordMediaPlayer.isPlaying())
        tap(row)
        assertTrue(RecordMediaPlayer.isPlaying())
    }

    @Test
    fun theNightScreenShowsClockRestAndWakeTimeTakesANewWakeTimeAndEndsOnALongPress() {
        // Two uses left, so the long press below leaves one.
        SpUtils.putInt("KEY_USE_TIMES_SLEEP_RECORD", 2)
        val activity = startNight()
        val night = screen(activity).requireView()
        val now = System.currentTimeMillis()
        // The clock text may have been set in the minute before this read, so either minute
        // passes.
        assertTrue(text(night, R.id.timeText) in setOf(hhmm(now), hhmm(now - 60_000)))
        // No wake time has been stored in this test, and 08:00 shows.
        assertEquals("将于08:00唤醒你", text(night, R.id.wakeupText))

        // a wake time 1 h 30 min ahead, picked in the alarm dialog
        awayFromMinuteEnd()
        // 90 minutes ahead, so the rest text reads exactly 1 hour 30 minutes while the minute
        // stays the same.
        val wake = Calendar.getInstance().apply { add(Calendar.MINUTE, 90) }
        tap(night.findViewById(R.id.alarmView))
        val dialog = ShadowDialog.getLatestDialog()
        // Picker items are two-digit strings, so the hour and minute are padded with %02d.
        dialog.findViewById<TextPickerView>(R.id.pickerViewHour).setSelectedItem("%02d".format(wake.get(Calendar.HOUR_OF_DAY)))
        dialog.findViewById<TextPickerView>(R.id.pickerViewMinute).setSelectedItem("%02d".format(wake.get(Calendar.MINUTE)))
        tap(dialog.findViewById(R.id.tvConfirm))
        assertFalse(dialog.isShowing)
        assertEquals("你还能休息：1小时30分钟", text(night, R.id.restText))
        assertEquals("将于${hhmm(wake.timeInMillis)}唤醒你", text(night, R.id.wakeupText))

        // a minute's tick that is not the wake minute: the night goes on
        activity.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        main.idle()
        // This tick is not at the wake minute, so recording goes on.
        assertTrue(vm(activity).isRecording())

        // a long press, 7 h into the night, ends it now: without the alarm, taking one use, and the
        // result keeps the bed time
        awayFromMinuteEnd()
        // Bed time is set seven hours back at second 0, through the view model instead of waiting.
        val bed = Calendar.getInstance().apply { set(Calendar.SECOND, 0); add(Calendar.HOUR_OF_DAY, -7) }.timeInMillis
        vm(activity).setStartTime(bed)
        // The long press on alarmView ends the night at once: the result screen shows, one use is
        // taken and no alarm plays.
        screen(activity).requireView().findViewById<View>(R.id.alarmView).performLongClick()
        main.idle()
        assertTrue(screen(activity) is SleepRecordResultFragment)
        assertEquals(1, SpUtils.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0))
        assertTrue(alarmsStarted.none { it.isReallyPlaying })
        val grid = screen(activity).requireView().findViewById<RecyclerView>(R.id.topRv)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // Grid cell 0 holds the bed time and cell 2 the duration.
        assertTrue(hhmm(bed) in texts(grid.getChildAt(0)))
        assertTrue("7小时0分钟" in texts(grid.getChildAt(2)))
    }

    @Test
    fun theResultShowsBedWakeDurationAndQuality() {
        // A fixed start at 23:00:00.000, so every case shows 23:00 as the bed time.
        val day = Calendar.getInstance().apply { set(2026, 0, 10, 23, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val minute = 60_000L
        // (asleep, shown duration, quality): quality goes by whole hours, a started minute counts whole
        val cases = listOf(
            Triple(7 * 60 + 30, "7小时30分钟", "良好"),
            Triple(5 * 60 + 59, "5小时59分钟", "差"),
            Triple(6 * 60, "6小时0分钟", "尚可"),
            Triple(10 * 60, "10小时0分钟", "睡多了"),
        )
        // Each case opens a fresh activity and moves it to the result screen by setting the times
        // and state 2 directly, with no recording made.
        for ((mins, duration, quality) in cases) {
            val activity = open()
            vm(activity).setStartTime(day)
            vm(activity).setEndTime(day + mins * minute)
            vm(activity).stateLiveData.value = 2
            main.idle()
            val root = screen(activity).requireView()
            val grid = root.findViewById<RecyclerView>(R.id.topRv)
            grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
            // Blank texts are dropped, leaving a label and a value in each of the four cells, in
            // grid order.
            val cells = (0 until grid.childCount).map { texts(grid.getChildAt(it)).filter(String::isNotEmpty) }
            assertEquals(listOf(
                listOf("上床时间:", "23:00"), listOf("起床时间:", hhmm(day + mins * minute)),
                listOf("睡眠时长:", duration), listOf("睡眠质量:", quality)), cells)
            // With no recording the sound count is 0 and the empty text shows.
            assertEquals("睡眠声音 (共0条)", text(root, R.id.soundTitle))
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.emptyTv).visibility)
        }

        // 7 h 59 min 30 s: shown as 8 h, not "7小时60分钟"
        val activity = open()
        vm(activity).setStartTime(day)
        vm(activity).setEndTime(day + 479 * minute + 30_000)
        vm(activity).stateLiveData.value = 2
        main.idle()
        val grid = screen(activity).requireView().findViewById<RecyclerView>(R.id.topRv)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        assertTrue("8小时0分钟" in texts(grid.getChildAt(2)))

        // back leaves the sleep record
        val bar = screen(activity).requireView().findViewById<ViewGroup>(R.id.titleBar)
        bar.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }

    private fun <T : Fragment> show(activity: FragmentActivity, dialog: T): T {
        // commitNow adds the dialog fragment at once, so its dialog and views exist when show
        // returns.
        activity.supportFragmentManager.beginTransaction().add(dialog, "dialog").commitNow()
        main.idle()
        return dialog
    }

    @Test
    fun theSoundUnlockDialogReportsCloseAndVideoAndLetsGoOfEventsWhenCancelled() {
        // A plain FragmentActivity hosts the dialogs, apart from the sleep record screens.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        fun dialog() = show(activity, SleepRecordResultAdDialogFragment.newInstance().apply {
            setOpenAction("t") { results += it }
        })

        val closed = dialog()
        // Close reports 0, and the dialog leaves EventBus.
        tap(closed.requireDialog().findViewById(R.id.closeIv))
        assertEquals(listOf(0), results)
        assertFalse(EventBus.getDefault().isRegistered(closed))

        val cancelled = dialog()
        // A cancel reports nothing, but the dialog still leaves EventBus.
        cancelled.requireDialog().cancel()
        main.idle()
        assertFalse(EventBus.getDefault().isRegistered(cancelled))

        val watched = dialog()
        // The video button reports 1 and dismisses the dialog.
        tap(watched.requireDialog().findViewById(R.id.btnLay))
        assertEquals(listOf(0, 1), results)
        assertNull(watched.dialog)
    }

    @Test
    fun theRecordUnlockDialogGrantsUsesForAVideoAndOpensWhenUnlocked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        fun dialog() = show(activity, SleepRecordDialogFragment.newInstance().apply {
            setOpenAction("t") { results += it }
        })

        // locked: a dialog cancelled by an outside tap takes no later unlock
        val cancelled = dialog()
        // The cancelled dialog reports nothing later: after the unlock below, results holds one
        // entry, from the second dialog only.
        cancelled.requireDialog().cancel()
        main.idle()

        // locked: the video grants three uses and opens
        val locked = dialog()
        assertEquals("看视频解锁功能", text(locked.requireView(), R.id.tvAction))
        // With no uses left, the video sets three uses and reports 1.
        tap(locked.requireDialog().findViewById(R.id.btnLay))
        assertEquals(3, SpUtils.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0))
        assertEquals(listOf(1), results)

        // unlocked: it opens at once, taking nothing
        val unlocked = dialog()
        // With uses left the action text changes, and a tap opens without taking a use.
        assertEquals("开始记录睡眠", text(unlocked.requireView(), R.id.tvAction))
        tap(unlocked.requireDialog().findViewById(R.id.btnLay))
        assertEquals(listOf(1, 1), results)
        assertEquals(3, SpUtils.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0))

        // A later SleepRecordUnLockEvent grants no further uses.
        EventBus.getDefault().post(SleepRecordUnLockEvent())
        assertEquals(3, SpUtils.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0))
    }
}
