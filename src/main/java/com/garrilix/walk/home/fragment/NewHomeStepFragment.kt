package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoAdListener
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.SignShowClickEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.jxjb.withdraw.activity.WithdrawActivity
import com.garrilix.walk.dialog.NewLmkGoldResultDialogFragment
import com.garrilix.walk.dialog.NewLmkHongbaoDialogFragment
import com.garrilix.walk.dialog.ShowYDGoldDialogFragment
import com.garrilix.walk.dialogk.KNewSignInTaskDialog
import com.garrilix.walk.home.presenter.HomePresenter
import com.garrilix.walk.home.view.NewHomeStepView
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GoldRewardListener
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

    /** The red-packet float opens the zero-threshold popup; its video earns the flow reward. */
    override fun onFloatingClick() {
        NewLmkHongbaoDialogFragment.newInstance().showDialog(childFragmentManager, "lmkHongbao", null, AuthEventKeys.POSITION, -1)
    }

    /** A reward video of the zero-threshold popups (position POSITION) was watched: the flow reward, for its did. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent) {
        if (event.position == AuthEventKeys.POSITION) presenter.fetchFlowReward(event.did)
    }

    /** The thousand-yuan float opens the answer page. */
    override fun onThousandsYuanClick() {
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
    }

    /** The home's withdraw entry opens the withdraw page. */
    override fun onWithdrawInfoShow(info: HomeWithdrawMoneyInfo) {
        WithdrawActivity.start(requireActivity())
    }

    /** When the sign-in should open, the week from the server shows in the sign-in popup. */
    override fun onSignDataReceived(data: NewerSevenSignInBean?, show: Boolean) {
        if (show) presenter.fetchSignWeek { week -> showSignIn(week) }
    }

    private fun showSignIn(week: SignInDataHomeBean) {
        val host = activity ?: return
        XPopup.Builder(host).asCustom(KNewSignInTaskDialog(host, week, { day -> signIn(day) }, {})).show()
    }

    /** Signs the day in, after the reward video that it asks for, if any. */
    private fun signIn(day: SignInDataHomeBean.DailyGold) {
        val host = activity ?: return
        if (day.getJlsp_num() <= 0) return presenter.signIn(day.day)
        val param = RewardVideoParam()
        param.position = AuthEventKeys.POSITION
        BestInterFullRewardAdPresenter.getInstance(host).showAd(host, param, object : RewardVideoAdListener {
            override fun onRewardVerify() = presenter.signIn(day.day)
        })
    }

    /** The header's 签到 opens the sign-in (onSignShowClickEvent of the home). */
    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) {
        if (bean?.type == "signed") EventBus.getDefault().post(SignShowClickEvent())
    }

    /** A sign-in reward shows the gold popup, a flow reward the zero-threshold result popup. */
    override fun onRewardReceived(gold: GoldBean, isSign: Boolean) {
        if (isSign) {
            ShowYDGoldDialogFragment.newInstance().showWithGold(childFragmentManager, "signGold", gold, RefreshHomeEvent.POSITION_HOME_MAIN, null)
            return
        }
        val popup = NewLmkGoldResultDialogFragment.newInstance()
        popup.setData(gold, RefreshHomeEvent.POSITION_HOME_MAIN, null)
        // 立刻提现: the home's withdraw info opens the withdraw page (onWithdrawInfoShow).
        popup.setListener(object : GoldRewardListener {
            override fun onDoubleReward(type: Int) {
                if (type == 1) presenter.fetchWithdrawInfo()
            }
        })
        popup.show(childFragmentManager, "lmkGold")
    }

    override fun onPageReset() {}

    companion object {
        /** Set when the home's first-run flow has finished; a money rise then shows no event once. */
        @JvmStatic
        var finishHomeFlow = false
    }
}
