/*
 * Tests the new-user dialogs by constructing each popup directly and showing it with
 * XPopup.Builder(...).asCustom on the test's activity, then idling the main looper. Every callback
 * value lands in the shared got list, so assertions check both what was delivered and in what
 * order. The red-packet test replaces AppConfigManager.appConfig.userData, so the value captured
 * at construction is restored after each test. ReminderSettings state persists between the steps
 * of a test, which the reminder checks rely on.
 */
package com.garrilix.walk.dialogk

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.R
import com.garrilix.walk.utils.ReminderSettings
import com.garrilix.walk.widget.SmallTrackSwitch
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigManager
import java.time.Duration

/** The new-user dialogs, each opened through its own entry from a host activity. */
@RunWith(RobolectricTestRunner::class)
class KNewDialogsTest {

    /**
     * JUnit builds a new instance per test, so each test has its own activity and an empty got.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val got = mutableListOf<Any>()
    /**
     * Captured before any test can replace it; restoreUser puts it back.
     */
    private val userData = AppConfigManager.appConfig.userData

    @After
    fun restoreUser() {
        AppConfigManager.appConfig.userData = userData
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due; with 0 it runs
     * only what is already pending.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns the same popup it was given, so calls can chain on it.
     */
    private fun <T : BasePopupView> open(popup: T): T {
        XPopup.Builder(activity).asCustom(popup).show()
        idle()
        return popup
    }

    private fun text(popup: View, id: Int) = popup.findViewById<TextView>(id).text.toString()

    @Test
    fun signInGridMarksTodayAndSignsItIn() {
        val week = SignInDataHomeBean().apply {
            // Days 1 to 7 with gold of day × 100; day 3 alone gets true and 1 in the last two
            // fields, and the grid shows it as today.
            daily_gold = (1..7).map { SignInDataHomeBean.DailyGold(it, it * 100, it == 3, if (it == 3) 1 else 0) }
        }
        val popup = open(KNewSignInTaskDialog(activity, week, { got += it }, { got += "closed" }))
        val grid = popup.findViewById<RecyclerView>(R.id.signInRv)
        // Measuring at an exact 900 px width and laying out makes the RecyclerView bind its cells;
        // without this, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        grid.layout(0, 0, 900, 1000)
        fun cell(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        // Day 1, before today, shows as signed; day 7 shows 7 × 100 = +700.
        assertEquals("已签", text(cell(0), R.id.tv_sign_gold))
        assertEquals("今天", text(cell(2), R.id.tv_sign_day))
        assertEquals("+700", text(cell(6), R.id.tv_sign_gold))
        // The seventh cell spans 2 grid columns.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(6))

        // The switch turns the reminder on and requests a permission whose request code is checked
        // next.
        popup.findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch).performClick()
        assertTrue(ReminderSettings.isReminderOn(activity))
        assertEquals(39321, shadowOf(activity).lastRequestedPermission.requestCode)

        popup.findViewById<View>(R.id.signInBtn).performClick()
        // single() also proves only one value was delivered: day 3's DailyGold.
        assertEquals(3, (got.single() as SignInDataHomeBean.DailyGold).day)
        assertFalse(popup.isShow)
        // A fresh popup on the same week; its closeIv delivers "closed".
        open(KNewSignInTaskDialog(activity, week, { got += it }, { got += "closed" }))
            .findViewById<View>(R.id.closeIv).performClick()
        assertEquals("closed", got.last())
    }

    @Test
    fun withdrawArrivedOffersTheReminderOnceThenGoesOn() {
        // payType 2, with the calendar reminder to be offered.
        val result = WithdrawResult(money = "0.3", payType = 2, isShowCalendarRemind = true)
        val popup = open(KNewTxSuccessDialog(activity, result) { got += it })
        // The money is shown prefixed with "+".
        assertEquals("+0.3", text(popup, R.id.moneyTv))
        assertEquals("提醒我明日签到", text(popup, R.id.submitBtnTv))
        // The first tap only turns the reminder on and relabels the button, delivering nothing;
        // the second tap delivers 0 and dismisses.
        popup.findViewById<View>(R.id.submitBtnTv).performClick()
        assertTrue(ReminderSettings.isReminderOn(activity))
        assertEquals("继续赚钱", text(popup, R.id.submitBtnTv))
        assertTrue(got.isEmpty())
        popup.findViewById<View>(R.id.submitBtnTv).performClick()
        assertEquals(listOf<Any>(0), got)
        assertFalse(popup.isShow)

        // With the reminder on, the button goes on at once.
        val again = open(KNewTxSuccessDialog(activity, result) { got += it })
        assertEquals("继续赚钱", text(again, R.id.submitBtnTv))
    }

    @Test
    fun newUserPacketCountsDownAndSendsItselfOnceTheVideoIsReady() {
        val user = AppConfigBean.UserDataBean().apply {
            // The markup is stripped when shown, leaving "0.30元".
            money = "<b>0.30</b>元"
            nuser_red_time = 3
            nuserRedSwitch = 1
        }
        AppConfigManager.appConfig.userData = user
        val popup = open(KNewUserRedPacketDialog.create(activity, user) { got += it })
        assertEquals("0.30元", text(popup, R.id.coin_tv))
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.closeTv).visibility)
        // With nuser_red_time 3 the countdown reads 2 seconds; after 2000 ms the popup delivers 1
        // on its own and dismisses.
        assertEquals("（2秒后自动发送奖励）", text(popup, R.id.countDownTv))
        idle(2000)
        assertEquals(listOf<Any>(1), got)
        assertFalse(popup.isShow)

        // With the switch at 0 there is no countdown, and closeTv delivers 0.
        user.nuserRedSwitch = 0
        val manual = open(KNewUserRedPacketDialog.create(activity, user) { got += it })
        assertEquals(View.GONE, manual.findViewById<View>(R.id.countDownTv).visibility)
        manual.findViewById<View>(R.id.closeTv).performClick()
        assertEquals(listOf<Any>(1, 0), got)
    }
}
