/*
 * Runs UserWalletView with a real UserWalletPresenter against the LocalServer installed as
 * ServerApi.instance and judges each withdraw flow by server state (gold, WeChat binding, paid
 * levels) and by dialog texts. open seeds gold and binding, wires presenter and view, installs the
 * layout and idles. openFromPanel instead reaches the wallet through AnswerDoneView's wallet
 * button and the BaseReplaceFragmentActivity it starts. Dialog helpers always read the latest
 * shown dialog, so each assertion concerns whatever popup the previous step opened.
 * AppConstants.vip is global and is switched off after every test.
 */
package com.garrilix.answer.view

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.garrilix.answer.R
import com.garrilix.answer.widget.TextProgressBar
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.ccy.RuleBean
import com.garrilix.common.bean.tx.UserWalletBean
import com.garrilix.common.bean.walk.withDrawSuccessEvent
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.widget.StrokeTextView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.LocalServer
import com.garrilix.walk.auth.activity.MessageAuthActivity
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
import unnamed.AnswerCallback
import unnamed.PageCallback
import unnamed.UserWalletPresenter
import unnamed.WalletCallback
import java.util.concurrent.Executor

/**
 * UserWalletView in a host activity, with its presenter against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UserWalletViewTest {

    /**
     * A getter rather than a stored value, because one test replaces ServerApi.instance and later
     * reads must reach the new object.
     */
    private val server get() = ServerApi.instance as LocalServer
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val presenter = UserWalletPresenter()
    private val calls = mutableListOf<String>()
    /**
     * Records host requests as text so the tests can check which rule or link the view asked the
     * host to show.
     */
    private val callback = object : WalletCallback {
        override fun showRuleDialog(ruleBean: RuleBean) { calls += "rule ${ruleBean.title}: ${ruleBean.content}" }
        override fun openWebUrl(url: String?) { calls += "web $url" }
        override fun showAd() { calls += "ad" }
    }
    private lateinit var view: UserWalletView
    private lateinit var root: View

    /**
     * Collects withdrawSuccessEvent posts; only the test that counts them registers it, and it
     * unregisters before finishing.
     */
    class Events {
        val got = mutableListOf<Any>()
        @Subscribe
        fun on(event: withDrawSuccessEvent) { got += event }
    }

    @Before
    fun reset() {
        // The throttle is static, so a tap from an earlier test could otherwise block the first
        // click here.
        ClickUtils.reset()
        LottieTask.EXECUTOR = Executor { it.run() }
    }

    @After
    fun vipOff() { AppConstants.vip = false }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(gold: Int = 100_000, wx: Boolean = true) {
        server.gold = gold
        server.bindWx = wx
        view = UserWalletView(activity, presenter, callback)
        presenter.attachView(view)
        view.onCreateView(null)
        activity.setContentView(view.rootView)
        root = view.rootView
        idle()
    }

    /** The wallet as the answer panel's wallet button opens it: UserWalletFragment in its host. */
    private fun openFromPanel(): BaseReplaceFragmentActivity {
        val panel = AnswerDoneView(activity, object : AnswerCallback {
            override fun openRedPacket() {}
            override fun onNextQuestion() {}
            override fun setNextEnabled(enabled: Boolean) {}
            override fun onAnswerDone() {}
        }, null as PageCallback?)
        panel.onCreateView(null)
        activity.setContentView(panel.doneLayout)
        panel.doneLayout.findViewById<View>(R.id.toTxIv).performClick()

        // The wallet button starts an activity instead of showing the wallet in place; its intent
        // is replayed into a real host below.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, intent.component!!.className)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        idle()
        // root is taken from a view inside the new host, so find() then searches the wallet
        // fragment's hierarchy rather than the panel.
        root = host.findViewById<View>(R.id.pull_refresh_layout).rootView
        return host
    }

    private fun reload() { presenter.requestWallet(); idle() }
    private fun <T : View> find(id: Int): T = root.findViewById(id)
    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out; the !! makes
     * such a test fail at once.
     */
    private fun row(list: Int, i: Int) = find<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView
    private fun levelButton(i: Int): StrokeTextView = row(R.id.recyclerView, i).findViewById(R.id.txTargetTv)
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogText() = dialog().findViewById<TextView>(R.id.contentTv).text.toString()
    private fun submit() { dialog().findViewById<View>(R.id.submitBtnTv).performClick(); idle() }

    /**
     * Selects grid cell i, then presses normal withdraw, idling after each so the selection is
     * applied before the submit runs.
     */
    private fun withdrawAmount(i: Int) {
        row(R.id.gridView, i).findViewById<View>(R.id.goldTv).performClick()
        idle()
        find<View>(R.id.normalTxTv).performClick()
        idle()
    }

    @Test
    fun normalWithdrawBindsWechatThenPaysTheChosenAmountInTwoStages() {
        val events = Events()
        EventBus.getDefault().register(events)
        open(wx = false)
        // a level row tapped before (status 1: the do-tasks dialog) does not become the amount
        levelButton(1).performClick()
        assertEquals("请先完成任务", dialogText())
        dialog().dismiss()

        find<View>(R.id.normalTxTv).performClick() // the first amount is chosen by default
        assertEquals("红包直接提现至微信账户\n请先绑定微信", dialogText())
        // Submitting the bind dialog binds WeChat on the server, and the withdrawal then goes
        // through without another tap.
        submit()
        assertTrue(server.bindWx)
        assertEquals("提款申请提交成功\n请稍后查看你的微信余额", dialogText())
        // The default first amount costs 3_000 gold, and a normal withdraw pays no level.
        assertEquals(100_000 - 3_000, server.gold)
        assertTrue(server.walletLevelsPaid.isEmpty())
        assertEquals(1, events.got.size)
        EventBus.getDefault().unregister(events)

        submit() // 知道了: back
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withdrawChecksStopWithTheirDialogs() {
        // 1_000 gold is below the first amount of 3_000, so the flow stops at the balance dialog.
        open(gold = 1_000)
        find<View>(R.id.normalTxTv).performClick()
        assertEquals("账户余额不足", dialogText())

        server.gold = 100_000
        // Account status and today's count take effect after a reload, so the test reloads after
        // changing them; the risk flag further down is changed without a reload.
        server.accountStatus = "2"
        reload()
        find<View>(R.id.normalTxTv).performClick()
        assertTrue(dialogText().startsWith("系统检测账号状态异常，提现失败！"))

        server.accountStatus = "1"
        server.walletWithdrawsToday = 3
        reload()
        find<View>(R.id.normalTxTv).performClick()
        // This check answers only after the looper runs, so the test idles before reading the
        // dialog.
        idle()
        assertEquals("今日提现次数超过限制！请明日再来", dialogText())

        server.walletWithdrawsToday = 0
        server.walletRisk = true
        find<View>(R.id.normalTxTv).performClick()
        idle()
        // The risk dialog shows its title, cannot be cancelled and offers the exit button;
        // submitting here only dismisses it, and the gold stays at 100_000.
        val risk = dialog()
        assertEquals("系统检测账号状态异常，提现失败", dialogText())
        assertEquals(View.VISIBLE, risk.findViewById<View>(R.id.titleTv).visibility)
        assertFalse(shadowOf(risk).isCancelable)
        assertEquals("退出App", risk.findViewById<TextView>(R.id.submitBtnTv).text.toString())
        submit()
        assertFalse(risk.isShowing)
        assertEquals(100_000, server.gold)

        // A failure report shows the server's message as a toast.
        view.onWithdrawFailed(500, "网络错误")
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun levelRowsShowTheirStateAndItsButton() {
        // Level 211 is already paid before the view loads, so row 0 starts disabled with the paid
        // label.
        server.walletLevelsPaid.add(211)
        open()
        assertFalse(levelButton(0).isEnabled)
        assertEquals("已提现", levelButton(0).text.toString())
        val bar = row(R.id.recyclerView, 1).findViewById<TextProgressBar>(R.id.taskTargetPb)
        assertEquals(10, bar.max)
        assertEquals(6, bar.progress)
        assertEquals("待提现", levelButton(1).text.toString())

        // Raising answerLevel to 12 and reloading turns row 1 into withdraw-now; paying it adds
        // 212 to the paid set and leaves the row disabled while the transfer runs.
        server.answerLevel = 12
        reload()
        assertEquals("立即提现", levelButton(1).text.toString())
        levelButton(1).performClick()
        idle()
        assertEquals("提款申请提交成功\n请稍后查看你的微信余额", dialogText())
        assertEquals(setOf(211, 212), server.walletLevelsPaid)
        assertEquals("正在转账", levelButton(1).text.toString())
        assertFalse(levelButton(1).isEnabled)

        // a failed transfer shows its reason through the host; an empty level list hides the
        // group, and a later one shows it again
        var bean: UserWalletBean? = null
        // Reads a wallet straight from the server, so the test can edit it and push it through
        // updateWallet without the presenter.
        server.userWallet(object : ApiCallbacks.Callback<UserWalletBean> {
            override fun onSuccess(data: UserWalletBean?, code: Int, message: String) { bean = data }
            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {}
        })
        idle()
        // Status 4 with an error message shows the failed text, and the row's button hands that
        // message to showRuleDialog.
        bean!!.level_withdraw.rule_list[2].apply { withdraw_status = 4; withdraw_error_msg = "账户未实名" }
        view.updateWallet(bean)
        idle()
        assertEquals("提现失败", row(R.id.recyclerView, 2).findViewById<TextView>(R.id.taskTargetTipsTv).text.toString())
        levelButton(2).performClick()
        assertEquals(listOf("rule 转账失败: 账户未实名"), calls)

        // An empty level list hides speedTxLay; reloading from the server brings the rows and the
        // group back.
        bean!!.level_withdraw.rule_list.clear()
        view.updateWallet(bean)
        assertEquals(View.GONE, find<View>(R.id.speedTxLay).visibility)
        reload()
        assertEquals(View.VISIBLE, find<View>(R.id.speedTxLay).visibility)
    }

    @Test
    fun captchaRulesPassTheCheckThenPay() {
        open(gold = 300_000)
        // Amount 2 costs 50_000 of the 300_000 gold and passes its captcha rule without a notice;
        // amount 3 then costs 200_000 after its notice, leaving 50_000.
        withdrawAmount(2)
        assertEquals("提款申请提交成功\n请稍后查看你的微信余额", dialogText())
        assertEquals(250_000, server.gold)

        withdrawAmount(3) // big: the notice comes first
        val notice = dialog()
        assertEquals("为保障您的资金安全，大额提现需先完成安全验证。",
            notice.findViewById<TextView>(R.id.tv_msg).text.toString())
        notice.findViewById<View>(R.id.verify_btn).performClick()
        idle()
        assertFalse(notice.isShowing)
        assertEquals(50_000, server.gold)

        // failed checks used up today's allowance: the next captcha rule only shows the tip
        repeat(3) { presenter.onCaptchaFailed() }
        // Three failures use up the day's checks; the next captcha amount then only shows the tip
        // and the gold stays at 300_000.
        idle()
        assertEquals("今日验证次数已用完，请明天再来", ShadowToast.getTextOfLatestToast())
        server.gold = 300_000
        reload()
        // Clears the earlier toast so the next assertion can only pass on a newly shown one.
        ShadowToast.reset()
        withdrawAmount(2)
        assertEquals("今日验证次数已用完，请明天再来", ShadowToast.getTextOfLatestToast())
        assertEquals(300_000, server.gold)
    }

    @Test
    fun phoneRuleVerifiesThePhoneThenPays() {
        open()
        // Amount 1 costs 10_000, leaving 90_000.
        withdrawAmount(1)
        assertEquals("提款申请提交成功\n请稍后查看你的微信余额", dialogText())
        assertEquals(90_000, server.gold)

        // a failed one-tap check hands over to the message check
        presenter.submitWithdraw("", "")
        idle()
        val auth = shadowOf(activity).nextStartedActivity
        assertEquals(MessageAuthActivity::class.java.name, auth.component!!.className)
        assertEquals(AuthEventKeys.AUTH_POSITION, auth.getStringExtra("position"))
    }

    @Test
    fun aFailedOneTapCheckGoesOnAfterTheSmsCode() {
        // This server always passes empty tokens to verifyPhone, so every one-tap check fails; the
        // server getter now reads this instance.
        ServerApi.instance = object : LocalServer() {
            override fun verifyPhone(token: String, accessToken: String, callback: ApiCallbacks.Callback<Any>) =
                super.verifyPhone("", "", callback)
        }
        server.gold = 100_000
        server.bindWx = true
        val host = openFromPanel()
        // The panel's wallet click used the throttle, so it is reset before the amount is chosen.
        ClickUtils.reset()
        withdrawAmount(1) // its phone check fails, so the message check opens
        // The started intent is replayed into a real MessageAuthActivity; entering a phone and the
        // code the server issued for it completes the check, and the payment then goes through.
        val auth = Robolectric.buildActivity(MessageAuthActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        auth.findViewById<EditText>(R.id.authPhoneEt).setText("13800001234")
        auth.findViewById<View>(R.id.authSendCodeTv).performClick()
        idle()
        auth.findViewById<EditText>(R.id.authCodeEt).setText(server.smsCodes["13800001234"])
        auth.findViewById<View>(R.id.authVerifyTv).performClick()
        idle()
        assertEquals(90_000, server.gold)
        assertEquals("提款申请提交成功\n请稍后查看你的微信余额", dialogText())
    }

    @Test
    fun adShowsOnTheSecondVisitOnly() {
        open()
        // Three visits give one ad; once vip is on, further visits add none.
        repeat(3) { view.onVisible() }
        assertEquals(listOf("ad"), calls)
        AppConstants.vip = true
        repeat(3) { view.onVisible() }
        assertEquals(listOf("ad"), calls)
    }
}
