/*
 * Runs the workout screen under Robolectric, moving the main looper clock to drive its 3-second
 * countdown and per-second ticks, then the hold-to-finish button that saves a record and opens the
 * result screen. start passes the optional TYPE extra, which sets the title. press sends raw touch
 * events so the hold length can be timed by the clock. The saved row is read back through
 * DataUtils and must match the strings the result intent carries.
 */
package com.teldevia.zszlb

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.teldevia.zszlb.activity.ToolFinishSportActivity
import com.teldevia.zszlb.activity.ToolStartSportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DataUtils
import java.time.Duration

/** The live workout (ToolStartSportFragment in its host) and its finish: result screen and saved record. */
@RunWith(RobolectricTestRunner::class)
class ToolSportTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun start(type: String?): ToolStartSportActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ToolStartSportActivity::class.java)
        // Left out when null, so the screen falls back to its default type, a run.
        type?.let { intent.putExtra("TYPE", it) }
        return Robolectric.buildActivity(ToolStartSportActivity::class.java, intent).setup().get()
    }

    private fun ToolStartSportActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Down time 0 and a point inside the view; the hold length is measured by the looper clock
     * between down and up.
     */
    private fun press(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))

    @Test
    fun workoutCountsDownThenTicksAndPauses() {
        val a = start("骑行")
        assertEquals("骑行中…", a.text(R.id.tvTitle))
        assertEquals(View.GONE, a.findViewById<View>(R.id.clRun).visibility)
        // 0.7 s into the 3 s countdown it shows 2.
        idle(700)
        assertEquals("2", a.text(R.id.tvCountDown))
        // 3.1 s in total, past the end of the countdown.
        idle(2_400) // the countdown ends just after 3 s
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvCountDown).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.clRun).visibility)

        // first tick at 4 s, then one a second: 100 ticks by 103.1 s
        idle(100_000)
        // 100 ticks of one second each format as 00:01:40.
        assertEquals("00:01:40", a.text(R.id.tvTime))
        assertEquals("0.28", a.text(R.id.tvKilometre))
        assertEquals("16", a.text(R.id.tvCalories))

        a.findViewById<View>(R.id.tvPause).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvContinue).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.progressButton).visibility)
        // While paused, ten more seconds leave the time unchanged.
        idle(10_000)
        assertEquals("00:01:40", a.text(R.id.tvTime))

        a.findViewById<View>(R.id.tvContinue).performClick()
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.progressButton).visibility)
        idle(500)
        // After continue, one more tick lands within 0.5 s.
        assertEquals("00:01:41", a.text(R.id.tvTime))
    }

    @Test
    fun workoutWithoutTypeIsARun() {
        assertEquals("跑步中…", start(null).text(R.id.tvTitle))
    }

    @Test
    fun holdingFinishSavesTheWorkoutAndShowsIt() {
        val a = start("跑步")
        // 3 s of countdown then a tick each second, so 63 s gives 60 ticks, 00:01:00.
        idle(63_000) // 60 ticks
        a.findViewById<View>(R.id.tvPause).performClick()
        val finish = a.findViewById<View>(R.id.progressButton)

        // let go too early: nothing happens
        press(finish, MotionEvent.ACTION_DOWN)
        idle(500)
        press(finish, MotionEvent.ACTION_UP)
        idle(2_000)
        assertFalse(a.isFinishing)
        assertNull(shadowOf(a).nextStartedActivity)

        press(finish, MotionEvent.ACTION_DOWN)
        // A 2 s hold with no release finishes the workout and opens the result screen.
        idle(2_000)
        assertTrue(a.isFinishing)
        val shown = shadowOf(a).nextStartedActivity
        assertEquals(ToolFinishSportActivity::class.java.name, shown.component!!.className)
        assertEquals("跑步", shown.getStringExtra("Title"))
        assertEquals("00:01:00", shown.getStringExtra("Time"))
        assertEquals("0.17", shown.getStringExtra("Kilometre"))
        assertEquals("10", shown.getStringExtra("Calories"))

        // Exactly one row is stored, with the same values as the extras.
        DataUtils(a).use { db -> db.readableDatabase.rawQuery("SELECT sport_type, kilometre, time, calories FROM sport", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("跑步", "0.17", "00:01:00", "10"), (0..3).map(it::getString))
        } }

        val result = Robolectric.buildActivity(ToolFinishSportActivity::class.java, shown).setup().get()
        assertEquals("跑步完成", result.findViewById<TextView>(R.id.finishTitleTv).text.toString())
        assertEquals("00:01:00", result.findViewById<TextView>(R.id.finishTimeTv).text.toString())
        result.findViewById<View>(R.id.finishDoneTv).performClick()
        assertTrue(result.isFinishing)
    }
}
