package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.event.SwitchTabEvent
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
     * HOME_CCY_PAGE (the idiom game), HOME_HBQ_PAGE (the red-packet group) and HOME_HBY_PAGE (the
     * red-packet rain) are pages that the app does not have yet: the home page stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewPageEvent(event: HomeViewPageEvent) {}

    /** The tabs it names (the answer home among them) are not in the app yet: the home page stays. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTabEvent(event: SwitchTabEvent) {}

    companion object {
        private const val TAG_HOME = "home"

        /** 0 while the home page may (re)load; HomeStepView resets it on a load error. */
        @JvmField
        var homeState: Int = 0

        /** How often the home was refreshed since the last full load. */
        @JvmField
        var refreshCount: Int = 0
    }
}
