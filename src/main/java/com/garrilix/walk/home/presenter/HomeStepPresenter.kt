package com.garrilix.walk.home.presenter

import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.HomeMainUserDataBean
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.walk.home.view.HomeStepView

/**
 * Loads the old home's data from the server and hands the rows (header first) to the attached
 * page's onDataLoaded, or the failure to onLoadError. mode: 2 first load or retry, 1 pull to
 * refresh; both ask the same.
 */
class HomeStepPresenter {
    private var view: HomeStepView? = null

    fun attach(view: HomeStepView?) {
        this.view = view
    }

    fun loadHomeData(mode: Int) {
        ServerApi.instance.homeData(object : ApiCallbacks.Callback<HomeDataBean> {
            override fun onSuccess(data: HomeDataBean?, code: Int, message: String) {
                val page = view ?: return
                if (data == null) {
                    page.onDataLoaded(null)
                    return
                }
                val user = HomeMainUserDataBean()
                user.gold = data.user.gold
                user.pfhbIcon = data.user.pfhb_icon
                user.isBaiYuanFinish = !data.user.isBaiyuan_guide
                user.yundongRedTime = data.user.yundong_red_time
                val header = HomeMainUserInfo()
                header.data = user
                header.taskBeanList = data.headerTasks
                val rows = mutableListOf<Any>(header, HomeTaskCategoryTitle("每日任务"))
                rows.addAll(data.tasks.data?.list.orEmpty())
                rows.add(data.video)
                page.onDataLoaded(rows)
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                view?.onLoadError(errMsg)
            }
        })
    }
}
