/*
 * Checks the new home's single-task cards. One test starts the home through HomeHost and taps
 * cards; the other binds NewHomeImageViewListAdapter alone in a RecyclerView on a plain Activity
 * to follow one card's countdown. Results are observed through Robolectric's started-activity
 * record and through EventBus posts caught by Recorder, which each test registers and unregisters
 * itself. HomeHost.finish runs after every test.
 */
package com.garrilix.walk.home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.home.HomeHost.find
import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.home.HomeHost.texts
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.adapter.NewHomeImageViewListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The single-task cards of the new home (NewHomeImageViewListAdapter). */
@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    /**
     * Keeps posts in arrival order, so single() proves exactly one matching event arrived while
     * registered.
     */
    class Recorder {
        val events = mutableListOf<Any>()
        @Subscribe fun on(event: HomeViewPageEvent) { events += event }
        @Subscribe fun on(event: RefreshHomeEvent) { events += event }
    }

    /**
     * Takes the grandparent of the view showing the title as the tappable card, which ties the
     * test to the card layout's nesting.
     */
    private fun card(root: View, title: String) = find(root, title)!!.parent.parent as View

    @After
    fun finish() = HomeHost.finish()

    @Test
    fun cardsShowTheirTextsAndRouteTheirTaps() {
        val recorder = Recorder().also { EventBus.getDefault().register(it) }
        val home = HomeHost.start().get()
        val root = home.window.decorView
        assertTrue(texts(root).containsAll(listOf("翻牌赢金币", "翻开就有金币", "去翻牌", "限时红包雨", "成语闯关")))

        card(root, "翻牌赢金币").performClick()
        // nextStartedActivity removes and returns the next started intent.
        val splash = shadowOf(home).nextStartedActivity
        assertEquals(InnerSplashActivityNew::class.java.name, splash.component!!.className)
        // -1 is the fallback, so a missing extra fails the check.
        assertEquals(0, splash.getIntExtra(InnerSplashActivityNew.EXTRA_TYPE, -1))

        card(root, "成语闯关").performClick()
        // This card starts no activity; it posts a page-switch event for the idiom page.
        assertEquals(HomeViewPageEvent.HOME_CCY_PAGE, (recorder.events.single() as HomeViewPageEvent).page)
        EventBus.getDefault().unregister(recorder)
    }

    @Test
    fun aCardCountsDownEachSecondThenAsksTheHomeToReload() {
        val recorder = Recorder().also { EventBus.getDefault().register(it) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = NewHomeSingleTask.Data.NewHomeSingleTaskDataBean().apply {
            title = "限时红包雨"; desc = "限时红包雨"; url = "https://rain"; countdown = 3
        }
        val adapter = NewHomeImageViewListAdapter().apply { setItems(listOf(bean)) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        texts(list)
        idle()
        assertEquals(3, bean.countdown) // the first tick comes a second after the bind
        // Each 1000 ms tick lowers countdown by one: 3 becomes 2.
        idle(1000)
        assertEquals(2, bean.countdown)

        card(list, "限时红包雨").performClick()
        // While the countdown runs, a tap shows the cooling-down toast instead of opening the
        // card.
        assertEquals("红包雨冷却中，请稍后再来!", ShadowToast.getTextOfLatestToast())

        // Two more ticks take 2 to 0, which posts one RefreshHomeEvent; unregistering first keeps
        // any later post out of the list.
        idle(2000)
        EventBus.getDefault().unregister(recorder)
        assertEquals(0, bean.countdown)
        val refresh = recorder.events.single() as RefreshHomeEvent
        assertTrue(refresh.refresh)
        assertEquals(RefreshHomeEvent.POSITION_HOME_MAIN, refresh.position)
    }
}
