/*
 * Drives the withdraw page in Robolectric against the LocalServer reached through
 * WithdrawPages.server. Each test sets server fields such as gold, bindZfb, captchaOut or
 * randomUnlocked, then opens the page or reloads it, and asserts on the screen, the popups shown
 * and the withdrawals the server recorded. open builds WithdrawActivity through setup() and drains
 * the main looper, while openFromHome takes the intent that HomeActivity starts. pick, tap and
 * reload change the selected rule, click past the app-wide throttle and refetch the page's data.
 * Tests that collect RefreshHomeEvent or DismissEvent register the test object with EventBus
 * first, and close() in @After undoes all of this.
 */
package com.garrilix.jxjb.withdraw

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.MakePaymentDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.answer.yudong.NineLotteryGoldDialogFragment
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.dialog.ADTransitionDialog
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.jxjb.withdraw.WithdrawPages.fragment
import com.garrilix.jxjb.withdraw.WithdrawPages.idle
import com.garrilix.jxjb.withdraw.WithdrawPages.plainDialogs
import com.garrilix.jxjb.withdraw.WithdrawPages.popup
import com.garrilix.jxjb.withdraw.WithdrawPages.server
import com.garrilix.jxjb.withdraw.WithdrawPages.tap
import com.garrilix.jxjb.withdraw.activity.WithdrawActivity
import com.garrilix.jxjb.withdraw.fragment.AdTransitionEndAction
import com.garrilix.jxjb.withdraw.fragment.CashoutPayBindAction
import com.garrilix.jxjb.withdraw.fragment.WithdrawFragment
import com.garrilix.answer.mvvm.ui.dialog.WithdrawExtraDialogFragment
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.walk.R
import com.garrilix.walk.dialog.RandomTxGoldDialog
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.withdraw.ui.dialog.WithdrawCloseExtraDialog
import com.garrilix.withdraw.ui.dialog.WithdrawGoldDialogFragment
import com.garrilix.withdraw.ui.dialog.WithdrawTaskDialog
import com.garrilix.withdraw.ui.dialog.WithdrawTipDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import unnamed.DismissEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The withdraw page (WithdrawFragment in WithdrawActivity) against the server stand-in: the rule
 * grid and its button states, the withdrawal through binding, pay-type choice, checks, task
 * videos and unlocks to the payment popup, and the page's other buttons.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawFragmentTest {

    /**
     * Stays null until open runs, which lets close() tell whether a page exists; the
     * gold-animation test destroys its own activity and resets this to null so close() skips it.
     */
    private var controller: ActivityController<WithdrawActivity>? = null
    private lateinit var activity: WithdrawActivity
    /**
     * Filled only while the test object is registered with EventBus; the two-stage withdrawal test
     * expects exactly one event.
     */
    private val homeEvents = mutableListOf<RefreshHomeEvent>()

    /**
     * Only the dialog-mode test registers for these, and it keeps just the events that carry a
     * non-null result.
     */
    private val closes = mutableListOf<DismissEvent>()

    /**
     * EventBus finds these handlers only after register(this), so tests that never register leave
     * both lists empty.
     */
    @Subscribe
    fun onRefreshHome(event: RefreshHomeEvent) {
        homeEvents.add(event)
    }

    @Subscribe
    fun onDismissEvent(event: DismissEvent) {
        closes.add(event)
    }

    /**
     * The server fields are set before setup() so the first withdraw-info request, made while the
     * activity is created, already sees them. Later changes need reload().
     */
    private fun open(gold: Int, zfb: Boolean = false, intent: Intent? = null) {
        server.gold = gold
        server.bindZfb = zfb
        // A null intent builds the activity with a default launch intent; openFromHome passes the
        // one the home page produced.
        controller = Robolectric.buildActivity(WithdrawActivity::class.java, intent).setup()
        activity = controller!!.get()
        idle()
    }

    /** The home's withdraw entry (its view's showWithdrawInfo, as its presenter answers) opens the page. */
    private fun openFromHome(gold: Int) {
        // The home activity is built only to produce the launch intent; the page is then opened
        // from that intent in a separate controller.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Calls the view method directly with an empty info object instead of going through the
        // home presenter.
        home.homeFragment!!.homeView!!.showWithdrawInfo(HomeWithdrawMoneyInfo())
        // Robolectric records started activities rather than launching them, so the intent is
        // taken from the shadow and checked for its target before use.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(WithdrawActivity::class.java.name, intent.component!!.className)
        open(gold, intent = intent)
    }

    @After
    fun close() {
        // Only tests that registered need this, and the check skips the others.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // the page keeps one fragment until it closes itself: close it, as leaving the page does
        if (controller != null) page().dismissSelf()
        controller?.pause()?.stop()?.destroy()
        // Runs whatever destroy posted to the looper before the next test starts.
        idle()
    }

    /**
     * The most recently added WithdrawFragment; the !! fails the test at once if the page holds
     * none.
     */
    private fun page() = fragment<WithdrawFragment>(activity)!!
    private fun view(id: Int): View = activity.findViewById(id)
    private fun button() = activity.findViewById<ImageView>(R.id.withdrawBtn)
    /**
     * The drawable resource the button was last given, read through its shadow; this is how the
     * tests tell the button states apart.
     */
    private fun image() = shadowOf(button().drawable).createdFromResId
    private fun pick(position: Int) {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Robolectric does not lay views out by itself, so the list is measured and laid out by
        // hand. findViewHolderForAdapterPosition returns null for rows that are not laid out,
        // which is why the area is large enough for all six rules.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 1000)
        tap(recycler.findViewHolderForAdapterPosition(position)!!.itemView)
    }
    private fun reload() {
        // Fetches the withdraw info again with fixed arguments so server changes made after open
        // reach the page; idle applies the answer.
        page().mViewModel.requestWithdrawInfo("u", "1", "userInfo")
        idle()
    }
    /**
     * The last payment popup showing; !! fails the test if none is up.
     */
    private fun paid(): MakePaymentDialog = popup<MakePaymentDialog>()!!

    @Test
    fun gridShowsBalanceAndTheButtonOfEachRuleState() {
        open(gold = 0)
        assertEquals("0.00", (view(R.id.moneyTv) as TextView).text.toString())
        // Six rules, reached later as positions 0 to 5: 0.3, the random amount, 1, 5, 10 and 50
        // yuan.
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        // balance below the first rule (0.3): earn more coins by video
        assertEquals(R.mipmap.withdraw_money_submit_video, image())
        assertEquals(View.VISIBLE, view(R.id.earnMoneyView).visibility)

        pick(1) // the random amount, still locked behind its video
        assertEquals(R.mipmap.withdraw_locked_submit_video, image())
        assertEquals(View.GONE, view(R.id.earnMoneyView).visibility)
        // Each reload moves the random rule one state further: first unlocked but unsigned, then
        // signed, which shows the daily art with the button disabled.
        server.randomUnlocked = true
        reload()
        assertEquals(R.mipmap.withdraw_submit_video, image())
        server.randomSigned = true
        reload()
        assertEquals(R.mipmap.withdraw_daily_submit, image())
        assertFalse(button().isEnabled)

        // With no earn videos left and 0 gold, the first rule shows the unable art instead of the
        // video art.
        server.earnVideosLeft = 0
        pick(0)
        reload()
        assertEquals(R.mipmap.withdraw_money_submit_unable, image())
        assertFalse(button().isEnabled)
        // 3000 gold is exactly the first rule. The next test confirms the rate: a 0.30 withdrawal
        // takes 10000 gold down to 7000.
        server.gold = 3000
        reload()
        assertEquals(R.mipmap.withdraw_submit, image())
        assertTrue(button().isEnabled)
    }

    @Test
    fun withdrawalBindsAlipayThenPaysOutInTwoStages() {
        // Registered before the page opens so the RefreshHomeEvent posted at the end of the payout
        // is caught.
        EventBus.getDefault().register(this)
        openFromHome(gold = 10000)
        tap(button())
        val choice = popup<WithdrawSelectPayTypeDialog>()!!
        tap(choice.popupImplView.findViewById(R.id.confirmButton)) // Alipay, preset
        // Confirming the bind dialog binds Alipay on the server and then goes straight on to the
        // withdrawal, with no second tap on the page.
        tap(popup<PayBindDialog>()!!.popupImplView.findViewById(R.id.confirmButton))

        assertTrue(server.bindZfb)
        assertEquals(listOf("0.30"), server.withdrawals.map { it.money })
        assertEquals(7000, server.gold)
        // Pay type 2 is the Alipay choice here; the WeChat test below expects 1.
        assertEquals(2, server.withdrawals[0].payType)
        assertEquals("+0.3元", paid().findViewById<TextView>(R.id.makePayMoneyTv).text.toString())
        assertEquals("已打款至支付宝", paid().findViewById<TextView>(R.id.makePayTitleTv).text.toString())
        assertEquals(1, homeEvents.size)
    }

    @Test
    fun weChatChoiceBindsWeChatAndPaysThere() {
        open(gold = 10000)
        tap(button())
        val choice = popup<WithdrawSelectPayTypeDialog>()!!
        // Picking the WeChat item before confirming routes the withdrawal through a WeChat bind
        // dialog instead of Alipay.
        tap(choice.popupImplView.findViewById(R.id.payType1Item))
        tap(choice.popupImplView.findViewById(R.id.confirmButton))
        assertEquals("微信打款失败", popup<PayBindDialog>()!!.popupImplView.findViewById<TextView>(R.id.titleText).text)
        tap(popup<PayBindDialog>()!!.popupImplView.findViewById(R.id.confirmButton))

        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.withdrawals.single().payType)
        assertNotNull(paid())
    }

    @Test
    fun checkVerifyRunsTheQuotaCaptchaAndPhoneChecksFirst() {
        open(gold = 200000, zfb = true)
        // The page has already loaded at open, so reload() is needed before the captcha quota
        // change is seen.
        server.captchaOut = true
        reload()
        pick(3) // 5 yuan, captcha
        tap(button())
        assertEquals("今日验证次数已用完，请明天再来", ShadowToast.getTextOfLatestToast())
        // The quota toast stops the flow before any withdrawal is made.
        assertTrue(server.withdrawals.isEmpty())

        server.captchaOut = false
        reload()
        // With the quota back, the same 5-yuan rule goes through the captcha and is paid.
        tap(button())
        assertEquals(listOf("5.00"), server.withdrawals.map { it.money })

        pick(4) // 10 yuan, phone check: permission, one-tap tokens, then the withdrawal
        tap(button())
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        // Robolectric records permission requests but answers none, so the test delivers the grant
        // itself with request code 1001 and then drains the looper.
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        // Index 0 holds the newest withdrawal; the list now reads ["10.00", "5.00"].
        assertEquals("10.00", server.withdrawals[0].money)
    }

    @Test
    fun bigRuleExplainsTheCheckBeforeTheCaptcha() {
        // 600000 gold covers the 50-yuan rule at 10000 gold per yuan.
        open(gold = 600000, zfb = true)
        pick(5) // 50 yuan, big, captcha
        tap(button())
        // The explanation dialog is a plain Dialog, not an XPopup, so it is found through
        // plainDialogs(); exactly one must be showing.
        val verify = plainDialogs().single()
        assertTrue(verify.findViewById<TextView>(R.id.tv_msg).text.toString().contains("大额提现"))
        tap(verify.findViewById(R.id.verify_btn))
        assertEquals("50.00", server.withdrawals.single().money)
    }

    @Test
    fun videoTaskComesFirstAndEachVideoCounts() {
        open(gold = 20000, zfb = true)
        pick(2) // 1 yuan after 2 videos
        tap(button())
        tap(popup<WithdrawTaskDialog>()!!.popupImplView.findViewById(R.id.btn_ok))
        // After the first video, the server's task count under key 3 reads 1. The second OK tap
        // finishes the task and withdraws.
        assertEquals(1, server.taskVideos[3])
        tap(popup<WithdrawTaskDialog>()!!.popupImplView.findViewById(R.id.btn_ok))
        assertEquals("1.00", server.withdrawals.single().money)
    }

    @Test
    fun randomAmountIsUnlockedByVideoThenBySign() {
        open(gold = 20000, zfb = true)
        pick(1)
        tap(button())
        assertNotNull(popup<ADTransitionDialog>())
        // Advances virtual time past the ad transition so its delayed end runs and unlocks the
        // amount.
        idle(1600)
        assertEquals("已解锁提现金额", ShadowToast.getTextOfLatestToast())
        assertNotNull(popup<RandomTxGoldDialog>())
        // After the unlock, the selected rule is the random amount, with 0.5 yuan.
        assertEquals(0.5, page().selectedRule!!.money!!, 0.0)

        tap(button()) // the sign step's video, then the withdrawal itself
        idle(1600)
        assertEquals("0.50", server.withdrawals.single().money)
    }

    @Test
    fun blockedAccountIsToldSoAndPaidNothing() {
        // Set before open so the page is loaded with an abnormal account state from the start.
        server.accountStatus = "2"
        open(gold = 10000, zfb = true)
        tap(button())
        val tip = popup<WithdrawTipDialog>()!!
        assertEquals("系统检测账号状态异常", tip.popupImplView.findViewById<TextView>(R.id.tv_msg).text)
        // The tip dialog replaces the withdrawal; nothing is recorded.
        assertTrue(server.withdrawals.isEmpty())
    }

    @Test
    fun lowBalanceEarnsCoinsByVideo() {
        open(gold = 0)
        // With the earn-video button art showing, a tap plays the transition instead of
        // withdrawing; afterwards the balance text moves from 0.00 to 0.10.
        tap(button())
        assertNotNull(popup<ADTransitionDialog>())
        idle(1600)
        assertEquals("0.10", (view(R.id.moneyTv) as TextView).text.toString())
    }

    @Test
    fun closeAsksToStayWhileARandomAmountIsLocked() {
        open(gold = 0)
        tap(view(R.id.closeIv))
        // Closing the stay-offer dialog finishes the activity rather than returning to the page.
        tap(popup<WithdrawCloseExtraDialog>()!!.popupImplView.findViewById(R.id.iv_close))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRandomAmountUnlockedFromTheCloseDialogIsChosen() {
        open(gold = 20000, zfb = true) // the first amount is chosen
        tap(view(R.id.closeIv))
        // The close dialog's OK runs the unlock video instead of closing, which moves the
        // selection.
        tap(popup<WithdrawCloseExtraDialog>()!!.popupImplView.findViewById(R.id.btn_ok))
        idle(1600)
        assertEquals("已解锁提现金额", ShadowToast.getTextOfLatestToast())
        assertEquals(0.5, page().selectedRule!!.money!!, 0.0)
        // Row 1 is the random amount, the same row pick(1) selects in the other tests.
        assertEquals(1, page().withdrawAdapter.data.indexOfFirst { it.isSelect() })
    }

    @Test
    fun recordsRulesAndExtraTaskOpenTheirPages() {
        open(gold = 0)
        tap(view(R.id.recordTv))
        assertEquals(NewWithDrawDataActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The records page reads the server's withdrawal list when it loads, so the row is added
        // before that activity is built.
        server.withdrawals.add(WithdrawResult(money = "0.30", payType = 2))
        val records = Robolectric.buildActivity(NewWithDrawDataActivity::class.java).setup().get()
        idle()
        assertEquals(1, records.findViewById<RecyclerView>(R.id.recordRecycler).adapter!!.itemCount)
        tap(view(R.id.ruleTv))
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The rules link opens WebViewActivity with the URL the page received from the server.
        assertEquals("about:blank", web.getStringExtra(WebViewActivity.EXTRA_URL))

        assertEquals("看5个视频额外提现1.00元（0/5）", (view(R.id.taskTitle) as TextView).text.toString())
        // Tapping the task row shows the extra-withdrawal dialog as a fragment of the same
        // activity.
        tap(view(R.id.taskLayout))
        assertNotNull(fragment<WithdrawExtraDialogFragment>(activity))
    }

    @Test
    fun extraRewardGoldLeadsToAVideoWithdrawal() {
        open(gold = 20000, zfb = true)
        // Five "extra" transition ends stand for the five videos the task title asks for (0/5);
        // the last one brings up the gold dialog.
        repeat(5) {
            AdTransitionEndAction("extra", page()).invoke()
            idle()
        }
        val gold = fragment<NineLotteryGoldDialogFragment>(activity)!!
        assertEquals(View.VISIBLE, gold.requireView().visibility)
        // The gold dialog's double button leads to the withdraw-gold dialog, whose OK pays the
        // first rule.
        tap(gold.requireView().findViewById(R.id.doubleBtnIv))
        val withdrawGold = fragment<WithdrawGoldDialogFragment>(activity)!!
        tap(withdrawGold.requireView().findViewById(R.id.btn_ok))
        assertEquals("0.30", server.withdrawals.single().money)
        assertNotNull(paid())
    }

    @Test
    fun failedPayoutPopupsBindActionBindsAlipayAndGoesOn() {
        open(gold = 10000)
        // Called as the failed-payout popup would call it, with pay type 2. With 10000 gold it
        // binds Alipay and withdraws 0.30.
        CashoutPayBindAction(page()).invoke(2)
        idle()
        assertTrue(server.bindZfb)
        assertEquals("0.30", server.withdrawals.single().money)
    }

    @Test
    fun shownAsADialogElsewhereThePageStylesItsWindowAndReportsItsClose() {
        // Registered before the dialog is shown so the DismissEvent posted by onDismiss is caught.
        EventBus.getDefault().register(this)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WithdrawFragment.getInstance()
        // Shown over a plain FragmentActivity, the page runs as a dialog; its window is
        // bottom-aligned, full width and dimmed 0.82.
        page.showFragment(host.supportFragmentManager)
        idle()
        val window = page.dialog!!.window!!.attributes
        assertEquals(Gravity.BOTTOM, window.gravity)
        assertEquals(0.82f, window.dimAmount, 0.001f)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.width)
        page.onDismiss("done") // as the gold dialog's close does
        idle()
        // Other DismissEvents with no result may be posted, so only those with a result are
        // compared.
        assertEquals(listOf("WithdrawFragment" to "done"), closes.filter { it.result != null }.map { it.tag to it.result })
        // The controller is still null in this test, so close() would not dismiss this page.
        page.dismissSelf()
    }

    @Test
    fun pageTurnsTheHomeGoldAnimationOffWhileShown() {
        // Set to true first so the assertions prove that the page turns it off, not that it
        // started off.
        NewHomeStepView.canShowGoldAnimation = true
        open(gold = 0)
        assertFalse(NewHomeStepView.canShowGoldAnimation)
        controller!!.pause().resume() // back from a video, say
        assertFalse(NewHomeStepView.canShowGoldAnimation)
        page().dismissSelf()
        // The activity is torn down here because the flag is restored only once the page is gone;
        // clearing controller stops close() from touching the destroyed activity.
        controller!!.pause().stop().destroy()
        controller = null
        assertTrue(NewHomeStepView.canShowGoldAnimation)
    }
}
