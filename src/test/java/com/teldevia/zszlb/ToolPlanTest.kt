/*
 * Exercises the daily plan list and the plan create and edit form in Robolectric, with the default
 * time zone moved before each test so local time is in the evening, and restored after. Plans
 * persist through PlanDao, and stored() reads them back to check what was saved. Rows come from
 * the real RecyclerView after a forced measure and layout, and tips and option menus through
 * ShadowDialog. Check-in depends on the local time lying within a plan's start and end, so the
 * zone change must happen before any activity is built.
 */
package com.teldevia.zszlb

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.ToolPlanBean
import com.teldevia.zszlb.activity.ToolCreateClockInActivity
import com.teldevia.zszlb.activity.ToolPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.garrilix.common.utils.ClickUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.PlanDao
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** Today's plans (ToolPlanFragment): seeding, check-in, options, the daily reset; and the plan form (ToolAddPlanFragment). */
@RunWith(RobolectricTestRunner::class)
class ToolPlanTest {

    /**
     * Captured at construction, before eveningZone runs, so restoreZone can put back the real
     * default.
     */
    private val zone = TimeZone.getDefault()

    /** Puts the device clock's local time at 20:xx, inside 阅读 18:00-24:00 and outside the other seeded plans. */
    @Before
    fun eveningZone() {
        // The offset is chosen so local hour is 20: at 13:xx UTC it is +7 giving GMT+07:00, at
        // 23:xx UTC it is -3 giving GMT-03:00; minutes stay as they are.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 20 - utcHour)))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A new DAO per call, closed by use after reading all rows, so each call sees the current
     * stored state.
     */
    private fun stored() = PlanDao(RuntimeEnvironment.getApplication()).use { it.queryAll() }

    /**
     * Uses the shifted default zone, so it matches the date the activity formats.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    private fun plans() = Robolectric.buildActivity(ToolPlanActivity::class.java).setup().get().also { idle() }

    /**
     * A RecyclerView binds no children until laid out, so it is measured and laid out at a fixed
     * 1080x2400; only the rows bound at that size are returned.
     */
    private fun rows(a: Activity, id: Int): List<View> {
        val list = a.findViewById<RecyclerView>(id)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Encodes each row as text: + for the add cell, else title and time, with a check mark when
     * itemLay is selected, the checked-in state.
     */
    private fun cells(a: Activity) = rows(a, R.id.recyclerView).map { cell ->
        if (cell.findViewById<View>(R.id.addTv).visibility == View.VISIBLE) "+"
        else cell.findViewById<TextView>(R.id.titleTv).text.toString() + " " + cell.findViewById<TextView>(R.id.timeTv).text +
            (if (cell.findViewById<View>(R.id.itemLay).isSelected) " ✓" else "")
    }

    private fun cell(a: Activity, title: String) =
        rows(a, R.id.recyclerView).first { it.findViewById<TextView>(R.id.titleTv).text == title }

    /**
     * Reads the newest dialog's text, which is the tip a check-in opens.
     */
    private fun tip(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textTv).text.toString()

    @Test
    fun firstDayIsSeededShownAndCheckedIn() {
        val a = plans()
        assertEquals(today(), a.findViewById<TextView>(R.id.dateTv).text.toString())
        // No stored plans, so four defaults are seeded, followed by the add cell.
        assertEquals(listOf("跑步 6:00～8:00", "午休 12:00～13:00", "健身 17:00～18:00", "阅读 18:00～00:00", "+"), cells(a))

        // inside 18:00-24:00: checked in, saved, shown; a second tap is told it was done
        cell(a, "阅读").findViewById<View>(R.id.itemLay).performClick()
        assertEquals("打卡成功", tip())
        assertEquals("阅读 18:00～00:00 ✓", cells(a)[3])
        // Only the fourth plan's type became 1, the stored mark of a check-in.
        assertEquals(listOf(0, 0, 0, 1), stored().map { it.type })
        // The second tip opens 1 s after the first, so at 2.1 s the first, due at 2 s, is closed
        // while the second, due at 3 s, still shows; by 3.1 s it is closed too.
        idle(1_000)
        val first = ShadowDialog.getLatestDialog()
        cell(a, "阅读").findViewById<View>(R.id.itemLay).performClick()
        assertEquals("已打卡", tip())
        // both tips close, each 2 s after it opened
        idle(1_100)
        assertFalse(first.isShowing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle(1_000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // outside 6:00-8:00: the error dialog, closed by its button
        cell(a, "跑步").findViewById<View>(R.id.itemLay).performClick()
        val err = ShadowDialog.getLatestDialog()
        assertTrue(err.isShowing)
        err.findViewById<View>(R.id.submitTv).performClick()
        assertFalse(err.isShowing)
        // A failed check-in leaves the stored type at 0.
        assertEquals(0, stored()[0].type)
    }

    @Test
    fun checkInsLastTheDayAndANewDayReopensEveryPlan() {
        // Stored as checked in on an old date, so the next load treats today as a new day for it.
        PlanDao(RuntimeEnvironment.getApplication()).use { it.insert(ToolPlanBean(0, "冥想", "2000-01-01", "0:00", "24:00").apply { type = 1 }) }

        // first load of the day: the old plan moves to today, open again; no defaults once a plan exists
        val a = plans()
        // The stored end 24:00 is displayed as 00:00, and no check mark shows because the move to
        // today reset the check-in.
        assertEquals(listOf("冥想 0:00～00:00", "+"), cells(a))
        assertEquals(today(), stored()[0].date)
        cell(a, "冥想").findViewById<View>(R.id.itemLay).performClick()
        assertEquals("打卡成功", tip())

        // later loads the same day keep the check-in
        assertEquals(listOf("冥想 0:00～00:00 ✓", "+"), cells(plans()))
    }

    @Test
    fun planOptionsDeleteOrEdit() {
        val a = plans()
        // iconIv opens the options dialog; delete closes it, toasts, and removes the row from the
        // list.
        cell(a, "跑步").findViewById<View>(R.id.iconIv).performClick()
        val options = ShadowDialog.getLatestDialog()
        options.findViewById<View>(R.id.planDeleteTv).performClick()
        assertFalse(options.isShowing)
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("午休", "健身", "阅读", "+"), cells(a).map { it.substringBefore(' ') })

        cell(a, "健身").findViewById<View>(R.id.iconIv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.planEditTv).performClick()
        // Edit starts the form for a result, passing the plan as a Serializable extra under the
        // key ToolPlanBean.
        val edit = shadowOf(a).nextStartedActivityForResult
        assertEquals(ToolCreateClockInActivity::class.java.name, edit.intent.component!!.className)
        assertEquals("健身", (edit.intent.getSerializableExtra("ToolPlanBean") as ToolPlanBean).title)
    }

    private fun form(intent: Intent) = Robolectric.buildActivity(ToolCreateClockInActivity::class.java, intent).setup().get().also { idle() }

    @Test
    fun aNewPlanIsMadeAndShown() {
        val a = plans()
        // The last row is the add cell.
        rows(a, R.id.recyclerView).last().performClick()
        val request = shadowOf(a).nextStartedActivityForResult
        val f = form(request.intent)
        assertEquals("制定计划", f.findViewById<TextView>(R.id.titleTv).text.toString())
        val save = f.findViewById<TextView>(R.id.addPlanSaveTv)
        // Save looks disabled until both a title and a slot are chosen, yet clicks still reach its
        // listener and a toast names what is missing.
        assertFalse(save.isEnabled)

        save.performClick()
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast())
        f.findViewById<EditText>(R.id.addPlanInputTitleEt).setText("背单词")
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.addPlanTitleCleanIv).visibility)
        assertFalse(save.isEnabled)
        save.performClick()
        assertEquals("请选择计划时间段", ShadowToast.getTextOfLatestToast())

        val slots = rows(f, R.id.addPlanRecyclerView)
        // Six time slots; index 1 is 8:00 to 12:00, as the new row later shows.
        assertEquals(6, slots.size)
        idle(ClickUtils.INTERVAL_MS) // past the app-wide tap throttle of earlier taps
        slots[1].performClick()
        assertTrue(rows(f, R.id.addPlanRecyclerView)[1].isSelected)
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals("添加计划成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(f.isFinishing)

        // The list reloads on this result even though it is RESULT_CANCELED, and the new plan
        // appears before the add cell.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("背单词 8:00～12:00", cells(a)[4])
        assertEquals("+", cells(a)[5])
    }

    @Test
    fun aPlanIsEdited() {
        val a = plans()
        // The second stored row is the seeded 12:00 to 13:00 plan, whose slot is index 2 in the
        // form.
        val plan = stored()[1]
        val intent = Intent(a, ToolCreateClockInActivity::class.java).putExtra("ToolPlanBean", plan)
        val f = form(intent)
        assertEquals("编辑计划", f.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals("午休", f.findViewById<EditText>(R.id.addPlanInputTitleEt).text.toString())
        assertEquals(listOf(false, false, true, false, false, false), rows(f, R.id.addPlanRecyclerView).map { it.isSelected })
        val save = f.findViewById<TextView>(R.id.addPlanSaveTv)
        assertTrue(save.isEnabled)

        // Clearing the title disables save; typing a new one re-enables it without picking the
        // slot again.
        f.findViewById<View>(R.id.addPlanTitleCleanIv).performClick()
        assertFalse(save.isEnabled)
        f.findViewById<EditText>(R.id.addPlanInputTitleEt).setText("小睡")
        save.performClick()
        assertEquals("修改计划成功！", ShadowToast.getTextOfLatestToast())
        // Only the title changed; the stored times stay.
        assertEquals("小睡 12:00～13:00", stored()[1].let { "${it.title} ${it.startTime}～${it.endTime}" })
    }
}
