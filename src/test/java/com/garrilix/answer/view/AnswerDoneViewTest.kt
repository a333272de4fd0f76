/*
 * Drives AnswerDoneView inside a Robolectric activity and checks its life countdown, money and
 * red-packet header, and its next, explain and home buttons. It reads the panel's own views and a
 * shared list of host calls. Both callback objects append a short tag to calls, so each test
 * asserts the exact order in which the view notified its host. Setup runs Lottie work inline,
 * builds the view, installs its layout as content and drains the main looper, so every test starts
 * with a laid-out panel.
 */
package com.garrilix.answer.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieTask
import com.garrilix.answer.R
import com.garrilix.common.bean.UserProfileBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.QuestionsBean
import com.garrilix.common.utils.ClickUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AnswerCallback
import unnamed.PageCallback
import java.time.Duration
import java.util.concurrent.Executor

/**
 * AnswerDoneView, the answer result panel, in a host activity, with a host that records its calls.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerDoneViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Every host notification in call order; the tests compare it whole or, after earlier steps,
     * only the tail past a known size.
     */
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
        // Lottie's loading work runs on the calling thread, so animations in the layout load
        // without a background executor; it is set before the view is built.
        LottieTask.EXECUTOR = Executor { it.run() }
        view = AnswerDoneView(activity, callback, page)
        view.onCreateView(null)
        activity.setContentView(view.doneLayout)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : View> find(id: Int): T = view.doneLayout.findViewById(id)
    private fun text(id: Int) = find<TextView>(id).text.toString()
    /**
     * ClickUtils is reset first so the shared tap throttle never swallows this click; idle then
     * runs whatever the click posted before the caller asserts.
     */
    private fun tap(id: Int) {
        ClickUtils.reset()
        find<View>(id).performClick()
        idle()
    }

    /**
     * Defaults are 3 lives, no countdown (-1), no closed red packets and 3 red packets;
     * withdrawal_limit 0.3 is what the header later shows as the money text.
     */
    private fun question(lives: Int = 3, nextLive: Int = -1, closeRed: Int = 0, reds: Int = 3) =
        QuestionIdiomBean(QuestionsBean(3), UserProfileBean(closeRed), "https://example.com/lives").apply {
            live = LiveBean(lives, nextLive)
            remove_red_num = reds
            withdrawal_limit = 0.3
        }

    @Test
    fun headerCountsDownToTheNextLifeAndShowsTheRedBadge() {
        view.setQuestion(question(lives = 1, nextLive = 2))
        assertEquals("1", text(R.id.lifeSumTv))
        assertEquals("0.3元", text(R.id.txMoneyTv))
        assertEquals("3", text(R.id.topRedPackageTipsTv))
        // With nextLive = 2, 1.1 s of looper time leaves 00:01; after 2 more seconds the countdown
        // reaches 00:00 and the view reports done exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("00:01", text(R.id.lifeTimeTv))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:00", text(R.id.lifeTimeTv))
        assertEquals(listOf("done"), calls)

        // Five lives with no countdown switch the timer to its full text, the money follows the
        // new 0.5, and a red count of 0 hides only the badge (INVISIBLE keeps its space).
        view.updateAnswerPage(AnswerPageBean(0, 0.5, false, LiveBean(5, -1)))
        assertEquals("已满", text(R.id.lifeTimeTv))
        assertEquals("0.5元", text(R.id.txMoneyTv))
        assertEquals(View.INVISIBLE, find<View>(R.id.topRedPackageTipsTv).visibility)
        // A negative red count removes the whole red-packet group, while a null live leaves the
        // lives count at the earlier 5.
        view.updateAnswerPage(AnswerPageBean(-1, 0.5, false, null))
        assertEquals(View.GONE, find<View>(R.id.topRedPackageLay).visibility)
        assertEquals("5", text(R.id.lifeSumTv))
    }

    @Test
    fun nextButtonFollowsLivesAndTheAnswer() {
        // Zero lives, and a result that carries no live, send the next button to onNoLives instead
        // of advancing.
        view.setQuestion(question(lives = 0))
        view.showAnswerResult(AnswerResultBean(true, null, ""))
        tap(R.id.toNextIv)
        assertEquals(listOf("noLives"), calls)

        // Once a result brings 2 lives, next advances and then disables itself, in that order.
        view.showAnswerResult(AnswerResultBean(true, LiveBean(2, -1), ""))
        tap(R.id.toNextIv)
        assertEquals(listOf("noLives", "next", "nextEnabled false"), calls)

        // a reward video first (from 2 closed red packets): nothing follows here; the revive video leads on
        view.setQuestion(question(closeRed = 2))
        tap(R.id.toNextIv)
        assertEquals(3, calls.size)
        // A wrong answer still advances here because this question kept its default 3 lives.
        view.showAnswerResult(AnswerResultBean(false, null, ""))
        tap(R.id.toNextIv)
        assertEquals(listOf("next", "nextEnabled false"), calls.drop(3))

        // a tap within the throttle after the last one does nothing; explain toggles the analysis
        find<View>(R.id.toExplainIv).performClick()
        assertEquals(View.GONE, find<View>(R.id.questionAnalyzeLay).visibility)
        // After a reset the explain tap is accepted and shows the analysis; tapping the dialog
        // layout hides it again.
        tap(R.id.toExplainIv)
        assertEquals(View.VISIBLE, find<View>(R.id.questionAnalyzeLay).visibility)
        tap(R.id.dialogLay)
        assertEquals(View.GONE, find<View>(R.id.questionAnalyzeLay).visibility)
        // The home button finishes the host activity.
        tap(R.id.toHomeIv)
        assertTrue(activity.isFinishing)
    }
}
