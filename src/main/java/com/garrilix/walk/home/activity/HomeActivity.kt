package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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
     * Of the tabs it names, the app has the answer page (tab 22, 赢千元); the quiz tab (20) is not
     * in the app yet, so the answer page shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTabEvent(event: SwitchTabEvent) {
        showAnswerHome()
    }

    /** The answer page now shown. */
    val answerHomeFragment: AnswerWinHomeFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_ANSWER) as? AnswerWinHomeFragment

    /** Shows the answer page over the home (back returns to the home); nothing when it shows already. */
    private fun showAnswerHome() {
        if (supportFragmentManager.isStateSaved || answerHomeFragment != null) return
        val transaction = supportFragmentManager.beginTransaction()
        homeFragment?.let { transaction.hide(it) }
        transaction.add(R.id.homeContainer, AnswerWinHomeFragment(), TAG_ANSWER).addToBackStack(TAG_ANSWER).commit()
    }

    companion object {
        private const val TAG_HOME = "home"
        private const val TAG_HBY = "hby"
        private const val TAG_ANSWER = "answerHome"

        /** 0 while the home page may (re)load; HomeStepView resets it on a load error. */
        @JvmField
        var homeState: Int = 0

        /** How often the home was refreshed since the last full load. */
        @JvmField
        var refreshCount: Int = 0
    }
}
