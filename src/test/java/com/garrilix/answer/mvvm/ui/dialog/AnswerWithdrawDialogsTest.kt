/*
 * Exercises the answer module's withdraw and gold dialogs under Robolectric inside a bare
 * FragmentActivity, using the WithdrawPages helpers for taps, looper runs, popup and fragment
 * lookup and the shared server object. Each test opens one dialog, either as a DialogFragment
 * through the activity's fragment manager or as an XPopup custom view. It then taps buttons and
 * checks the views, toasts, the callbacks the dialog hands back and what the server recorded.
 * Tests set server fields before a dialog loads, and idle(ms) advances the clock so delayed steps
 * such as transitions, videos and follow-up dialogs have run before the next check.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.answer.mvvm.viewmodel.WithdrawExtraViewModel
import com.garrilix.answer.yudong.ExtraVideoGoldDialogFragment
import com.garrilix.answer.yudong.NineLotteryGoldDialogFragment
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.jxjb.withdraw.WithdrawPages.fragment
import com.garrilix.jxjb.withdraw.WithdrawPages.idle
import com.garrilix.jxjb.withdraw.WithdrawPages.popup
import com.garrilix.jxjb.withdraw.WithdrawPages.server
import com.garrilix.jxjb.withdraw.WithdrawPages.tap
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigManager
import unnamed.RefreshListener

/**
 * The answer module's withdraw dialogs and gold dialogs, each opened through its own entry from
 * a host activity, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerWithdrawDialogsTest {

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own freshly
     * created, started and resumed activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Measures with a zero spec (unspecified) and lays out in a fixed 1000 by 2000 box so the
     * RecyclerView binds its rows; without a layout pass findViewHolderForAdapterPosition returns
     * null and the row lookups below fail.
     */
    private fun rows(recycler: RecyclerView): RecyclerView {
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        return recycler
    }

    @Test
    fun extraWithdrawalWatchesItsVideosThenPaysOut() {
        // Alipay is marked as already bound before the dialog loads, and refreshed records whether
        // the listener passed to setListener is called.
        server.bindZfb = true
        var refreshed = false
        val dialog = WithdrawExtraDialogFragment.newInstance()
        dialog.setListener(object : RefreshListener {
            override fun onRefresh() { refreshed = true }
        })
        dialog.showFragment(activity.supportFragmentManager)
        idle()
        val view = dialog.requireView()
        // Five rows, matching the five video rounds tapped through below.
        assertEquals(5, view.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        val button = view.findViewById<ImageView>(R.id.btnWithdraw)
        // createdFromResId tells which mipmap the button shows: the ad variant while videos
        // remain, the plain one once all five are watched.
        assertEquals(R.mipmap.icon_withdraw_extra_dialog_btn_second_ad, shadowOf(button.drawable).createdFromResId)

        // Each tap is followed by 1600 ms of looper time, so the transition, the video and its
        // gold dialog all finish before the next tap.
        repeat(5) {
            tap(button) // the transition, then the video, then its gold dialog
            idle(1600)
        }
        // The gold dialog is looked up as a fragment of the activity after the fifth round, and
        // its gold text must not be empty.
        val gold = fragment<ExtraVideoGoldDialogFragment>(activity)!!
        assertTrue(gold.requireView().findViewById<TextView>(R.id.goldTv).text.isNotEmpty())
        // A further 1100 ms passes before the button is expected to switch to the plain withdraw
        // image.
        idle(1100)
        assertEquals(R.mipmap.icon_withdraw_extra_dialog_btn_second, shadowOf(button.drawable).createdFromResId)

        tap(button)
        // single() also asserts that exactly one withdrawal reached the server, for 1.00.
        assertEquals("1.00", server.withdrawals.single().money)
        assertEquals(2, AppConfigManager.appConfig.sytxcs)
        val paid = popup<MakePaymentDialog>()!!
        // The payment dialog's views come from the walk module's R, not this module's.
        assertEquals("额外提现已到账", paid.findViewById<TextView>(com.garrilix.walk.R.id.makePayTipsTv).text.toString())
        assertEquals("我知道了", paid.findViewById<TextView>(com.garrilix.walk.R.id.makePayButtonTv).text.toString())
        tap(paid.findViewById(com.garrilix.walk.R.id.makePayButtonTv))
        // refreshed can only be set by onRefresh, so this shows that the payment dialog's button
        // reaches the listener.
        assertTrue(refreshed)
    }

    @Test
    fun extraProgressPopupReportsItsButtons() {
        server.extraVideos = 2
        val calls = mutableListOf<List<Int>>()
        // The three Ints the dialog reports are recorded as one list per call, in call order.
        val dialog = WithdrawExtraDialog.create(WithdrawExtraViewModel()) { a, b, c -> calls.add(listOf(a, b, c)) }
        XPopup.Builder(activity).asCustom(dialog).show()
        idle(200)
        tap(dialog.popupImplView.findViewById(R.id.btnWithdraw))
        tap(dialog.popupImplView.findViewById(R.id.ivClose))
        // With two of five videos watched, the withdraw button reports (1, 2, 5); close reports
        // (0, 0, 0) and dismisses the popup.
        assertEquals(listOf(listOf(1, 2, 5), listOf(0, 0, 0)), calls)
        assertFalse(dialog.isShow)
    }

    @Test
    fun gameTasksClaimARewardAndSwitchTabs() {
        var success: Boolean? = null
        var answering = false
        // The third lambda marks the answering path and the fifth records the Boolean that a claim
        // reports.
        val dialog = GameTaskDialog(activity, AnswerHomeViewModel(), { answering = true }, {}, { success = it }, {})
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val list = rows(dialog.popupImplView.findViewById(R.id.recyclerView))
        assertEquals(3, list.adapter!!.itemCount)
        // rows() must run before findViewHolderForAdapterPosition, or no holder exists yet.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.stv_btn)) // sign-in, claimable
        assertEquals("恭喜您领了0.05元", ShadowToast.getTextOfLatestToast())
        assertEquals(true, success)
        // A successful claim shows the amount in a toast, reports true and closes the dialog.
        assertFalse(dialog.isShow)

        // The same popup instance is shown again, so list still refers to its RecyclerView and
        // only needs another layout pass.
        dialog.show()
        idle()
        tap(dialog.popupImplView.findViewById(R.id.tabTwo))
        assertEquals(2, rows(list).adapter!!.itemCount)
        // On tab two, the second row's button leads to answering instead of paying out.
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.stv_btn)) // to do: answering
        assertTrue(answering)
    }

    @Test
    fun aRewardThatComesAfterATabSwitchMarksTheTabItWasClaimedOn() {
        var success: Boolean? = null
        val dialog = GameTaskDialog(activity, AnswerHomeViewModel(), {}, {}, { success = it }, {})
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val view = dialog.popupImplView
        // Tab two is loaded once here so its rows are already held when the late reward arrives.
        tap(view.findViewById(R.id.tabTwo)) // tab 2 loads and is kept
        tap(view.findViewById(R.id.tabOne))
        val list = rows(view.findViewById(R.id.recyclerView))
        fun shown() = (0 until rows(list).adapter!!.itemCount).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.taskNameTv).text.toString() + " " + row.findViewById<TextView>(R.id.stv_btn).text
        }
        // The throttle is cleared and 1100 ms passes so that the two raw performClick calls below
        // both go through; unlike tap, they do not run the looper between them.
        ClickUtils.reset()
        idle(1100)
        // The reward request is still pending when tab two is selected on the next line.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.stv_btn).performClick() // the sign-in's reward
        view.findViewById<View>(R.id.tabTwo).performClick() // before it comes
        idle()
        assertEquals(listOf("累计闯过5关  +0.20元 领取", "累计闯过20关  +0.50元 去完成"), shown())
        // false because tab two, now on screen, still has a reward left to claim.
        assertEquals(false, success) // tab 2 still has a reward to claim
        tap(view.findViewById(R.id.tabOne))
        // Back on tab one, the sign-in row now shows as claimed even though its reward arrived
        // while tab two was showing.
        assertEquals("每日签到  +0.05元 已领取", shown()[0])
    }

    @Test
    fun accountDialogShowsTheResultAndOpensService() {
        var continued = false
        // Only the named fields are set; waiter_url is a blank page, so opening the service screen
        // loads nothing.
        val result = WithdrawResultBean.Result(money = "1.00", withdraw_tips_title = "提现任务", waiter_url = "about:blank")
        val dialog = WithdrawAccountDialog(activity, result, 1, { continued = true })
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val view = dialog.popupImplView
        // The money is shown with a leading plus sign.
        assertEquals("+1.00", view.findViewById<TextView>(R.id.tvMoney).text.toString())
        assertEquals(activity.getString(R.string.withdraw_success_warmly_tip), view.findViewById<TextView>(R.id.tvContent).text.toString())
        tap(view.findViewById(R.id.ivContinue))
        assertTrue(continued)

        // The continue tap closed the dialog, so it is shown again before the service link is
        // tapped.
        dialog.show()
        tap(view.findViewById(R.id.tvService))
        // The service link starts WebViewActivity, and the server counts the click.
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(1, server.serviceClicks)

        // A big payout hides the close icon and relabels the continue button.
        val big = WithdrawAccountDialog(activity, WithdrawResultBean.Result(money = "50.00", is_big = true), 1, {})
        XPopup.Builder(activity).asCustom(big).show()
        idle()
        assertEquals(View.GONE, big.popupImplView.findViewById<View>(R.id.ivClose).visibility)
        assertEquals("我已阅读并确认", big.popupImplView.findViewById<TextView>(R.id.tvContinue).text.toString())
    }

    @Test
    fun payTypeDialogReportsTheChoice() {
        val results = mutableListOf<Int>()
        val dialog = WithdrawSelectPayTypeDialog(activity, 1.0) { results.add(it) }
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val view = dialog.popupImplView
        // Confirm with nothing picked reports 2; picking item 1 then confirming reports 1; close
        // reports 0, and the list keeps that order.
        tap(view.findViewById(R.id.confirmButton))
        dialog.show()
        tap(view.findViewById(R.id.payType1Item))
        tap(view.findViewById(R.id.confirmButton))
        dialog.show()
        tap(view.findViewById(R.id.closeButton))
        assertEquals(listOf(2, 1, 0), results)
    }

    @Test
    fun nineLotteryGoldShowsTheCoinsAndCloses() {
        var closed = false
        val dialog = NineLotteryGoldDialogFragment.newInstance()
        // pageName is set before show() runs.
        dialog.pageName = "test"
        dialog.setActionListener(object : NineLotteryGoldDialogFragment.ResultActionListener {
            override fun onDoubleVideo() {}
            override fun onClose() { closed = true }
        })
        dialog.show(activity.supportFragmentManager, "gold")
        idle()
        val view = dialog.requireView()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("0.01元", view.findViewById<TextView>(R.id.userMoneyTv).text.toString())
        tap(view.findViewById(R.id.closeIv))
        assertTrue(closed)
        // Closing calls onClose and leaves the fragment marked as released.
        assertTrue(dialog.isReleased)
    }
}
