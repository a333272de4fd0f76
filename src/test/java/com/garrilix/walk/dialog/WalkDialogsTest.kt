/*
 * Opens each walk DialogFragment from a fresh host activity through its own entry method, then
 * drives it with clicks and virtual time. One collector registered with EventBus keeps every
 * posted event, and posted<T>() filters them by type for the assertions. RxJava timers run on a
 * TestScheduler installed through RxJavaPlugins, advanced explicitly, while the main looper's
 * shadow advances posted and delayed work. Shared state such as SpUtils values, AppConfigManager
 * switches and NewHomeStepView flags is set just before the dialog under test reads it. @After
 * unregisters the collector and resets the RxJava hooks so later tests get real schedulers.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.plays.activity.LuckyRedActivity
import io.reactivex.Observer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigManager
import unnamed.GoldRewardListener
import unnamed.SpUtils
import unnamed.UserAccount
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The walk popups that are DialogFragments, each opened through its own entry from a host activity. */
@RunWith(RobolectricTestRunner::class)
class WalkDialogsTest {

    private val events = mutableListOf<Any>()
    /**
     * EventBus delivers events to subscribers of their supertypes by default, so a handler taking
     * Any receives every event posted while the collector is registered.
     */
    private val collector = object {
        @Subscribe
        fun on(event: Any) {
            events += event
        }
    }
    /**
     * A getter, so each use fetches the shadow of the current main looper.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    @Before
    fun register() = EventBus.getDefault().register(collector)

    @After
    fun unregister() {
        EventBus.getDefault().unregister(collector)
        // Removes the computation-scheduler handler and the subscribe hook that some tests
        // install.
        RxJavaPlugins.reset()
    }

    private fun host(): FragmentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Views are looked up on the dialog, since a DialogFragment's content lives in its dialog's
     * window.
     */
    private fun DialogFragment.view(id: Int): View = requireDialog().findViewById(id)

    private fun DialogFragment.text(id: Int): String = (view(id) as TextView).text.toString()

    /**
     * Treats a missing dialog as not shown, which is the case after dismissal.
     */
    private fun DialogFragment.isShown(): Boolean = dialog?.isShowing == true

    private inline fun <reified T> posted(): List<T> = events.filterIsInstance<T>()

    @Test
    fun hundredYuanPopupRollsItsListAndSendsHomeToTheRedPacketRain() {
        val ticks = TestScheduler()
        // Rx timers on the computation scheduler now move only through advanceTimeBy, so the
        // rolling list advances on demand.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        val rows = (1..5).map { BaiYuanListBean.RollData("用户$it", "${it}00元") }
        val popup = NewBYHongBaoDialogFragment.newInstance()
        popup.setData("d", 0, BaiYuanListBean(128, rows))
        popup.show(host().supportFragmentManager, NewBYHongBaoDialogFragment.getTag())
        main.idle()

        assertEquals("已有128人参与百元活动", popup.text(R.id.hd_title_tv))
        val list = popup.view(R.id.hd_list_rv) as RecyclerView
        assertEquals("用户1", (list.getChildAt(0).findViewById<TextView>(R.id.roll_name_tv)).text)
        // Seven virtual seconds give the roll timer its ticks; the two looper seconds let the
        // scrolls they start finish before the first visible row is checked.
        ticks.advanceTimeBy(7, TimeUnit.SECONDS)
        main.idleFor(Duration.ofSeconds(2))
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)

        popup.view(R.id.btnLay).performClick()
        main.idle()
        // The button sends the home to the red-packet-rain page with one HomeViewPageEvent and
        // closes the popup.
        assertEquals(HomeViewPageEvent.HOME_HBY_PAGE, posted<HomeViewPageEvent>().single().page)
        assertFalse(popup.isShown())
    }

    @Test
    fun hundredYuanPopupStopsRollingWhenClosedByTheBackKey() {
        val ticks = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        var delivered = 0
        // Wraps every observer subscribed from now on so each onNext is counted before it is
        // passed through.
        RxJavaPlugins.setOnObservableSubscribe { _, observer ->
            @Suppress("UNCHECKED_CAST")
            object : Observer<Any> by (observer as Observer<Any>) {
                override fun onNext(t: Any) {
                    delivered++
                    observer.onNext(t)
                }
            }
        }
        val popup = NewBYHongBaoDialogFragment.newInstance()
        popup.setData("d", 0, BaiYuanListBean(3, listOf(BaiYuanListBean.RollData("用户", "100元"))))
        popup.show(host().supportFragmentManager, NewBYHongBaoDialogFragment.getTag())
        main.idle()
        ticks.advanceTimeBy(3, TimeUnit.SECONDS)
        main.idle()
        assertTrue(delivered > 0)

        // cancel() takes the same path as the back key.
        popup.requireDialog().cancel()
        main.idle()
        delivered = 0
        ticks.advanceTimeBy(10, TimeUnit.SECONDS)
        main.idle()
        // Ten more virtual seconds deliver nothing, so closing disposed the roll subscription.
        assertEquals(0, delivered)
    }

    private fun goldBean(userMoney: Double, did: String?) = GoldBean().apply {
        hongbao = "0.88"
        money = "0.88"
        user_money = userMoney
        user_hongbao = 88
        this.did = did
    }

    /**
     * Position 7 and module type are passed on; position 7 comes back later as the
     * RefreshHomeEvent position.
     */
    private fun lmkResult(bean: GoldBean, listener: GoldRewardListener? = null): NewLmkGoldResultDialogFragment {
        val popup = NewLmkGoldResultDialogFragment.newInstance()
        listener?.let { popup.setListener(it) }
        popup.setData(bean, 7, "零门槛")
        popup.show(host().supportFragmentManager, "lmk")
        main.idle()
        return popup
    }

    @Test
    fun zeroThresholdResultWithdrawsFromOneCent() {
        // Set to true first so the assertion shows that showing the result clears it.
        NewHomeStepView.canShowMoneyDialog = true
        var reward = -1
        val popup = lmkResult(goldBean(0.5, ""), object : GoldRewardListener {
            override fun onDoubleReward(type: Int) {
                reward = type
            }
        })
        assertFalse(NewHomeStepView.canShowMoneyDialog)
        assertEquals("恭喜提现", popup.text(R.id.titleHintTv))
        assertEquals("立刻提现", popup.text(R.id.doubleBtnTv))
        assertEquals("0.88元", popup.text(R.id.goldTv))
        assertEquals("我的余额：0.5元", popup.text(R.id.userMoneyTv))

        popup.view(R.id.doubleBtnIv).performClick()
        main.idle()
        assertEquals(1, reward)
        assertFalse(popup.isShown())
        assertEquals(7, posted<RefreshHomeEvent>().single().position)
        // The home refresh is posted at once, but the gold update only after a 300 ms delay.
        assertTrue(posted<GoldUpdateEvent>().isEmpty())
        main.idleFor(Duration.ofMillis(300))
        assertEquals(1, posted<GoldUpdateEvent>().size)
    }

    @Test
    fun zeroThresholdResultBelowOneCentAcceptsOrOffersTheBigPacket() {
        // A balance of 0.0 with did "null" gives the accept-only variant, which has no ad mark.
        val accept = lmkResult(goldBean(0.0, "null"))
        assertEquals("最低可提现0.01元", accept.text(R.id.titleHintTv))
        assertEquals("开心收下", accept.text(R.id.doubleBtnTv))
        assertEquals(View.GONE, accept.view(R.id.doubleBtnAdIv).visibility)
        accept.view(R.id.doubleBtnIv).performClick()
        main.idle()
        // Accepting reports the close with the module type passed in lmkResult.
        assertEquals("零门槛", posted<GoldCloseEvent>().single().moduleType)
        assertFalse(accept.isShown())

        // 0.005 is under the one-cent minimum, and with a did set the popup offers the big packet,
        // showing tx_tips as its hint.
        val big = lmkResult(goldBean(0.005, "d1").apply { tx_tips = "满0.01元可提现" })
        assertEquals("满0.01元可提现", big.text(R.id.titleHintTv))
        assertEquals("领取大额红包", big.text(R.id.doubleBtnTv))
        assertEquals(View.VISIBLE, big.view(R.id.doubleBtnAdIv).visibility)
        big.view(R.id.doubleBtnIv).performClick()
        main.idle()
        assertFalse(big.isShown())
        // Taking the big packet closes the popup without another GoldCloseEvent; the count stays
        // at 1.
        assertEquals(1, posted<GoldCloseEvent>().size)
    }

    private fun lmkPacket(autoClickMillis: Long): NewLmkHongbaoDialogFragment {
        val popup = NewLmkHongbaoDialogFragment.newInstance()
        // The last argument is the auto-open delay in milliseconds; 0 shows no countdown, and -1
        // is used for tests that never auto-open.
        popup.showDialog(host().supportFragmentManager, "packet", "task1", 5, autoClickMillis)
        main.idle()
        return popup
    }

    @Test
    fun zeroThresholdPacketCountsDownAndOpensItself() {
        // 3500 ms shows "3s", steps down once a second, and the popup has closed itself by the
        // third second.
        val popup = lmkPacket(3500)
        assertEquals("3s后自动开启", popup.text(R.id.descTv))
        main.idleFor(Duration.ofSeconds(1))
        assertEquals("2s后自动开启", popup.text(R.id.descTv))
        main.idleFor(Duration.ofSeconds(1))
        assertEquals("1s后自动开启", popup.text(R.id.descTv))
        assertTrue(popup.isShown())
        main.idleFor(Duration.ofSeconds(1))
        assertFalse(popup.isShown())

        val noCountdown = lmkPacket(0)
        // With 0, the countdown text is hidden and the popup stays open even after five seconds.
        assertEquals(View.INVISIBLE, noCountdown.view(R.id.descTv).visibility)
        main.idleFor(Duration.ofSeconds(5))
        assertTrue(noCountdown.isShown())
    }

    @Test
    fun zeroThresholdPacketClosesLateOnlyForLevel111WithTheSwitchOn() {
        // Both the switch and level 111 are needed; level 110 below closes at once with the same
        // switch.
        AppConfigManager.appConfig.xxlWrongClickSwitch = 1
        SpUtils.putInt(UserAccount.KEY_USER_LEVEL, 111)
        val late = lmkPacket(-1)
        late.view(R.id.closeIv).performClick()
        main.idle()
        // The close is reported as unrewarded right away, but the popup stays until 1500 ms pass.
        assertEquals(false, posted<GoldCloseEvent>().single().rewarded)
        assertTrue(late.isShown())
        main.idleFor(Duration.ofMillis(1500))
        assertFalse(late.isShown())

        SpUtils.putInt(UserAccount.KEY_USER_LEVEL, 110)
        val now = lmkPacket(-1)
        now.view(R.id.closeIv).performClick()
        main.idle()
        assertFalse(now.isShown())
        // Switch turned off again so later tests start without it.
        AppConfigManager.appConfig.xxlWrongClickSwitch = 0
    }

    @Test
    fun queueHostShowsItsProviderContentOrClosesWhenItThrows() {
        val shown = QueueDialogFragment.newInstance()
        shown.setContentWithType(provider { _, view -> view.findViewById<TextView>(R.id.roll_name_tv).text = "排队内容" }, 2)
        shown.show(host().supportFragmentManager, "queue")
        main.idle()
        assertEquals("排队内容", shown.text(R.id.roll_name_tv))
        assertEquals(2, shown.type)
        // The queue host's window has no dim, and the type passed with the content is kept.
        assertEquals(0f, shown.requireDialog().window!!.attributes.dimAmount)

        val broken = QueueDialogFragment.newInstance()
        broken.setContentProvider(provider { _, _ -> error("no content") })
        broken.show(host().supportFragmentManager, "queue")
        main.idle()
        // A provider that throws while building its content makes the host remove itself instead
        // of showing.
        assertFalse(broken.isAdded)
    }

    /**
     * Uses the roll-row layout only because it holds a TextView the test can fill.
     */
    private fun provider(setUp: (Dialog, View) -> Unit) = object : QueueDialogFragment.ContentProvider {
        override fun getLayout() = R.layout.item_bai_yuan_roll
        override fun onContentCreated(dialog: Dialog, view: View) = setUp(dialog, view)
    }

    private fun ydGold(activity: FragmentActivity, remain: Int, double: Boolean = false, actions: MutableList<Int>): ShowYDGoldDialogFragment {
        val bean = GoldBean().apply {
            gold = 300
            this.remain = remain
            btn_text = "金币翻倍"
            // The corner text is set only when doubles remain, matching the double icon shown or
            // hidden below.
            jiaobiao_text = if (remain > 0) "翻倍" else ""
            jindu_num = 35
            isIs_double = double
        }
        val popup = ShowYDGoldDialogFragment.newInstance()
        popup.setOnCloseListener(object : ShowYDGoldDialogFragment.OnCloseListener {
            override fun onAction(type: Int) {
                actions += type
            }
        })
        popup.showWithGold(activity.supportFragmentManager, "yd", bean, 4, "步数")
        main.idle()
        return popup
    }

    @Test
    fun goldPopupAddsTheGoldAndDoublesOrCloses() {
        // 1200 stored plus the popup's 300 gives 1500, shown as 0.15 yuan at 10000 gold per yuan.
        SpUtils.putString("KEY_USER_GOLD", "1200")
        val actions = mutableListOf<Int>()
        val popup = ydGold(host(), remain = 1, actions = actions)
        assertEquals("+300金币", popup.text(R.id.goldTv))
        assertEquals("1500", SpUtils.getString("KEY_USER_GOLD", ""))
        assertEquals("0.15元", popup.text(R.id.goldToRmbTv))
        assertEquals("翻倍", popup.text(R.id.jiaobiaoTv))
        assertEquals(View.VISIBLE, popup.view(R.id.ivDouble).visibility)
        // The progress bar shows jindu_num as is.
        assertEquals(35, (popup.view(R.id.progress) as GoldProgressBar).progress)
        main.idleFor(Duration.ofMillis(300))
        assertEquals(1, posted<GoldUpdateEvent>().size)

        // a double with is_double unset asks no home refresh
        popup.view(R.id.doubleBtnLay).performClick()
        main.idle()
        // A double reports action 2 and closes the popup.
        assertEquals(listOf(2), actions)
        assertFalse(popup.isShown())
        assertTrue(posted<RefreshHomeEvent>().isEmpty())

        val none = ydGold(host(), remain = 0, actions = actions)
        assertEquals(View.GONE, none.view(R.id.ivDouble).visibility)
        // With no doubles left, the double icon is gone and the corner tag is invisible.
        assertEquals(View.INVISIBLE, none.view(R.id.tagLay).visibility)
        none.view(R.id.closeIv).performClick()
        main.idle()
        // Closing reports action 0, one GoldCloseEvent with the module type and a RefreshHomeEvent
        // at position 4.
        assertEquals(listOf(2, 0), actions)
        assertEquals("步数", posted<GoldCloseEvent>().single().moduleType)
        assertEquals(4, posted<RefreshHomeEvent>().single().position)
    }

    @Test
    fun goldPopupOverTheLotteryLeavesTheHomeAlone() {
        NewHomeStepView.canShowGoldAnimation = true
        // Over the lottery activity with is_double set, the double reports 1, clears the home
        // gold-animation flag and posts no home refresh.
        val lottery = Robolectric.buildActivity(LuckyRedActivity::class.java).setup().get()
        val actions = mutableListOf<Int>()
        val popup = ydGold(lottery, remain = 0, double = true, actions = actions)
        popup.view(R.id.doubleBtnLay).performClick()
        main.idle()
        assertEquals(listOf(1), actions)
        assertFalse(NewHomeStepView.canShowGoldAnimation)
        assertTrue(posted<RefreshHomeEvent>().isEmpty())
    }

    private fun withdrawSelect(money: Double, picked: MutableList<Int>): WithdrawSelectDialogFragment {
        val popup = WithdrawSelectDialogFragment.newInstance()
        popup.setOnSelectListener { picked += it }
        // The choice is built from the money value alone; 0.3 is the point where both options
        // become selectable.
        popup.showWithMoneyInfo(host().supportFragmentManager, HomeWithdrawMoneyInfo().apply { this.money = money })
        main.idle()
        return popup
    }

    @Test
    fun withdrawChoiceOffersWeChatFromThirtyCents() {
        val picked = mutableListOf<Int>()
        val small = withdrawSelect(0.2, picked)
        assertTrue(small.isReady)
        assertEquals(View.VISIBLE, small.view(R.id.select2_iv2).visibility)
        // Below 0.3 the first option refuses with a toast and the selection marks stay as they
        // were.
        small.view(R.id.select_lay1).performClick()
        assertEquals("当前金额仅支持\n支付宝提现", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, small.view(R.id.select1_iv2).visibility)
        small.view(R.id.select_over_button).performClick()
        main.idle()
        assertEquals(listOf(1), picked)
        // Confirming reports 1 and leaves the dialog no longer ready.
        assertFalse(small.isReady)

        val enough = withdrawSelect(0.3, picked)
        // At 0.3 the first option can be selected, and confirming reports 0.
        enough.view(R.id.select_lay1).performClick()
        assertEquals(View.VISIBLE, enough.view(R.id.select1_iv2).visibility)
        assertEquals(View.INVISIBLE, enough.view(R.id.select2_iv2).visibility)
        enough.view(R.id.select_over_button).performClick()
        main.idle()
        assertEquals(listOf(1, 0), picked)

        val closed = withdrawSelect(1.0, picked)
        closed.view(R.id.closeIv1).performClick()
        main.idle()
        // Closing posts guide step 0 and reports no choice, so picked keeps its two earlier
        // values.
        assertEquals(0, posted<MainGuideEvent>().single().step)
        assertEquals(listOf(1, 0), picked)
        assertFalse(closed.isShown())
    }
}
