/*
 * Plays the idiom quiz fragment under Robolectric, starting from HomeActivity through HomeHost.
 * quiz() opens the answer page and reloads it after the caller's server setup. It then taps play
 * and returns the quiz fragment from whichever host the round status picks: AnswerQYActivity when
 * server.cgStatus is 2, else the home's quiz tab. answer() reads the expected idiom from
 * server.idioms by the current level and fills every blank by tapping option tiles. The result
 * panel is read as the first child of flContainer. After each test, teardown clears the VIP flag,
 * destroys the quiz activity if one was built and finishes the home.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.PassSecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.PassSelectWithdrawWayDialog
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.jxjb.withdraw.WithdrawPages.idle
import com.garrilix.jxjb.withdraw.WithdrawPages.popup
import com.garrilix.jxjb.withdraw.WithdrawPages.server
import com.garrilix.jxjb.withdraw.WithdrawPages.tap
import com.garrilix.jxjb.withdraw.activity.WithdrawActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.HomeHost
import com.garrilix.walk.home.activity.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executor

/**
 * The idiom quiz page (AnswerIdiomThousandFragment) as the answer page's play button opens it from
 * HomeActivity, against the server stand-in: answers to the result panel (AnswerDoneView), red
 * packets, lives, a passed round back to the answer page's prize withdrawal, and the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerIdiomThousandTest {

    /**
     * Set by quiz(), so every test calls quiz() before touching home.
     */
    private lateinit var home: HomeActivity
    /**
     * Stays null when the quiz opened in the home's tab, which is why finish() uses safe calls on
     * it.
     */
    private var qy: ActivityController<AnswerQYActivity>? = null

    @After
    fun finish() {
        // One test sets this flag and nothing else resets it, so it is cleared after every test.
        AppConstants.vip = false
        // The quiz activity's lifecycle is driven through pause and stop down to destroy before
        // the home is finished.
        qy?.pause()?.stop()?.destroy()
        HomeHost.finish()
    }

    /**
     * The home's answer card opens the answer page, which signs up for a round; [setUp] then runs on
     * the server and play opens the quiz: AnswerQYActivity while the round is on, else the home's
     * quiz tab.
     */
    private fun quiz(setUp: () -> Unit = {}): AnswerIdiomThousandFragment {
        // A synchronous executor makes Lottie load its animations on the calling thread, so they
        // are ready once the looper is idled.
        LottieTask.EXECUTOR = Executor { it.run() }
        home = HomeHost.start().get()
        // Posting this page event switches the home to the answer page.
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
        idle()
        // setUp runs after the home exists but before the reload, so the page's refetch sees the
        // changed server.
        setUp()
        val answerPage = home.answerHomeFragment!!
        // The click throttle is cleared before the reload and the play tap.
        ClickUtils.reset()
        answerPage.reload()
        idle()
        tap(answerPage.mDatabind.clGoAnswer)
        // Round status 2 means a round is on, and the play tap has started AnswerQYActivity; any
        // other status shows the quiz in the home.
        if (server.cgStatus != 2) return home.quizFragment!!
        // started() picks the intent the play tap issued, and the activity is built from it so it
        // gets the same extras.
        qy = Robolectric.buildActivity(AnswerQYActivity::class.java, started(AnswerQYActivity::class.java)).setup()
        idle()
        // single() also asserts that the quiz activity holds exactly one fragment.
        return qy!!.get().supportFragmentManager.fragments.single() as AnswerIdiomThousandFragment
    }

    /**
     * The adapter's data is read as strings; an empty string is an open blank in the answer row or
     * a used-up tile in the options.
     */
    private fun words(grid: RecyclerView) = (grid.adapter as BaseQuickAdapter<*, *>).data.map { it as String }

    private fun AnswerIdiomThousandFragment.tapWord(grid: RecyclerView, index: Int) {
        HomeHost.texts(requireActivity().window.decorView)
        tap(grid.findViewHolderForAdapterPosition(index)!!.itemView)
    }

    /** Fills each blank with the idiom's word, or else with a word not in it, and submits. */
    private fun AnswerIdiomThousandFragment.answer(right: Boolean) {
        // The level wraps around the idiom list; for example, level 8 with five idioms uses index
        // 3. first is the idiom and second its hint.
        val idiom = server.idioms[server.answerLevel % server.idioms.size].first
        val grid = mDatabind.optionRecyclerView
        // Options are read again for each blank because every tap empties the tile it used. A
        // right answer picks the tile equal to the idiom's i-th character; a wrong one picks the
        // first tile that is not empty and not in the idiom. If no such tile exists, the index is
        // -1 and the holder lookup fails the test.
        words(mDatabind.answerRecyclerView).forEachIndexed { i, word ->
            if (word.isEmpty()) {
                val options = words(grid)
                tapWord(grid, if (right) options.indexOf("${idiom[i]}") else options.indexOfFirst { it.isNotEmpty() && it !in idiom })
            }
        }
        tap(mDatabind.btnSubmit)
    }

    /**
     * The result panel, the red-packet panel and the life panel are all read as flContainer's
     * first child.
     */
    private val AnswerIdiomThousandFragment.panel: View get() = mDatabind.flContainer.getChildAt(0)

    private fun AnswerIdiomThousandFragment.tapPanel(id: Int) = tap(panel.findViewById(id))

    @Test
    fun answersRightAndWrongShowTheResultPanel() {
        // no round on: the home's quiz tab shows the quiz over the answer page
        val page = quiz { server.cgStatus = 4 }
        val b = page.mDatabind
        // In the tab case the quiz is shown over the answer page, which is hidden.
        assertTrue(home.answerHomeFragment!!.isHidden)
        assertEquals(View.VISIBLE, b.imgGuide.visibility)
        tap(b.maskView)
        assertEquals(View.GONE, b.imgGuide.visibility)
        // The page opens on level 7, and tapping the hint shows the second part of that level's
        // idiom pair.
        assertEquals("第7关", b.tvProgress.text.toString())
        tap(b.tvHint)
        assertEquals(server.idioms[server.answerLevel % server.idioms.size].second, b.tvHint.text.toString())

        // an option fills the first blank, a tap on it gives it back
        val blank = words(b.answerRecyclerView).indexOf("")
        val option = words(b.optionRecyclerView)[0]
        page.tapWord(b.optionRecyclerView, 0)
        assertEquals(option, words(b.answerRecyclerView)[blank])
        assertEquals("", words(b.optionRecyclerView)[0])
        page.tapWord(b.answerRecyclerView, blank)
        assertEquals("", words(b.answerRecyclerView)[blank])
        assertEquals(option, words(b.optionRecyclerView)[0])

        page.answer(right = true)
        assertEquals(View.VISIBLE, page.panel.visibility)
        assertEquals("第7关", text(page.panel, R.id.levelTv))
        assertEquals(View.VISIBLE, page.panel.findViewById<View>(R.id.toExplainIv).visibility)
        // The progress label has already moved to level 8 while the panel still shows level 7.
        assertEquals("第8关", b.tvProgress.text.toString())
        page.tapPanel(R.id.toNextIv)
        assertEquals(View.GONE, page.panel.visibility)
        assertTrue(b.btnSubmit.isEnabled)

        page.answer(right = false)
        assertEquals(View.GONE, page.panel.findViewById<View>(R.id.toExplainIv).visibility)
        // A wrong answer hides the explain button and leaves four lives, with two blanks open
        // again.
        assertEquals("4", text(page.panel, R.id.lifeSumTv))
        assertEquals(2, words(b.answerRecyclerView).count { it.isEmpty() })
        // the revive video leads on: the panel goes and the same question is on the page again
        page.tapPanel(R.id.toNextIv)
        assertEquals(View.GONE, page.panel.visibility)
        page.answer(right = true)
        assertEquals(View.VISIBLE, page.panel.findViewById<View>(R.id.toExplainIv).visibility)
        // Only the right answers advanced the level: 7 to 8, with the wrong answer in between
        // leaving the same question.
        assertEquals(8, server.answerLevel)

        // the panel's home button and the page's back both leave the quiz for the answer page
        page.tapPanel(R.id.toHomeIv)
        // The panel's home button removes the quiz fragment and shows the answer page again
        // without finishing the home.
        assertNull(home.quizFragment)
        assertFalse(home.answerHomeFragment!!.isHidden)
        assertFalse(home.isFinishing)
        tap(home.answerHomeFragment!!.mDatabind.clGoAnswer)
        tap(home.quizFragment!!.mDatabind.imgBack)
        assertNull(home.quizFragment)
        assertFalse(home.answerHomeFragment!!.isHidden)
    }

    @Test
    fun aRedPacketOpensToItsMoney() {
        val page = quiz()
        tap(page.mDatabind.imgRedpacket)
        assertEquals(View.VISIBLE, page.panel.findViewById<View>(R.id.openRedLay).visibility)
        val grid = page.panel.findViewById<GridView>(R.id.openRedGv)
        // The red packet opens a grid of six cells.
        assertEquals(6, grid.adapter.count)
        HomeHost.texts(page.requireActivity().window.decorView)
        // The same cell is clicked twice, then the server is left with two red packets and the
        // panel shows +0.08.
        repeat(2) { grid.performItemClick(grid.getChildAt(1), 1, 1L) }
        idle()
        assertEquals(2, server.quizRedsLeft)
        assertEquals("+0.08元", text(page.panel, R.id.addMoneyTv))
        // the animation plays to its end (its drawable made visible, as a shown window does)
        page.panel.findViewById<ImageView>(R.id.addMoneyLav).drawable.setVisible(true, false)
        // 2000 ms lets the animation end, after which the panel closes and the coin label shows
        // the new amount.
        idle(2000)
        assertEquals(View.GONE, page.panel.visibility)
        assertEquals("0.08元", page.mDatabind.tvCoin.text.toString())
    }

    @Test
    fun lifeAddedAndFreeEnergyWhenNoneIsLeft() {
        val page = quiz()
        // A wrong answer costs a life, so the first add succeeds and brings the count to 5; the
        // second reports full.
        page.answer(right = false)
        page.tapPanel(R.id.lifeAddIv)
        assertEquals("增加体力成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("5", text(page.panel, R.id.lifeSumTv))
        page.tapPanel(R.id.lifeAddIv)
        assertEquals("体力已满", ShadowToast.getTextOfLatestToast())
        // full lives: the countdown that the wrong answer started is gone
        idle(3000)
        // After three seconds the life timer shows the full label rather than a countdown.
        assertEquals("已满", text(page.panel, R.id.lifeTimeTv))

        // no ad after a VIP's added life: the reward is done and the quiz goes on
        AppConstants.vip = true
        page.answer(right = false)
        page.tapPanel(R.id.lifeAddIv)
        assertEquals(View.GONE, page.panel.visibility)

        // With one life left, a wrong answer uses it up, so moving on opens the energy popup;
        // taking its free energy closes it and restores five lives.
        server.cgLives = 1
        page.answer(right = false)
        page.tapPanel(R.id.toNextIv)
        tap(popup<EnergyOverDialog>()!!.findViewById(R.id.energyOverTakeTv))
        assertNull(popup<EnergyOverDialog>())
        assertEquals(5, server.cgLives)
        assertEquals("5", text(page.panel, R.id.lifeSumTv))
    }

    @Test
    fun aPassedRoundShowsItsResultOnTheAnswerPageAndThePrizeIsWithdrawn() {
        // 999 levels passed shows as 99.9 percent, 999 of 1000.
        val page = quiz { server.cgLevels = 999 }
        assertEquals("99.9%", page.mDatabind.tvPercent.text.toString())
        page.answer(right = true)
        // A right answer on the last level finishes the quiz activity, and 700 ms later the answer
        // page shows the result popup.
        assertTrue(qy!!.get().isFinishing)
        idle(700)
        val result = popup<AnswerResultDialog>()!!
        assertEquals("恭喜闯关成功", text(result, R.id.answerResultTitleTv))
        tap(result.findViewById(R.id.answerResultActionTv))

        val security = popup<PassSecurityVerificationDialog>()!!
        // The code is read from server.smsCodes under the phone number just typed, after the send
        // tap has put it there.
        security.findViewById<EditText>(R.id.passSecurityPhoneEt).setText("13800001234")
        tap(security.findViewById(R.id.passSecuritySendTv))
        security.findViewById<EditText>(R.id.passSecurityCodeEt).setText(server.smsCodes["13800001234"])
        tap(security.findViewById(R.id.passSecurityConfirmTv))
        tap(popup<PassSelectWithdrawWayDialog>()!!.findViewById(R.id.passWayConfirmTv))
        assertNull(popup<PassSelectWithdrawWayDialog>())
        // Confirming the withdraw way closes its popup, marks the prize paid on the server and
        // shows the success toast.
        assertTrue(server.cgPrizePaid)
        assertEquals(home.getString(R.string.apply_withdraw_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theResultPanelOpensTheWallet() {
        // Gold is shown divided by 10000: 123000 shows as 12.3 here, and 200000 shows as 20 after
        // the pull.
        val page = quiz { server.gold = 123_000 }
        page.answer(right = true)
        page.tapPanel(R.id.toTxIv)
        // The wallet screen is built from the intent that the panel's wallet button issued.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            started(BaseReplaceFragmentActivity::class.java)).setup().get()
        idle()
        val root = host.findViewById<View>(R.id.pull_refresh_layout).rootView
        assertEquals("我的钱包", text(root, R.id.titleTv))
        assertEquals("12.3", text(root, R.id.goldTv))
        assertEquals("普通提现", text(root, R.id.des2Tv))
        assertEquals(4, root.findViewById<RecyclerView>(R.id.gridView).adapter!!.itemCount)
        assertEquals(3, root.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // pull to refresh: the new balance, and the spinner stops after 4 s
        server.gold = 200_000
        val pull = root.findViewById<PullRefreshLayout>(R.id.pull_refresh_layout)
        // A drag from y 10 through 300 to 600, then release, pulls the layout 590 px down and
        // starts a refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f,
            MotionEvent.ACTION_UP to 600f).forEach { (action, y) ->
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        idle()
        assertEquals("20", text(root, R.id.goldTv))
        assertTrue(pull.isRefreshing)
        idle(4000)
        assertFalse(pull.isRefreshing)

        // The subtitle opens a web page and the withdraw button opens WithdrawActivity; started()
        // fails the test if either intent is absent.
        root.findViewById<View>(R.id.subtitleTv).performClick()
        started(WebViewActivity::class.java)
        root.findViewById<View>(R.id.tv_btn_withdraw).performClick()
        started(WithdrawActivity::class.java)
        root.findViewById<View>(R.id.backIv).performClick()
        assertTrue(host.isFinishing)
    }
}
