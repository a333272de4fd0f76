/*
 * Runs the new home page inside HomeActivity under Robolectric. HomeHost binds the step service,
 * starts the activity and moves the main looper, and ServerApi.instance answers home data from a
 * LocalServer. Each test reads the page back through the texts laid out on a 1080 x 1920 window,
 * or through views found by id. It then checks the EventBus events, stored SpUtils values and
 * started activities that follow. The @After step closes every HomeActivity started, so no page
 * stays subscribed to EventBus for the next test. Steps are kept across the tests of a run, so the
 * step test compares counts before and after rather than a fixed number.
 */
package com.garrilix.walk.home

import android.view.View
import androidx.core.widget.NestedScrollView
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.event.GoldChangeEvent
import com.garrilix.common.event.SignShowClickEvent
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.server.LocalServer
import com.garrilix.walk.R
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.HomeHost.find
import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.home.HomeHost.server
import com.garrilix.walk.home.HomeHost.texts
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.DelayUtils
import unnamed.SpUtils

/** The new home page as HomeActivity shows it (NewHomeStepFragment → NewHomeStepView). */
@RunWith(RobolectricTestRunner::class)
class NewHomeTest {

    /**
     * Collects each GoldChangeEvent posted while it is registered on the default EventBus. Tests
     * register it before the page starts and unregister it before reading, so only events from the
     * steps in between count.
     */
    class Recorder {
        val events = mutableListOf<Any>()
        @Subscribe fun on(event: GoldChangeEvent) { events += event }
    }

    @After
    fun finish() = HomeHost.finish()

    @Test
    fun stepsAreReadAtOnceAndEvery3Seconds() {
        val home = HomeHost.start(steps = 500).get()
        val root = home.window.decorView
        // The 500 walked are added to the steps kept from earlier tests, so the starting count is
        // read from the screen.
        val before = texts(root).first { it.endsWith(" 步") }
        HomeHost.walk(20)
        // The sensor's 20 extra steps only show after the page's next 3 s poll, which this idle
        // reaches.
        idle(3000)
        val after = texts(root).first { it.endsWith(" 步") }
        assertEquals(before.removeSuffix(" 步").toInt() + 20, after.removeSuffix(" 步").toInt())
        // The shown count is also stored under KEY_XXL_STEP.
        assertEquals(after.removeSuffix(" 步").toInt(), SpUtils.getInt("KEY_XXL_STEP", -1))
    }

    @Test
    fun countdownsTickEverySecond() {
        val home = HomeHost.start().get()
        val root = home.window.decorView
        // Right after start, each countdown reads one second below its full span of 30, 1, 1 and 3
        // minutes. The 1100 ms idle puts one more whole second inside.
        assertTrue(texts(root).containsAll(listOf("29:59", "00:59", "视频红包 00:59", "运动红包 02:59")))
        idle(1100)
        assertTrue(texts(root).containsAll(listOf("29:58", "00:58", "视频红包 00:58", "运动红包 02:58")))
    }

    @Test
    fun pullToRefreshAndRetryAfterAFailedLoad() {
        // While down is true, home data fails with code 500 through DelayUtils.post. Once down is
        // false, it answers as LocalServer does.
        val failing = object : LocalServer() {
            var down = true
            override fun homeData(callback: ApiCallbacks.Callback<HomeDataBean>) =
                if (down) DelayUtils.post { callback.onFail(false, 500, "网络异常") } else super.homeData(callback)
        }
        // Set before start, so the first load fails and the empty view shows.
        ServerApi.instance = failing
        val home = HomeHost.start().get()
        val root = home.window.decorView
        val empty = root.findViewById<View>(R.id.empty_view)
        assertEquals(View.VISIBLE, empty.visibility)

        failing.down = false
        // Tapping the empty view retries the load; it now succeeds, hides the empty view and shows
        // the task row.
        empty.performClick()
        idle()
        assertEquals(View.GONE, empty.visibility)
        assertTrue(texts(root).contains("走满1000步"))

        // A pull-to-refresh reload keeps the task row in place.
        home.homeView().onRefresh()
        idle()
        assertTrue(texts(root).contains("走满1000步"))
    }

    @Test
    fun claimedGoldRisesWithItsEventAndHeaderAfterTwoSeconds() {
        val recorder = Recorder().also { EventBus.getDefault().register(it) }
        val home = HomeHost.start().get()
        val root = home.window.decorView
        // The result is dropped; only the measure and layout done by texts are needed before the
        // gold bubble is found and tapped.
        texts(root)
        (find(root, "+50 金币")!!.parent as View).performClick()
        idle()
        EventBus.getDefault().unregister(recorder)
        // Exactly one GoldChangeEvent is posted, with type 1 and newValue 0.005. So 50 gold comes
        // to 0.005 yuan, the same rate as 500 gold to 0.05 in the next test.
        val event = recorder.events.single() as GoldChangeEvent
        assertEquals(1, event.type)
        assertEquals(0.005, event.newValue, 1e-9)
        assertEquals("50", SpUtils.getString("KEY_USER_GOLD", ""))
        // The header shows the new gold only after a further 2 s.
        idle(2000)
        assertTrue(texts(root).contains("金币 50 ≈ 0.005 元"))
    }

    @Test
    fun goldAnimationFlagsHoldTheHeaderAndConsumeTheMoneyDialogFlag() {
        val recorder = Recorder().also { EventBus.getDefault().register(it) }
        val home = HomeHost.start().get()
        val page = home.homeView()

        // With the animation flag off, a refresh with 500 gold on the server leaves the header
        // money at 0 and posts no GoldChangeEvent.
        NewHomeStepView.canShowGoldAnimation = false
        server.gold = 500
        page.refreshHome()
        idle(2000)
        assertEquals(0.0, page.userInfo!!.data.money, 0.0)
        assertTrue(recorder.events.isEmpty())

        // With finishHomeFlow set, DialogNoShowHomeAnimationEvent(true) releases the held header.
        // The money reaches 0.05 for 500 gold, finishHomeFlow is reset to false, and still no
        // GoldChangeEvent is posted.
        NewHomeStepFragment.finishHomeFlow = true
        EventBus.getDefault().post(com.garrilix.common.event.DialogNoShowHomeAnimationEvent(true))
        idle(2000)
        EventBus.getDefault().unregister(recorder)
        assertEquals(0.05, page.userInfo!!.data.money, 1e-9)
        assertFalse(NewHomeStepFragment.finishHomeFlow)
        assertTrue(recorder.events.isEmpty())
    }

    @Test
    fun goldUpdateEventRereadsTheUsersGold() {
        val home = HomeHost.start().get()
        // The stored gold is changed without the page knowing. GoldUpdateEvent makes the page
        // reread it: 777 gold shows, with the money at 0.0.
        SpUtils.putString("KEY_USER_GOLD", "777")
        EventBus.getDefault().post(GoldUpdateEvent())
        idle(2000)
        assertTrue(texts(home.window.decorView).contains("金币 777 ≈ 0.0 元"))
    }

    @Test
    fun floatingWidgetsFeedbackAndHundredYuanEntry() {
        val home = HomeHost.start().get()
        val root = home.window.decorView
        // Both floating entries are checked after 800 ms of looper time.
        idle(800)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.floatingWidget).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fw_thousands_yuan_pass).visibility)

        root.findViewById<View>(R.id.feedback_iv).performClick()
        // The feedback tap opens WebViewActivity with the user's kf_url as Url and a fixed title.
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(home.homeView().userInfo!!.data.kf_url, web.getStringExtra("Url"))
        assertEquals("意见反馈", web.getStringExtra("Title"))

        // The animation layout opens the cash red envelope page.
        root.findViewById<View>(R.id.animationLay).performClick()
        assertEquals(CashRedEnvelopeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun signInDoneTodayShowsItsToast() {
        server.signedToday = true
        HomeHost.start()
        EventBus.getDefault().post(SignShowClickEvent())
        // No idle is needed: the toast is already shown by the time post returns.
        assertEquals("今日签到已完成!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun guideScrollsTheHomeToTheTop() {
        val home = HomeHost.start().get()
        val scroll = home.window.decorView.findViewById<NestedScrollView>(R.id.nested_view)
        val root = home.window.decorView
        // The window is laid out only 300 px high so the scroll view can hold a scroll of 200.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 300)
        scroll.scrollTo(0, 200)
        assertEquals(200, scroll.scrollY)
        // The START status of the forced-withdraw guide's position scrolls the home back to 0
        // before post returns.
        EventBus.getDefault().post(HomeGuideEvent(
            GuideMainUtils.getPosition(GuideMainUtils.GuideType.MONEY_FORCE_WITHDRAW_GUIDE), HomeGuideEvent.Status.START))
        assertEquals(0, scroll.scrollY)
    }

    @Test
    fun pageEventsKeepTheHomeWhileTheirPagesAreMissing() {
        val home = HomeHost.start().get()
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
        idle()
        // After the page event, the home fragment, its view and the task row are all still there.
        assertNotNull(home.homeFragment?.homeView)
        assertTrue(texts(home.window.decorView).contains("走满1000步"))
    }

    /**
     * Throws if the fragment or its view is null, so tests call it only after HomeHost.start.
     */
    private fun com.garrilix.walk.home.activity.HomeActivity.homeView() = homeFragment!!.homeView!!
}
