package com.garrilix.answer.view

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieTask
import com.garrilix.answer.R
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.UserProfileBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.QuestionsBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.utils.ClickUtils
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
import unnamed.AnswerCallback
import unnamed.PageCallback
import unnamed.SpUtils
import java.time.Duration
import java.util.concurrent.Executor

/**
 * AnswerDoneView, the answer result panel, in a host activity, with a host that records its calls.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerDoneViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private val callback = object : AnswerCallback {
        override fun openRedPacket() { calls += "openRedPacket" }
        override fun onNextQuestion() { calls += "next" }
        override fun setNextEnabled(enabled: Boolean) { calls += "nextEnabled $enabled" }
        override fun onAnswerDone() { calls += "done" }
    }
    private val page = object : PageCallback {
        override fun onLifeAddClick(url: String?) { calls += "lifeAdd $url" }
        override fun onNoLives(live: LiveBean) { calls += "noLives" }
        override fun onRewardDone() { calls += "rewardDone" }
        override fun onRedSelected(index: String) { calls += "red $index" }
    }
    private lateinit var view: AnswerDoneView

    @Before
    fun open() {
        LottieTask.EXECUTOR = Executor { it.run() }
        view = AnswerDoneView(activity, callback, page)
        view.onCreateView(null)
        activity.setContentView(view.doneLayout)
        idle()
    }

    @After
    fun vipOff() { AppConstants.vip = false }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : View> find(id: Int): T = view.doneLayout.findViewById(id)
    private fun text(id: Int) = find<TextView>(id).text.toString()
    private fun tap(id: Int) {
        ClickUtils.reset()
        find<View>(id).performClick()
        idle()
    }

    private fun question(lives: Int = 3, nextLive: Int = -1, closeRed: Int = 0, reds: Int = 3) =
        QuestionIdiomBean(QuestionsBean(3), UserProfileBean(closeRed), "https://example.com/lives").apply {
            live = LiveBean(lives, nextLive)
            remove_red_num = reds
            withdrawal_limit = 0.3
        }

    private fun nextColor() = (find<ImageView>(R.id.toNextIv).drawable as GradientDrawable).color!!.defaultColor

    @Test
    fun resultShowsTheLevelButtonsAndRule() {
        view.setQuestion(question())
        view.showAnswerResult(AnswerResultBean(true, null, "再答<b>2</b>题可提现"))
        assertEquals("第3关", text(R.id.levelTv))
        assertEquals(0xFF43A047.toInt(), nextColor())
        assertEquals("再答2题可提现", text(R.id.getMoneyTipsTv))
        assertEquals(View.VISIBLE, find<View>(R.id.clickRightLav).visibility)
        assertEquals(View.GONE, find<View>(R.id.tt_express_container).visibility) // no ad shows

        view.showAnswerResult(AnswerResultBean(false, LiveBean(2, -1), ""))
        assertEquals(0xFFFB8C00.toInt(), nextColor())
        assertEquals(View.GONE, find<View>(R.id.toExplainIv).visibility)
        assertEquals(View.GONE, find<View>(R.id.clickRightLav).visibility)
        assertEquals(View.GONE, find<View>(R.id.getMoneyTipsTv).visibility)
        assertEquals("2", text(R.id.lifeSumTv))

        // the panel is reused: the next right answer has its explain button again
        view.showAnswerResult(AnswerResultBean(true, null, ""))
        assertEquals(View.VISIBLE, find<View>(R.id.toExplainIv).visibility)
    }

    @Test
    fun headerCountsDownToTheNextLifeAndShowsTheRedBadge() {
        view.setQuestion(question(lives = 1, nextLive = 2))
        assertEquals("1", text(R.id.lifeSumTv))
        assertEquals("0.3元", text(R.id.txMoneyTv))
        assertEquals("3", text(R.id.topRedPackageTipsTv))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("00:01", text(R.id.lifeTimeTv))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:00", text(R.id.lifeTimeTv))
        assertEquals(listOf("done"), calls)

        view.updateAnswerPage(AnswerPageBean(0, 0.5, false, LiveBean(5, -1)))
        assertEquals("已满", text(R.id.lifeTimeTv))
        assertEquals("0.5元", text(R.id.txMoneyTv))
        assertEquals(View.INVISIBLE, find<View>(R.id.topRedPackageTipsTv).visibility)
        view.updateAnswerPage(AnswerPageBean(-1, 0.5, false, null))
        assertEquals(View.GONE, find<View>(R.id.topRedPackageLay).visibility)
        assertEquals("5", text(R.id.lifeSumTv))
    }

    @Test
    fun nextButtonFollowsLivesAndTheAnswer() {
        view.setQuestion(question(lives = 0))
        view.showAnswerResult(AnswerResultBean(true, null, ""))
        tap(R.id.toNextIv)
        assertEquals(listOf("noLives"), calls)

        view.showAnswerResult(AnswerResultBean(true, LiveBean(2, -1), ""))
        tap(R.id.toNextIv)
        assertEquals(listOf("noLives", "next", "nextEnabled false"), calls)

        // a reward video first (from 2 closed red packets), or the revive video: nothing follows here
        view.setQuestion(question(closeRed = 2))
        tap(R.id.toNextIv)
        view.showAnswerResult(AnswerResultBean(false, null, ""))
        tap(R.id.toNextIv)
        assertEquals(3, calls.size)

        // a tap within the throttle after the last one does nothing; explain toggles the analysis
        find<View>(R.id.toExplainIv).performClick()
        assertEquals(View.GONE, find<View>(R.id.questionAnalyzeLay).visibility)
        tap(R.id.toExplainIv)
        assertEquals(View.VISIBLE, find<View>(R.id.questionAnalyzeLay).visibility)
        tap(R.id.dialogLay)
        assertEquals(View.GONE, find<View>(R.id.questionAnalyzeLay).visibility)
        tap(R.id.toHomeIv)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addLifeAsksTheHostAndShowsTheNewLives() {
        view.setQuestion(question())
        tap(R.id.lifeAddIv)
        assertEquals(listOf("lifeAdd https://example.com/lives"), calls)

        view.onLifeAdded(LiveBean(4, -1))
        assertEquals("增加体力成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("4", text(R.id.lifeSumTv))
        assertEquals(1, calls.size)

        AppConstants.vip = true // no ad of type 7: the reward is done at once
        view.onLifeAdded(LiveBean(5, -1))
        assertEquals("rewardDone", calls.last())
        assertTrue(SpUtils.get("KEY_CP_AD_LIFE", 0L) > 0L)
    }

    @Test
    fun redPacketsOpenOnceAndShowTheirMoney() {
        view.setQuestion(question(reds = 0))
        tap(R.id.topRedPackageIv)
        assertEquals("今日红包已拆完，请明日再来", ShadowToast.getTextOfLatestToast())
        view.updateAnswerPage(AnswerPageBean(2, 0.3, false, null))
        tap(R.id.topRedPackageIv)
        assertEquals(listOf("openRedPacket"), calls)

        view.setRedList(listOf(AnswerRedBean(0, 1), AnswerRedBean(1, 1), AnswerRedBean(2, 0)))
        idle()
        assertEquals(View.VISIBLE, find<View>(R.id.openRedLay).visibility)
        val grid = find<GridView>(R.id.openRedGv)
        assertEquals(3, grid.adapter.count)
        assertFalse(grid.getChildAt(2).findViewById<View>(R.id.redIv).isEnabled)
        repeat(2) { grid.performItemClick(grid.getChildAt(1), 1, 1L) }
        grid.performItemClick(grid.getChildAt(2), 2, 2L)
        idle()
        assertEquals(listOf("openRedPacket", "red 1"), calls)
        assertFalse(grid.getChildAt(1).findViewById<View>(R.id.redIv).isEnabled)
        tap(R.id.openRedLay)
        assertEquals(View.GONE, find<View>(R.id.openRedLay).visibility)

        view.showRedReward(RedPackageBean(0.05))
        assertEquals("+0.05元", text(R.id.addMoneyTv))
        assertEquals(View.VISIBLE, find<View>(R.id.moneyAnimLay).visibility)
        // Robolectric leaves the window's visibility GONE: the animation's drawable is made visible
        // as the shown window makes it on a device, and it plays to its end
        find<ImageView>(R.id.addMoneyLav).drawable.setVisible(true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, find<View>(R.id.moneyAnimLay).visibility)
        assertEquals("done", calls.last())
    }
}
