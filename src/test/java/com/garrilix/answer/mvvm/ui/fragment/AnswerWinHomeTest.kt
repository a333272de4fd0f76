/*
 * Tests AnswerWinHomeFragment under Robolectric inside HomeActivity, with LocalServer read from
 * ServerApi.instance. open() starts the home, applies the caller's setup to the server, then
 * registers this test on EventBus and posts the page event. That order lets the page's first load
 * see the setup, and lets onSwitchTab record every tab switch the page posts. tap() clears the
 * click throttle, waits 600 ms, clicks and runs the looper, so consecutive taps are never dropped.
 * Top-level started() and text() are internal and are shared with the other tests in this package.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.FinalPassFailDialog
import com.garrilix.answer.mvvm.ui.dialog.MakePaymentDialog
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.xyjb.AnswerWinHomeBean
import com.garrilix.common.event.SwitchTabEvent
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.jxjb.withdraw.WithdrawPages.popup
import com.garrilix.server.LocalServer
import com.garrilix.walk.home.HomeHost
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AnswerMusicPlayer
import unnamed.SpUtils

/**
 * The "win a thousand" page (AnswerWinHomeFragment) as the home card opens it in HomeActivity,
 * against the server stand-in: the challenge header and its countdown, the tier grid and the
 * withdrawal feed, the play button, round results, the tier withdrawals through binding, checks
 * and videos, the prize withdrawal, rules, music and the error view.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerWinHomeTest {

    private lateinit var home: HomeActivity
    /**
     * Read on every access, so a LocalServer subclass put into ServerApi.instance by a test is the
     * one used.
     */
    private val server: LocalServer get() = ServerApi.instance as LocalServer
    private val tabEvents = mutableListOf<SwitchTabEvent>()

    /**
     * Called by EventBus for each SwitchTabEvent posted while this test is registered, on the
     * posting thread.
     */
    @Subscribe
    fun onSwitchTab(event: SwitchTabEvent) {
        tabEvents.add(event)
    }

    @After
    fun finish() {
        // Unregistering only when registered avoids an EventBus error if open() failed before it
        // registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        HomeHost.finish()
    }

    /** Starts the home, lets [setUp] prepare the server, then opens the page as the home card does. */
    private fun open(setUp: LocalServer.() -> Unit = {}): AnswerWinHomeFragment {
        home = HomeHost.start().get()
        // setUp runs with LocalServer as receiver, so the lambda sets fields directly, before the
        // page loads.
        server.setUp()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
        idle()
        return home.answerHomeFragment!!
    }

    private fun idle(ms: Long = 0) = HomeHost.idle(ms)

    /** A tap that the tap throttles let through, then the looper runs. */
    private fun tap(view: View) {
        ClickUtils.reset()
        idle(600)
        view.performClick()
        idle()
    }

    private fun AnswerWinHomeFragment.tapTier(index: Int) {
        HomeHost.texts(home.window.decorView)
        // The tier's withdraw button is found through the grid's child at index, so indexes follow
        // the tiles currently shown.
        tap(mDatabind.rvWithdraw.getChildAt(index).findViewById(R.id.scl_immediately_withdraw))
    }

    /**
     * The countdown text is matched whole, and the days, hours, minutes and seconds are folded
     * into seconds. For example, 1 day 02:03:04 gives ((1*24+2)*60+3)*60+4 = 93784. Text that does
     * not match fails on the !!.
     */
    private fun secondsShown(view: TextView): Long {
        val (d, h, m, s) = Regex("闯关进度将于 (\\d+)天(\\d\\d):(\\d\\d):(\\d\\d) 后失效")
            .matchEntire(view.text)!!.groupValues.drop(1).map { it.toLong() }
        return ((d * 24 + h) * 60 + m) * 60 + s
    }

    /**
     * Checks the payment popup's amount, shown with a plus sign and the currency sign, its way
     * title, and that the server recorded the tier as paid.
     */
    private fun assertPaid(tierId: Int, money: String, way: String) {
        val payment = popup<MakePaymentDialog>()!!
        assertEquals("+${money}元", text(payment, R.id.makePayMoneyTv))
        assertEquals(way, text(payment, R.id.makePayTitleTv))
        assertTrue(tierId in server.cgTiersPaid)
    }

    @Test
    fun homeCardOpensThePageWhichSignsUpAndCountsDownInSeconds() {
        val page = open()
        val b = page.mDatabind
        assertTrue(home.homeFragment!!.isHidden)
        // status 1 with no sign-up: the page signs up at once and shows the round
        assertEquals(2, server.cgStatus)
        assertEquals("再过1000关，即可赢取1000元现金", b.tvContent.text.toString())
        assertEquals(View.VISIBLE, b.tpbPassProgressbar.visibility)
        // the countdown shows seconds: a 3-day round, one second less after one tick
        val before = secondsShown(b.tvCountdownTime)
        // A new round lasts three days, so the first reading lies between 259195 and 259200
        // seconds, allowing for time spent loading.
        assertTrue("$before", before in 3 * 86400 - 5..3 * 86400)
        idle(1000)
        assertEquals(before - 1, secondsShown(b.tvCountdownTime))
        // The play button carries a running animation while the round is on.
        assertNotNull(b.clGoAnswer.animation)

        // Back removes the page and shows the home fragment again.
        home.onBackPressed()
        idle()
        assertNull(home.answerHomeFragment)
        assertFalse(home.homeFragment!!.isHidden)
        val left = b.tvCountdownTime.text.toString()
        idle(2000)
        assertEquals(left, b.tvCountdownTime.text.toString()) // the countdown went with the page
    }

    @Test
    fun tiersFillTheGridByPlaceAndTheFeedRolls() {
        val b = open().mDatabind
        val grid = b.rvWithdraw.layoutManager as GridLayoutManager
        // places 3, 3, 3 and 1: the largest (3) is odd, so 6 spans; a tile takes 6 / place
        assertEquals(6, grid.spanCount)
        // Span size is 6 divided by the tier's place: 6/3 = 2 for the three tiles in the first
        // row, 6/1 = 6 for the last tile.
        assertEquals(listOf(2, 2, 2, 6), (0 until 4).map { grid.spanSizeLookup.getSpanSize(it) })
        assertEquals(View.VISIBLE, b.vfRollingInfo.visibility)
        assertEquals(3, b.vfRollingInfo.childCount)
        assertEquals("用户138****2716", text(b.vfRollingInfo.getChildAt(0), R.id.tvWithdrawInfoName))
        assertEquals("成功提现0.3元", text(b.vfRollingInfo.getChildAt(0), R.id.tvWithdrawInfoMoney))
        // The feed holds three withdrawal items and is flipping.
        assertTrue(b.vfRollingInfo.isFlipping)
    }

    @Test
    fun playOpensTheQuizDuringARoundAndElseTheTabOrTheEnergyPopup() {
        val page = open()
        tap(page.mDatabind.clGoAnswer)
        assertNotNull(started(AnswerQYActivity::class.java))
        // The first play during a round opens the quiz activity and stores a click count of 1.
        assertEquals(1, SpUtils.getInt("KEY_CLICK_WIN_PASS_COUNT", 0))

        // the challenge passed (status 4) and the lives are used up: the energy popup
        server.cgStatus = 4
        server.cgLives = 0
        ClickUtils.reset()
        // The page is reloaded so it picks up the new status and lives before play is tapped.
        page.reload()
        idle()
        tap(page.mDatabind.clGoAnswer)
        val energy = popup<EnergyOverDialog>()!!
        tap(energy.findViewById(R.id.energyOverTakeTv))
        assertFalse(energy.isShow)
        // Taking the free energy closes the popup, shows a toast and restores five lives.
        assertEquals("免费领能量成功", ShadowToast.getTextOfLatestToast())
        assertEquals(5, server.cgLives)

        tap(page.mDatabind.clGoAnswer)
        // With lives back, play posts one tab switch, from id 22 to id 20, and leaves the answer
        // page in place.
        assertEquals(listOf(22 to 20), tabEvents.map { it.from.id to it.to.id })
        assertNotNull(home.answerHomeFragment)
    }

    @Test
    fun aRoundThatRanOutStopsItsCountdownOnTheNextLoad() {
        val page = open()
        // An end time of zero puts the round's end in the past.
        server.cgEndsAt = 0L
        ClickUtils.reset()
        page.reload() // the refetch that also runs on coming back from a round
        idle(1000)
        assertEquals("闯关活动已结束", page.mDatabind.tvCountdownTime.text.toString())
    }

    @Test
    fun aRoundThatRanOutShowsItsResultAndSignsUpAgain() {
        val page = open()
        server.cgEndsAt = 0L
        // Setting the refresh event makes the page refetch; 700 ms later it shows the ended label
        // and the result popup.
        eventViewModel.answerRefreshEvent.setValue(true)
        idle(700)
        val b = page.mDatabind
        assertEquals("闯关活动已结束", b.tvCountdownTime.text.toString())
        assertEquals("再赚0.3元，即可提现", b.tvContent.text.toString())
        val result = popup<AnswerResultDialog>()!!
        assertEquals("还剩2次闯关机会，再接再厉", text(result, R.id.answerResultContentTv))

        tap(result.findViewById(R.id.answerResultActionTv))
        assertFalse(result.isShow)
        assertEquals(listOf(22 to 20), tabEvents.map { it.from.id to it.to.id })
        // The result popup's action signs up again, so status goes back to 2 and the sign-up count
        // reaches 2.
        assertEquals(2, server.cgStatus)
        assertEquals(2, server.cgSignUps)
        assertEquals("再过1000关，即可赢取1000元现金", b.tvContent.text.toString())
    }

    @Test
    fun theLastFailedSignUpRestartsTheChallenge() {
        // Status 3 with three sign-ups used brings up the final-fail popup after the first load.
        open {
            cgStatus = 3
            cgSignUps = 3
            cgLastRound = 5
        }
        idle(700)
        val fail = popup<FinalPassFailDialog>()!!
        tap(fail.findViewById(R.id.finalPassFailRestartTv))
        assertFalse(fail.isShow)
        // Restart resets the status to 1 and the sign-ups to 0, and posts the same tab switch.
        assertEquals(1, server.cgStatus)
        assertEquals(0, server.cgSignUps)
        assertEquals(listOf(22 to 20), tabEvents.map { it.from.id to it.to.id })
    }

    @Test
    fun weChatTierBindsThroughWeChatAndPaysInTwoStages() {
        val page = open()
        page.tapTier(0)
        val bind = popup<PayBindDialog>()!!
        assertEquals("微信打款失败", text(bind, R.id.titleText))
        // the popup's confirm hands back the pay type (1), which starts WeChat's login
        tap(bind.findViewById(R.id.confirmButton))
        // Only create() is called on WXEntryActivity, built from its started intent, and that is
        // enough for the binding to reach the server.
        Robolectric.buildActivity(WXEntryActivity::class.java, started(WXEntryActivity::class.java)).create()
        idle()
        assertTrue(server.bindWx)
        assertPaid(1, "0.3", "已打款至微信")
        // The paid tier leaves the grid, which drops from four tiles to three.
        assertEquals(3, page.mDatabind.rvWithdraw.adapter!!.itemCount)
    }

    @Test
    fun alipayTierBindsThroughAlipayAndPassesTheCaptcha() {
        val page = open()
        page.tapTier(2)
        val bind = popup<PayBindDialog>()!!
        assertEquals("支付宝打款失败", text(bind, R.id.titleText))
        tap(bind.findViewById(R.id.confirmButton))
        // Alipay's authorisation answers from its own thread
        repeat(100) {
            if (popup<MakePaymentDialog>() == null) {
                Thread.sleep(20)
                idle()
            }
        }
        assertTrue(server.bindZfb)
        assertPaid(3, "1", "已打款至支付宝")
    }

    @Test
    fun videoAndPhoneTiersGoOnOnceTheirCheckIsDone() {
        val page = open {
            // Both accounts are bound, so the tiers go straight to their own checks.
            bindWx = true
            bindZfb = true
        }
        page.tapTier(1)
        // 1600 ms lets the video check of tier 2 finish before the payout.
        idle(1600)
        assertPaid(2, "0.5", "已打款至支付宝")
        // The popup is dismissed so that popup() finds the next payment popup and not this one.
        popup<MakePaymentDialog>()!!.dismiss()

        // Granting the phone-number permission lets the phone check of tier 4 pass. Tier 2 has
        // left the grid, so index 2 now holds tier 4.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        page.tapTier(2)
        assertPaid(4, "5", "已打款至支付宝")
    }

    @Test
    fun rulesMusicAndTheShowStatistic() {
        // Music is paused first, so the later check that it plays shows the page started it.
        AnswerMusicPlayer.pause()
        val b = open().mDatabind
        // Either the new-user or the old-user enter flag is stored, depending on which report was
        // sent.
        assertTrue(SpUtils.getBoolean("KEY_IS_REPORT_NEW_USER_ENTER_WIN") || SpUtils.getBoolean("KEY_IS_REPORT_OLD_USER_ENTER_WIN"))

        tap(b.stvRule)
        val web = started(WebViewActivity::class.java)
        // The rules page opens in WebViewActivity with the url and title passed as the Url and
        // Title extras.
        assertEquals("about:blank", web.getStringExtra("Url"))
        assertEquals("闯关活动规则", web.getStringExtra("Title"))

        assertTrue(AnswerMusicPlayer.playing)
        // The switch stops the music, stores the preference as off and swaps in the closed-voice
        // icon.
        tap(b.sclMusicSwitch)
        assertFalse(AnswerMusicPlayer.playing)
        assertFalse(SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
        assertEquals(R.drawable.ic_voice_close, shadowOf(b.ivMusicSwitch.drawable).createdFromResId)
    }

    @Test
    fun aFailedLoadShowsTheErrorViewWhichReloads() {
        // The first call fails with a 500 and later calls go through to LocalServer. The subclass
        // is set in ServerApi.instance before open(), so the page's first load fails and shows the
        // error view.
        var fails = 1
        ServerApi.instance = object : LocalServer() {
            override fun answerWinHome(callback: ApiCallbacks.Callback<AnswerWinHomeBean>) {
                if (fails-- > 0) callback.onFail(false, 500, "网络异常") else super.answerWinHome(callback)
            }
        }
        val page = open()
        val error = page.view!!.findViewById<View>(R.id.tvWinHomeError)
        assertEquals(View.VISIBLE, error.visibility)
        tap(error)
        // Tapping the error view reloads, which now succeeds, hides the view and fills the header.
        assertEquals(View.GONE, error.visibility)
        assertEquals("再过1000关，即可赢取1000元现金", page.mDatabind.tvContent.text.toString())
    }
}

/** The next screen started of [cls] (earlier starts of other screens are passed over). */
internal fun started(cls: Class<*>): Intent =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .first { it.component?.className == cls.name }

/**
 * Throws on a null view or a missing id; returns the TextView's text as a String.
 */
internal fun text(view: View?, id: Int) = view!!.findViewById<TextView>(id).text.toString()
