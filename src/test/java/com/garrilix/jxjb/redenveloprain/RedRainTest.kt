/*
 * Plays the red-packet rain against LocalServer: opening rounds through
 * BaseReplaceFragmentActivity, tapping packets in RedPacketFallingView, letting the clock end a
 * round, then following the result popups, binding and withdrawal. Server fields such as
 * rainPlays, rainRounds, rainGold and rainTargetPaid are set before a round ends to steer which
 * popups follow. An Events subscriber registered around each test collects RedRainExitEvent and
 * WithdrawSuccessEvent, and HomeHost.finish tears down any home page afterward. Helpers read the
 * latest dialog and idle the main looper by fixed times, so each step expects its popup to have
 * just appeared.
 */
package com.garrilix.jxjb.redenveloprain

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.event.RedRainExitEvent
import com.garrilix.common.event.WithdrawSuccessEvent
import com.garrilix.common.network.ServerApi
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.jxjb.redenveloprain.fragment.RedEnvelopRainFallingFragment
import com.garrilix.jxjb.redenveloprain.fragment.RedEnvelopRainFragment
import com.garrilix.jxjb.redenveloprain.view.RedPacketFallingView
import com.garrilix.jxjb.redenveloprain.viewmodel.RedEnvelopRainFallingViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.LocalServer
import com.garrilix.walk.R
import com.garrilix.walk.home.HomeHost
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Random

/** The red-packet rain: a round, its result popups, the withdrawal of its cash, the next round, the teardown. */
@RunWith(RobolectricTestRunner::class)
class RedRainTest {

    /**
     * Read through a getter so it always reaches the current ServerApi.instance.
     */
    private val server get() = ServerApi.instance as LocalServer
    private val events = Events()

    class Events {
        val got = mutableListOf<Any>()

        @Subscribe
        fun on(event: RedRainExitEvent) {
            got += event
        }

        @Subscribe
        fun on(event: WithdrawSuccessEvent) {
            got += event
        }
    }

    @Before
    fun register() = EventBus.getDefault().register(events)

    @After
    fun unregister() {
        EventBus.getDefault().unregister(events)
        HomeHost.finish()
    }

    /**
     * With the default 0 it runs only what is already due; larger values move the clock so timed
     * steps fire.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens a round through its own entry and lets the 3-2-1 start play. */
    private fun openRound(): BaseReplaceFragmentActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The round is started from a plain activity and its intent replayed into the real host;
        // idling START_MS lets the start countdown finish.
        BaseReplaceFragmentActivity.start(RedEnvelopRainFallingFragment(), host)
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        idle(RedEnvelopRainFallingViewModel.START_MS)
        return page
    }

    private fun round(page: BaseReplaceFragmentActivity) =
        page.supportFragmentManager.fragments.single() as RedEnvelopRainFallingFragment

    private fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is dispatched, which is enough for a tap on the rain view to register.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    private fun tapPacket(rain: RedPacketFallingView) {
        // Waiting 400 ms lets packets fall into view; touching 2 px inside the newest item's
        // corner hits that packet.
        idle(400)
        val item = rain.items.last()
        touch(rain, item.x + 2, item.y + 2)
    }

    private fun popup(): Dialog = ShadowDialog.getLatestDialog()

    private fun text(id: Int) = popup().findViewById<TextView>(id).text.toString()

    private fun tap(id: Int) {
        popup().findViewById<View>(id).performClick()
        // The 1100 ms idle lets delayed follow-up popups appear before the next read.
        idle(1100)
    }

    @Test
    fun homesRainCardShowsTheRainPageWhichOpensARoundAndReloadsAfterIt() {
        val home = HomeHost.start().get()
        HomeHost.texts(home.window.decorView)
        (HomeHost.find(home.window.decorView, "限时红包雨")!!.parent.parent as View).performClick()
        idle()
        val entry = home.supportFragmentManager.fragments.filterIsInstance<RedEnvelopRainFragment>().single().requireView()
        fun count() = entry.findViewById<TextView>(R.id.tvCount).text.toString()
        // A fresh day shows 5 plays left; after one round the page reloads to 4.
        assertEquals("今日剩余5次", count())
        assertEquals("红包雨现金0.20元", entry.findViewById<TextView>(R.id.tvAmount).text.toString())

        entry.findViewById<View>(R.id.tvAction).performClick()
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        assertTrue(page.supportFragmentManager.fragments.single() is RedEnvelopRainFallingFragment)
        // Waiting past the round's length with no taps ends it with a zero-gold result.
        idle(RedEnvelopRainFallingViewModel.START_MS + 10_500)
        assertEquals("+0金币", text(R.id.tv_value))
        page.finish()
        idle()
        assertEquals("今日剩余4次", count())

        // With no plays left, the exit event makes the entry reload; its button then only toasts
        // and starts nothing.
        server.rainPlays = 0
        EventBus.getDefault().post(RedRainExitEvent(false))
        idle()
        entry.findViewById<View>(R.id.tvAction).performClick()
        assertEquals("今日红包雨次数已用完", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(home).nextStartedActivity)
        // The close button removes the rain fragment from the home page.
        entry.findViewById<View>(R.id.ivClose).performClick()
        idle()
        assertTrue(home.supportFragmentManager.fragments.none { it is RedEnvelopRainFragment })
    }

    @Test
    fun roundStartsAfterTheCountdownAndTapsWinGoldOrNothingUpToTheMaximum() {
        val page = openRound()
        val round = round(page)
        val rain = round.mDatabind.rainView
        assertEquals(View.GONE, round.mDatabind.ivNumber.visibility)
        assertEquals(View.VISIBLE, rain.visibility)
        assertTrue(round.mDatabind.tvCountdown.text.toString().toInt() in 9..10)

        // Seeding the view model's Random and a local Random with 7 predicts the taps: each draw
        // of 0..6 wins 10 gold, so four taps give the count of such draws times 10.
        round.mViewModel.random!!.setSeed(7)
        val draws = Random(7).let { r -> List(4) { r.nextInt(10) } }
        repeat(4) { tapPacket(rain) }
        assertEquals(draws.count { it <= 6 } * 10, round.mViewModel.goldCount)

        // From 305 one more tap leaves 300, the maximum; the result list starts with its count
        // entry and ends with a miss.
        round.mViewModel.goldCount = 305
        tapPacket(rain)
        assertEquals(300, round.mViewModel.goldCount)
        val shown = (0 until round.mDatabind.rainResult.childCount)
            .map { (round.mDatabind.rainResult.getChildAt(it) as TextView).text.toString() }
        assertEquals("5/50", shown.first())
        assertEquals("空", shown.last())

        // The clock ends the round: a play is used and its result shows.
        idle(10_000)
        // The play count drops from 5 to 4; 300 gold is shown as about 0.03 yuan.
        assertEquals(4, server.rainPlays)
        assertEquals("+300金币", text(R.id.tv_value))
        assertEquals("已攒300金币，约0.03元", text(R.id.tv_tip))
    }

    @Test
    fun resultChainPicksItsPopupsFromTheRoundsResult() {
        // The server is changed after the round opens but before the clock ends it, so the round's
        // end sees the new state.
        fun endRound(setUp: LocalServer.() -> Unit): BaseReplaceFragmentActivity {
            val page = openRound()
            server.setUp()
            idle(10_500)
            return page
        }

        // Plenty still missing, not the first round: the diff-first popup, then the first-withdraw wait.
        var page = endRound { rainRounds = 1 }
        assertEquals("已攒0金币", text(R.id.tv_tip))
        tap(R.id.btn_ok)
        assertEquals("首次提现处理中", text(R.id.tv_title))
        tap(R.id.btn_ok)
        // The second confirm closes the page.
        assertTrue(page.isFinishing)

        // At most 0.01 yuan missing: the coin-diff popup, then the wait for the missing coins.
        page = endRound { rainGold = 2900 }
        // 2900 stored plus 0 won leaves 100 short of the 3000 target.
        assertEquals("仅差100金币即可提现", text(R.id.tv_tip))
        tap(R.id.btn_ok)
        assertEquals("再攒100金币即可提现", text(R.id.tv_tip))
        tap(R.id.btn_ok)
        assertTrue(page.isFinishing)

        // The first round used the last play: the coin popup with its worth.
        page = endRound { rainPlays = 1; rainRounds = 0; rainGold = 0 }
        assertEquals("约0.00元", text(R.id.tv_tip))
        tap(R.id.btn_ok)
        assertEquals("首次提现处理中", text(R.id.tv_title))

        // The target reached and already paid: the finish popup closes the page.
        page = endRound { rainPlays = 5; rainGold = 3000; rainTargetPaid = true }
        assertEquals("金币已攒满，快去提现吧", text(R.id.tv_tip))
        tap(R.id.btn_ok)
        assertTrue(page.isFinishing)
    }

    @Test
    fun missWithdrawsTheRainsCashThroughAlipayBindingAndBothChecks() {
        // Both checks are switched on; the touch at the bottom-left corner hits no packet, and
        // that miss ends the round at once and uses a play.
        server.rainVerifyCaptcha = true
        server.rainVerifyPhone = true
        val page = openRound()
        val rain = round(page).mDatabind.rainView
        idle(400)
        touch(rain, 1f, rain.height - 1f)
        idle()
        assertEquals(4, server.rainPlays)

        // Below 0.3 yuan and Alipay unbound: the bind popup binds Alipay (not WeChat).
        assertEquals("支付宝打款失败", text(R.id.titleText))
        tap(R.id.confirmButton)
        assertTrue(server.bindZfb)
        assertFalse(server.bindWx)

        // The captcha passes by itself; the phone check waits for the permission answer.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(page).lastRequestedPermission.requestedPermissions[0])
        // Forwarding a granted READ_PHONE_STATE result under REQUEST_PHONE lets the phone check go
        // on; only then is the cash paid.
        page.onRequestPermissionsResult(
            RedEnvelopRainFallingViewModel.REQUEST_PHONE, arrayOf(Manifest.permission.READ_PHONE_STATE),
            intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        idle()
        assertTrue(server.rainCashPaid)
        // The single withdrawal uses payType 2, after Alipay was bound.
        assertEquals(2, server.withdrawals.single().payType)
        assertEquals("+0.2元", text(R.id.makePayMoneyTv))
        tap(R.id.makePayButtonTv)
        assertTrue(page.isFinishing)
        assertTrue(events.got.any { it is WithdrawSuccessEvent })
        // A cash withdrawal from a missed round still posts an exit event whose withdrawSucceeded
        // is false.
        assertFalse((events.got.first { it is RedRainExitEvent } as RedRainExitEvent).withdrawSucceeded)
    }

    /** The round that reaches the cash target: its cash goes to the pay-type picker (0.30 yuan, nothing bound). */
    private fun reachTarget(): BaseReplaceFragmentActivity {
        val page = openRound()
        // 2900 stored plus 100 won in the round reaches the 3000 target.
        server.rainGold = 2900
        round(page).mViewModel.goldCount = 100
        idle(10_500)
        return page
    }

    @Test
    fun closingThePayTypePickerWithdrawsNothing() {
        val page = reachTarget()
        // Closing the picker binds nothing, withdraws nothing and keeps the page open.
        tap(R.id.closeButton)
        assertTrue(server.withdrawals.isEmpty())
        assertFalse(server.bindWx || server.bindZfb)
        assertFalse(page.isFinishing)
    }

    @Test
    fun wechatPickedBindsWechatWithdrawsAndOffersCustomerService() {
        val page = reachTarget()
        // Picking WeChat leads to the bind popup; confirming it binds WeChat and pays the target,
        // and the other button opens WebViewActivity.
        tap(R.id.payType1Item)
        tap(R.id.confirmButton)
        assertEquals("微信打款失败", text(R.id.titleText))
        tap(R.id.confirmButton)
        assertTrue(server.bindWx)
        assertTrue(server.rainTargetPaid)
        assertEquals("已提现到微信，请注意查收", text(R.id.tv_tip))
        tap(R.id.btn_other)
        assertEquals(WebViewActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Teardown: the exit event tells that the cash was withdrawn.
        page.finish()
        // Finishing the page posts exactly one exit event, here with withdrawSucceeded true.
        assertTrue((events.got.single { it is RedRainExitEvent } as RedRainExitEvent).withdrawSucceeded)
    }

    @Test
    fun continueWatchesAVideoAndStartsTheNextRound() {
        val page = openRound()
        // The continue dialog shows the given amount with the yuan suffix; confirming closes this
        // page and starts a new host for the next round.
        round(page).showContinueDialog("0.12", false)
        idle()
        assertEquals("0.12元", text(R.id.tv_value))
        tap(R.id.btn_ok)
        assertTrue(page.isFinishing)
        assertEquals(BaseReplaceFragmentActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
