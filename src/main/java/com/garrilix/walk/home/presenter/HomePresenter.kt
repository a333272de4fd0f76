package com.garrilix.walk.home.presenter

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.common.network.answer
import com.garrilix.walk.home.view.NewHomeStepView
import unnamed.SpUtils

/**
 * Fetches the new home's data from the server and hands it to the attached page: the rows
 * (header first) to onDataLoaded and the header tasks to onHeaderTasksLoaded, or the failure to
 * onLoadFinished. The user's gold is kept as KEY_USER_GOLD. The sign-in and flow rewards reach the
 * page's onSignRewardReceived and onFlowRewardReceived, the home's withdraw info its showWithdrawInfo;
 * a failure shows its message.
 */
class HomePresenter {
    private var view: NewHomeStepView? = null

    fun attach(view: NewHomeStepView?) {
        this.view = view
    }

    fun fetchHomeData() {
        ServerApi.instance.homeData(object : ApiCallbacks.Callback<HomeDataBean> {
            override fun onSuccess(data: HomeDataBean?, code: Int, message: String) {
                val page = view ?: return
                if (data == null) {
                    page.onDataLoaded(null)
                    return
                }
                SpUtils.putString("KEY_USER_GOLD", data.user.gold.toString())
                val header = NewHomeMainUserInfo()
                header.data = data.user
                val rows = mutableListOf<Any?>(header, data.cards, HomeMeDivider(), HomeTaskCategoryTitle("每日任务"))
                rows.addAll(data.tasks.data?.list.orEmpty())
                rows.add(data.video)
                page.onDataLoaded(rows)
                page.onHeaderTasksLoaded(data.headerTasks)
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                view?.onLoadFinished(errMsg)
            }
        })
    }

    /** The week of the daily sign-in, handed to [onWeek]. */
    fun fetchSignWeek(onWeek: (SignInDataHomeBean) -> Unit) {
        ServerApi.instance.signInWeek(answer { week -> week?.let(onWeek) })
    }

    /** Signs today's [day] in. */
    fun signIn(day: Int) {
        ServerApi.instance.signIn(day, answer<GoldBean> { gold -> gold?.let { view?.onSignRewardReceived(SignRewardBean(it)) } })
    }

    /** The reward of a watched video of the red-packet float, or of the result popup's video for [did]. */
    fun fetchFlowReward(did: String?) {
        ServerApi.instance.flowReward(did, answer<GoldBean> { gold -> gold?.let { view?.onFlowRewardReceived(FlowRewardBean(it)) } })
    }

    /** The money the home offers to withdraw. */
    fun fetchWithdrawInfo() {
        ServerApi.instance.homeWithdrawInfo(answer<HomeWithdrawMoneyInfo> { info -> info?.let { view?.showWithdrawInfo(it) } })
    }
}
