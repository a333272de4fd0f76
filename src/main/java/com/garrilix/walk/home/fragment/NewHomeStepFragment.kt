package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean
import com.garrilix.jxjb.withdraw.activity.WithdrawActivity
import com.garrilix.walk.home.presenter.HomePresenter
import com.garrilix.walk.home.view.NewHomeStepView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HomeEventListener
import unnamed.NumberUtils
import unnamed.SpUtils

/**
 * The home page: builds NewHomeStepView with its HomePresenter and drives it through the
 * fragment's lifecycle; a RefreshHomeEvent reloads it.
 */
class NewHomeStepFragment : Fragment(), HomeEventListener {

    private val presenter = HomePresenter()
    var homeView: NewHomeStepView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = NewHomeStepView(requireActivity(), presenter, this)
        homeView = page
        presenter.attach(page)
        page.initHomeView(savedInstanceState)
        EventBus.getDefault().register(this)
        return page.getRootView()
    }

    override fun onStart() {
        super.onStart()
        homeView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        homeView?.onHomeVisible()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        homeView?.releaseResources()
        presenter.attach(null)
        homeView = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeEvent(event: RefreshHomeEvent) {
        homeView?.refreshHome()
    }

    override fun onRefreshData() {
        homeView?.refreshHome()
    }

    override fun onPageRefresh() {
        homeView?.refreshHome()
    }

    /** The coins received are added to the user's gold, which the header reads on GoldUpdateEvent. */
    override fun onGoldChanged(gold: String) {
        val total = NumberUtils.parseInt(SpUtils.getString("KEY_USER_GOLD", "0")) + NumberUtils.parseInt(gold)
        SpUtils.putString("KEY_USER_GOLD", total.toString())
        EventBus.getDefault().post(GoldUpdateEvent())
    }

    // What the following open (the red-packet float, the thousand-yuan quiz, the sign-in and reward
    // dialogs, the header tasks' pages) is not in the app yet: nothing happens until it lands.
    override fun onFloatingClick() {}

    override fun onThousandsYuanClick() {}

    /** The home's withdraw entry opens the withdraw page. */
    override fun onWithdrawInfoShow(info: HomeWithdrawMoneyInfo) {
        WithdrawActivity.start(requireActivity())
    }

    override fun onSignDataReceived(data: NewerSevenSignInBean?, show: Boolean) {}

    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) {}

    override fun onRewardReceived(gold: Int, isSign: Boolean) {}

    override fun onPageReset() {}

    companion object {
        /** Set when the home's first-run flow has finished; a money rise then shows no event once. */
        @JvmStatic
        var finishHomeFlow = false
    }
}
