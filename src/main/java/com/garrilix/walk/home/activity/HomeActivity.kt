package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garrilix.answer.mvvm.ui.fragment.AnswerIdiomThousandFragment
import com.garrilix.answer.mvvm.ui.fragment.AnswerWinHomeFragment
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.event.SwitchTabEvent
import com.garrilix.jxjb.redenveloprain.fragment.RedEnvelopRainFragment
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: hosts the home page (NewHomeStepFragment) and receives the requests to show
 * another page of the home.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.homeContainer, NewHomeStepFragment(), TAG_HOME).commitNow()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The home page now shown. */
    val homeFragment: NewHomeStepFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_HOME) as? NewHomeStepFragment

    /**
     * HOME_HBY_PAGE shows the red-packet rain's entry page and HOME_CCY_PAGE the answer page
     * ("win a thousand", AnswerWinHomeFragment) over the home (back returns). HOME_HBQ_PAGE (the
     * red-packet group) is a page that the app does not have yet: the home page stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewPageEvent(event: HomeViewPageEvent) {
        if (event.page == HomeViewPageEvent.HOME_CCY_PAGE) return showAnswerHome()
        if (event.page != HomeViewPageEvent.HOME_HBY_PAGE || supportFragmentManager.findFragmentByTag(TAG_HBY) != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.homeContainer, RedEnvelopRainFragment(), TAG_HBY).addToBackStack(TAG_HBY).commit()
    }

    /**
     * Of the tabs it names, the app has the answer page (tab 22, 赢千元) and the quiz (tab 20, the
     * idiom quiz page AnswerIdiomThousandFragment); the quiz shows over the answer page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTabEvent(event: SwitchTabEvent) {
        if (event.to.id == TAB_QUIZ) showPage(TAG_QUIZ) { AnswerIdiomThousandFragment() } else showAnswerHome()
    }

    /** The answer page now shown. */
    val answerHomeFragment: AnswerWinHomeFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_ANSWER) as? AnswerWinHomeFragment

    /** The quiz page now shown. */
    val quizFragment: AnswerIdiomThousandFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_QUIZ) as? AnswerIdiomThousandFragment

    private fun showAnswerHome() = showPage(TAG_ANSWER) { AnswerWinHomeFragment() }

    /** Shows the page of [tag] over the home and the answer page (back returns); nothing when it shows already. */
    private fun showPage(tag: String, page: () -> Fragment) {
        if (supportFragmentManager.isStateSaved || supportFragmentManager.findFragmentByTag(tag) != null) return
        val transaction = supportFragmentManager.beginTransaction()
        listOfNotNull(homeFragment, answerHomeFragment).forEach { transaction.hide(it) }
        transaction.add(R.id.homeContainer, page(), tag).addToBackStack(tag).commit()
    }

    companion object {
        private const val TAG_HOME = "home"
        private const val TAG_HBY = "hby"
        private const val TAG_ANSWER = "answerHome"
        private const val TAG_QUIZ = "quiz"
        private const val TAB_QUIZ = 20

        /** 0 while the home page may (re)load; HomeStepView resets it on a load error. */
        @JvmField
        var homeState: Int = 0

        /** How often the home was refreshed since the last full load. */
        @JvmField
        var refreshCount: Int = 0
    }
}
