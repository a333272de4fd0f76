/*
 * Checks which HomeEventListener calls NewHomeStepView makes for taps, EventBus posts and direct
 * callbacks, and in what order. Each call is recorded as a string. open() first calls
 * HomeHost.bindSteps(0), then wires the view and HomePresenter both ways (the view gets the
 * presenter, and attach gives the presenter the view). It then initialises the view, sets its root
 * as the content and idles 800 ms. Each test ends with releaseResources.
 */
package com.garrilix.walk.home

import android.app.Activity
import android.view.View
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean
import com.garrilix.common.event.SignShowClickEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.HomeHost.find
import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.home.HomeHost.texts
import com.garrilix.walk.home.presenter.HomePresenter
import com.garrilix.walk.home.view.NewHomeStepView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.HomeEventListener

/** What NewHomeStepView hands to its host (HomeEventListener), and the sign-in rule. */
@RunWith(RobolectricTestRunner::class)
class HomeForwardersTest {

    /**
     * Folds each call's arguments into its string, so one list equality checks both order and
     * values.
     */
    class Listener : HomeEventListener {
        val calls = mutableListOf<String>()
        override fun onFloatingClick() { calls += "float" }
        override fun onThousandsYuanClick() { calls += "thousands" }
        override fun onRefreshData() { calls += "refreshData" }
        override fun onWithdrawInfoShow(info: HomeWithdrawMoneyInfo) { calls += "withdraw" }
        override fun onPageReset() { calls += "reset" }
        override fun onSignDataReceived(data: NewerSevenSignInBean?, show: Boolean) { calls += "sign ${data?.today_finish} $show" }
        override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) { calls += "task ${bean?.title}" }
        override fun onPageRefresh() { calls += "refresh" }
        override fun onGoldChanged(gold: String) { calls += "gold $gold" }
        override fun onRewardReceived(gold: GoldBean, isSign: Boolean) { calls += "reward ${gold.gold} $isSign" }
    }

    private fun open(listener: HomeEventListener): NewHomeStepView {
        HomeHost.bindSteps(0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = HomePresenter()
        val page = NewHomeStepView(activity, presenter, listener)
        presenter.attach(page)
        page.initHomeView(null)
        activity.setContentView(page.getRootView())
        // The first recorded call, "sign false false", already comes out of this setup, before any
        // tap.
        idle(800)
        return page
    }

    @Test
    fun thePageHandsItsActionsToTheHost() {
        val listener = Listener()
        val page = open(listener)
        val root = page.getRootView()!!
        texts(root)
        root.findViewById<View>(R.id.floatingWidget).performClick()
        root.findViewById<View>(R.id.fw_thousands_yuan_pass).performClick()
        find(root, "签到")!!.performClick()
        EventBus.getDefault().post(SignShowClickEvent())
        page.onGoldReceived(GoldBean().apply { gold = 30 }, "")
        page.onSignRewardReceived(SignRewardBean(GoldBean().apply { gold = 20 }))
        page.onFlowRewardReceived(FlowRewardBean(GoldBean().apply { gold = 10 }))
        page.showWithdrawInfo(HomeWithdrawMoneyInfo())
        page.onHomeShown()
        page.onPageRefresh()
        // The 签到 tap reports the header task, the posted SignShowClickEvent reports sign data with
        // show true, sign rewards carry isSign true and flow rewards false, and onHomeShown
        // reports a page reset.
        assertEquals(listOf("sign false false", "float", "thousands", "task 签到", "sign false true", "gold 30",
            "reward 20 true", "reward 10 false", "withdraw", "reset", "refresh"), listener.calls)
        page.releaseResources()
    }

    @Test
    fun signInWithoutASignInTaskShowsTheDoneToast() {
        val page = open(Listener())
        // Only a "yundong" task is loaded, so there is no sign-in task to open, and the event
        // shows the done toast instead.
        page.onHeaderTasksLoaded(listOf(MainHeaderTaskBean().apply { type = "yundong" }))
        EventBus.getDefault().post(SignShowClickEvent())
        assertEquals("今日签到已完成!", ShadowToast.getTextOfLatestToast())
        page.releaseResources()
    }
}
