/*
 * Tests the old home page, HomeStepView, built by hand inside a plain Activity with a
 * HomeStepPresenter and a host callback. open binds 300 steps and attaches the presenter to the
 * page before onCreate. It then sets the page's root as the activity's content and runs the
 * looper, so the first load has already answered when a test begins. The tests then feed the page
 * server answers, data lists and rewards. They read back its texts, the callback's call log, the
 * activity it starts and the services still bound after destroy.
 */
package com.garrilix.walk.home

import android.app.Activity
import android.view.View
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.server.LocalServer
import com.garrilix.walk.R
import com.garrilix.walk.home.HomeHost.find
import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.home.HomeHost.texts
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.view.HomeStepView
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DelayUtils
import unnamed.HomeStepCallback

/** The old home page (HomeStepView) through its own entry in a host activity. */
@RunWith(RobolectricTestRunner::class)
class OldHomeTest {

    /**
     * Records each host callback as a short string in call order, so one list comparison checks
     * which hooks fired, with what arguments and in what order.
     */
    class Callback : HomeStepCallback {
        val calls = mutableListOf<String>()
        override fun onFloatingClick() { calls += "float" }
        override fun onToolClick() { calls += "tool" }
        override fun onPause() { calls += "pause" }
        override fun showRewardDialog(gold: GoldBean, isSign: Boolean) { calls += "reward ${gold.gold} $isSign" }
        override fun updateGold(gold: String) { calls += "gold $gold" }
        override fun onUserHeaderClick() { calls += "header" }
    }

    private fun open(callback: HomeStepCallback): Pair<Activity, HomeStepView> {
        HomeHost.bindSteps(300)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = HomeStepPresenter()
        val page = HomeStepView(activity, presenter, callback)
        // Attached before onCreate: the load that onCreate sets off needs the page, and with a
        // failing server the empty view already shows once open returns.
        presenter.attach(page)
        page.onCreate(null)
        activity.setContentView(page.rootView)
        idle()
        return activity to page
    }

    @Test
    fun loadsRetriesAfterAFailureAndRefreshes() {
        val server = object : LocalServer() {
            var down = true
            override fun homeData(callback: ApiCallbacks.Callback<HomeDataBean>) =
                if (down) DelayUtils.post { callback.onFail(false, 500, "网络异常") } else super.homeData(callback)
        }
        // Set before open, so the first load fails.
        ServerApi.instance = server
        val (_, page) = open(Callback())
        val empty = page.rootView.findViewById<View>(R.id.empty_view)
        assertEquals(View.VISIBLE, empty.visibility)

        server.down = false
        // The empty view retries the load; it now succeeds, hides the empty view and shows the
        // task row, the gold and a step count.
        empty.performClick()
        idle()
        assertEquals(View.GONE, empty.visibility)
        assertTrue(texts(page.rootView).containsAll(listOf("走满1000步", "金币 0")))
        assertTrue(texts(page.rootView).any { it.endsWith(" 步") })

        // The refreshed gold comes from the server's user data, so 120 shows after onRefresh.
        server.gold = 120
        page.onRefresh()
        idle()
        assertTrue(texts(page.rootView).contains("金币 120"))

        // a video row that came without its data is passed over by the video countdown
        val video = VideoTaskInfo().apply { data = VideoTaskInfo.DataBean().apply { remain_time = 5 } }
        // The list is the current user info, a video row with 5 s left, and a VideoTaskInfo with
        // no data.
        page.onDataLoaded(listOf(page.userInfo, video, VideoTaskInfo()))
        val until = System.currentTimeMillis() + 5000 // the countdown's timer ticks on its own thread
        // Waits up to 5 s of wall time, running the main looper every 50 ms, until the countdown
        // lowers remain_time below 5.
        while (video.data.remain_time == 5 && System.currentTimeMillis() < until) { Thread.sleep(50); idle() }
        assertTrue(video.data.remain_time < 5)
        page.destroy()
        // After destroy no service connection is left bound, so the step service was unbound.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections.isEmpty())
    }

    @Test
    fun handsTapsAndRewardsToItsHost() {
        val callback = Callback()
        val (activity, page) = open(callback)
        texts(page.rootView)
        // The floating widget reports float; the grandparent of the gold text reports header.
        page.rootView.findViewById<View>(R.id.floatingWidget).performClick()
        (find(page.rootView, "金币")!!.parent.parent as View).performClick()
        // Gold success reports its gold. The sign reward and the flow reward each ask for the
        // reward dialog, with isSign true and false.
        page.onGoldRequestSuccess(GoldBean().apply { gold = 120 }, "")
        page.onSignReward(SignRewardBean(GoldBean().apply { gold = 20 }))
        page.onFlowReward(FlowRewardBean(GoldBean().apply { gold = 10 }))
        page.onPauseCallback()
        // The order of the calls matches the order of the taps and calls above.
        assertEquals(listOf("float", "header", "gold 120", "reward 20 true", "reward 10 false", "pause"), callback.calls)

        page.rootView.findViewById<View>(R.id.animationLay).performClick()
        assertEquals(CashRedEnvelopeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        page.destroy()
    }
}
