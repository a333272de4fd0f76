/*
 * Drives each withdraw and red-envelope popup inside one AppCompatActivity under Robolectric,
 * showing it through XPopup and running the main looper so its views exist before texts are read.
 * Every callback appends to the shared codes list, so a test asserts the whole ordered list of
 * reports at its end. JUnit builds a fresh test object per method, so the list and activity start
 * empty for each test. open shows then idles, and tap clicks then idles, so posted show, click and
 * dismiss work has run before the next assertion. Countdowns and click intervals are checked by
 * moving the paused main looper's clock forward with idle.
 */
package com.garrilix.withdraw.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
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

/** Each dialog of the folder opened with the values its callers pass: what it shows, what each button reports. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {

    /**
     * setup() takes the activity through create, start and resume, so popups get a resumed host
     * window.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Holds Booleans, Ints and Strings alike, so one list serves every listener shape the dialogs
     * use.
     */
    private val codes = mutableListOf<Any>()

    /**
     * Advances the main looper clock by ms and runs what falls due; with the default 0 it runs
     * only tasks already due, such as the posted steps of a show or dismiss.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Idles once after show so the content view is inflated before callers look up ids; returns
     * the same instance, keeping its concrete type through T.
     */
    private fun <T : BasePopupView> open(popup: T): T {
        XPopup.Builder(activity).asCustom(popup).show()
        idle()
        return popup
    }

    /**
     * A missing id gives a null view and the text access throws, so a wrong layout id fails the
     * test instead of yielding empty text.
     */
    private fun text(popup: View, id: Int) = popup.findViewById<TextView>(id).text.toString()

    /**
     * The idle after the click lets the handler's posted work, such as a dismiss, finish before
     * the caller checks state.
     */
    private fun tap(popup: View, id: Int) {
        popup.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens a fresh dialog per button and taps it; returns what the callbacks reported. */
    private fun report(make: ((Int) -> Unit) -> BasePopupView, vararg ids: Int): List<Any> {
        // A fresh popup per id, because one tap may close its popup; with ids iv_close then btn_ok
        // and callbacks 0 then 1 the result is [0, 1]. It returns the shared list itself, so
        // anything a test added earlier is included too.
        for (id in ids) tap(open(make { codes += it }), id)
        return codes
    }

    @Test
    fun withdrawTaskDialogShowsTheVideosToWatchAndReportsGoOrClose() {
        // Both dialogs get the amount 0.3 and progress 1 of 3; only the type differs, which picks
        // the payment channel named in the title.
        fun build(type: Int) = WithdrawTaskDialog.Build().apply {
            setType(type)
            setListener(object : WithdrawTaskDialog.TaskDialogListener {
                override fun dismissTaskDialog(isSuccess: Boolean) {
                    codes += isSuccess
                }
            })
        }.build(activity, "0.3", 1, 3)
        // Type 0 names the first channel, and tv_tip must contain 1/3 built from the two Int
        // arguments.
        val alipay = open(build(0))
        assertEquals("看视频解锁提现到支付宝", text(alipay, R.id.tv_title))
        assertEquals("0.3元", text(alipay, R.id.tv_value))
        assertTrue(text(alipay, R.id.tv_tip).contains("1/3"))
        tap(alipay, R.id.btn_ok)
        val wechat = open(build(1))
        assertEquals("看视频解锁提现到微信", text(wechat, R.id.tv_title))
        tap(wechat, R.id.iv_close)
        // btn_ok on the first dialog reported true, iv_close on the second reported false.
        assertEquals(listOf(true, false), codes)
    }

    @Test
    fun withdrawTipDialogShowsEachTypeAndType8ExitsTheApp() {
        // The callback is a no-op here; msg defaults to empty so each type's own message shows.
        fun tip(type: Int, msg: String = "") = open(WithdrawTipDialog(activity, type, msg) {})
        val limit = tip(6)
        assertEquals(
            listOf("温馨提示", "今日提现次数超过限制！请明日再来", "好的"),
            listOf(R.id.tv_title, R.id.tv_msg, R.id.three_bei_btn).map { text(limit, it) })
        // A non-empty msg replaces the type's default message.
        assertEquals("明日再来", text(tip(6, "明日再来"), R.id.tv_msg))
        var confirmed = -1
        // The confirm callback receives the dialog's type, so 7 proves btn_confirm forwarded it.
        val tutorial = open(WithdrawTipDialog(activity, 7, "") { confirmed = it })
        assertEquals("视频教程", text(tutorial, R.id.three_bei_btn))
        tap(tutorial, R.id.btn_confirm)
        assertEquals(7, confirmed)
        assertEquals("提交失败，请稍后再试", text(tip(2), R.id.tv_msg))
        val done = tip(5)
        assertEquals("提交成功", text(done, R.id.tv_msg))
        tap(done, R.id.btn_confirm)
        assertFalse(done.isShow)
        val closed = tip(2)
        tap(closed, R.id.btn_close)
        assertFalse(closed.isShow)

        // Type 8 cannot be closed with btn_close: the popup stays and the activity keeps running,
        // while btn_confirm both closes it and finishes the host activity.
        val blocked = tip(8)
        assertEquals(listOf("系统检测账号状态异常", "退出App"), listOf(R.id.tv_msg, R.id.three_bei_btn).map { text(blocked, it) })
        tap(blocked, R.id.btn_close)
        assertTrue(blocked.isShow)
        assertFalse(activity.isFinishing)
        tap(blocked, R.id.btn_confirm)
        assertFalse(blocked.isShow)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun redActivityFinishDialogOpensByItselfWhenItsCountdownEnds() {
        // auto_jump_time is global config shared by every test, so its value is saved and put back
        // in finally even when an assertion fails.
        val config = AppConfigManager.appConfig
        val jumpTime = config.auto_jump_time
        try {
            // With 3 seconds the label reads 2S after 1.5 s, and by 3.5 s the dialog has opened by
            // itself, reported 1 and closed.
            config.auto_jump_time = 3
            val timed = open(RedActivityFinishDialog(activity) { codes += it })
            val countdown = timed.findViewById<TextView>(R.id.tv_countdown)
            assertEquals(View.VISIBLE, countdown.visibility)
            idle(1_500)
            assertEquals("2S后自动开启", countdown.text.toString())
            idle(2_000)
            assertEquals(listOf(1), codes)
            assertFalse(timed.isShow)

            // 0 turns the countdown off: the label is hidden and only the buttons report,
            // btn_close 0 and btn_open 1, after the timed 1.
            config.auto_jump_time = 0
            val manual = open(RedActivityFinishDialog(activity) { codes += it })
            assertEquals(View.GONE, manual.findViewById<View>(R.id.tv_countdown).visibility)
            tap(manual, R.id.btn_close)
            tap(open(RedActivityFinishDialog(activity) { codes += it }), R.id.btn_open)
            assertEquals(listOf(1, 0, 1), codes)
        } finally {
            config.auto_jump_time = jumpTime
        }
    }

    @Test
    fun withdrawCloseExtraDialogReportsLeaveOrUnlock() {
        // These four dialogs take only the activity and a callback; the close icon reports 0 and
        // the main button 1.
        assertEquals(listOf(0, 1), report({ WithdrawCloseExtraDialog(activity, it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun withdrawBigVerifyDialogReportsCloseOrVerify() {
        assertEquals(listOf(0, 1), report({ WithdrawBigVerifyDialog(activity, it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun redCountConsumeFinishDialogReportsCloseOrTomorrow() {
        assertEquals(listOf(0, 1), report({ RedCountConsumeFinishDialog(activity, it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun redEnvelopRainFirstDialogReportsCloseOrStart() {
        assertEquals(listOf(0, 1), report({ RedEnvelopRainFirstDialog(activity, it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun redFallResultAdDialogShowsTheCoinsAndReportsCloseOrVideo() {
        // The first open only checks the coin label with a no-op callback; report then opens fresh
        // ones to test the buttons.
        assertEquals("+30金币", text(open(RedFallResultAdDialog(activity, 30) {}), R.id.tv_value))
        assertEquals(listOf(0, 1), report({ RedFallResultAdDialog(activity, 30, it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun redFallResultAdWithdrawDialogShowsTheMoneyAndReportsCloseOrWithdraw() {
        assertEquals("0.3元", text(open(RedFallResultAdWithdrawDialog(activity, "0.3") {}), R.id.tv_value))
        assertEquals(listOf(0, 1), report({ RedFallResultAdWithdrawDialog(activity, "0.3", it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun redFallResultContinueDialogReportsLeaveOrNextRound() {
        // With the flag false the tip shows the keep-collecting text; report uses true, whose tip
        // this test does not check.
        val popup = open(RedFallResultContinueDialog(activity, "0.25", false) {})
        assertEquals("0.25元", text(popup, R.id.tv_value))
        assertEquals("继续领取红包，攒够即可提现", text(popup, R.id.tv_tip))
        assertEquals(listOf(0, 1), report({ RedFallResultContinueDialog(activity, "0.25", true, it) }, R.id.iv_close, R.id.btn_ok))
    }

    @Test
    fun redWithdrawDialogNamesTheAccountAndReportsCloseOrService() {
        // Account type 2 and 1 pick the channel named in the tip. Both iv_close and btn_ok report
        // 0; only btn_other reports 1.
        assertEquals("已提现到支付宝，请注意查收", text(open(RedWithdrawDialog(activity, 2) {}), R.id.tv_tip))
        assertEquals("已提现到微信，请注意查收", text(open(RedWithdrawDialog(activity, 1) {}), R.id.tv_tip))
        assertEquals(listOf(0, 0, 1), report({ RedWithdrawDialog(activity, 1, it) }, R.id.iv_close, R.id.btn_ok, R.id.btn_other))
    }

    @Test
    fun coinResultDialogsShowTheRoundAndGoOn() {
        // Each coin result dialog takes a no-argument callback, so the final size of 4 counts one
        // call per btn_ok tap; the popup opened only for its text adds nothing.
        val next = { codes += "next" }
        val coin = open(RedFallResultCoinDialog(activity, 12, "0.12", next))
        assertEquals(listOf("+12金币", "约0.12元"), listOf(text(coin, R.id.tv_value), text(coin, R.id.tv_tip)))
        tap(coin, R.id.btn_ok)
        val diff = open(RedFallResultCoinDiffDialog(activity, 12, "8", next))
        assertEquals("仅差8金币即可提现", text(diff, R.id.tv_tip))
        tap(diff, R.id.btn_ok)
        // The boolean decides whether the money amount joins the coin count in the tip: true gives
        // both, false coins only.
        assertEquals("已攒60金币，约0.6元", text(open(RedFallResultCoinDiffFirstDialog(activity, 12, "60", "0.6", true, next)), R.id.tv_tip))
        val first = open(RedFallResultCoinDiffFirstDialog(activity, 12, "60", "0.6", false, next))
        assertEquals("已攒60金币", text(first, R.id.tv_tip))
        tap(first, R.id.btn_ok)
        val finish = open(RedFallResultCoinFinishDialog(activity, 12, next))
        assertEquals("+12金币", text(finish, R.id.tv_value))
        tap(finish, R.id.btn_ok)
        assertEquals(4, codes.size)
    }

    @Test
    fun moneyDiffDialogShowsGoalGatheredAndMissing() {
        // Arguments are goal, gathered, missing and a flag; with false and missing 0 the tip
        // instead says the goal is met. Only the first popup's btn_ok is tapped, so one entry
        // results.
        val popup = open(RedFallResultMoneyDiffDialog(activity, "1", "0.7", "0.3", true) { codes += "next" })
        assertEquals(listOf("满1元可提现", "0.7元", "还差0.3元"), listOf(R.id.tv_title, R.id.tv_value, R.id.tv_tip).map { text(popup, it) })
        assertEquals("已满1元", text(open(RedFallResultMoneyDiffDialog(activity, "1", "1", "0", false) {}), R.id.tv_tip))
        tap(popup, R.id.btn_ok)
        assertEquals(listOf("next"), codes)
    }

    @Test
    fun waitDialogsShowWhatIsMissingAndClose() {
        // The Int is the number of coins still missing, shown in the tip.
        val wait = open(RedWaitWithdrawDialog(activity, 40) { codes += "wait" })
        assertEquals("再攒40金币即可提现", text(wait, R.id.tv_tip))
        tap(wait, R.id.btn_ok)
        val t0 = android.os.SystemClock.elapsedRealtime()
        tap(open(RedWaitFirstWithdrawDialog(activity) { codes += "first" }), R.id.btn_ok)
        System.err.println("DBG " + (android.os.SystemClock.elapsedRealtime() - t0))
        assertEquals(listOf("wait", "first"), codes)
    }

    @Test
    fun goldDialogFragmentRunsItsListenerAndCloses() {
        // A DialogFragment rather than an XPopup, so it goes through the fragment manager, and
        // executePendingTransactions makes its view exist at once.
        val fragment = WithdrawGoldDialogFragment.newInstance()
        fragment.setListener { codes += "video" }
        fragment.show(activity.supportFragmentManager, "gold")
        activity.supportFragmentManager.executePendingTransactions()
        // The close icon must dismiss without calling the listener.
        fragment.requireView().findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertTrue(codes.isEmpty())
        // Reuses the tag of the first fragment, which has already removed itself; btn_ok must call
        // the listener once and dismiss, leaving no fragments.
        val again = WithdrawGoldDialogFragment.newInstance().apply { setListener { codes += "video" } }
        again.show(activity.supportFragmentManager, "gold")
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals("看视频领金币", text(again.requireView(), R.id.btn_ok))
        again.requireView().findViewById<View>(R.id.btn_ok).performClick()
        idle()
        assertEquals(listOf("video"), codes)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aSecondTapWithinTheClickIntervalDoesNothing() {
        // No clock advance between the two clicks, so the second falls inside the interval and is
        // dropped.
        val popup = open(RedWaitWithdrawDialog(activity, 40) { codes += "wait" })
        val button = popup.findViewById<View>(R.id.btn_ok)
        button.performClick()
        button.performClick()
        assertEquals(listOf("wait"), codes)
        // the interval is per view: another button goes through at once
        tap(open(RedWaitFirstWithdrawDialog(activity) { codes += "first" }), R.id.btn_ok)
        // 500 ms after the first tap this button is still blocked; at 1000 ms it fires again, so
        // the interval is above 500 ms and at most 1000 ms.
        idle(500)
        button.performClick()
        assertEquals(listOf("wait", "first"), codes)
        idle(500)
        button.performClick()
        assertEquals(listOf("wait", "first", "wait"), codes)
    }
}
