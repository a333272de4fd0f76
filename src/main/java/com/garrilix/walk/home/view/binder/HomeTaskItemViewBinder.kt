package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import unnamed.DateUtils
import unnamed.HomeTaskListener

/**
 * A task row: its title and either the time left (countdown) or its coins. A tap on a ready task
 * claims the coins of the list [position] (AuthEventKeys) from the server; the listener gets the
 * coins and refreshes the page, or the error. [type] is kept as the caller gives it.
 */
class HomeTaskItemViewBinder(private val position: Int, val type: Int, private val listener: HomeTaskListener?) :
    HomeCardViewBinder<HomeTask.DataBean.ListBean>() {

    override fun onBindViewHolder(holder: Holder, item: HomeTask.DataBean.ListBean) = bindTask(holder, item)

    fun bindTask(holder: Holder, item: HomeTask.DataBean.ListBean) {
        val ready = item.countdown <= 0
        holder.show(null, item.title, if (ready) "+${item.gold} 金币" else DateUtils.formatCountdown(item.countdown))
        holder.itemView.setOnClickListener { if (item.countdown <= 0) claim(item) }
    }

    private fun claim(item: HomeTask.DataBean.ListBean) {
        ServerApi.instance.claimTaskGold(position, item.id, object : ApiCallbacks.Callback<GoldBean> {
            override fun onSuccess(data: GoldBean?, code: Int, message: String) {
                if (data == null) return
                listener?.onGoldReceived(data, message)
                listener?.onPageRefresh()
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                listener?.onError(errMsg)
            }
        })
    }
}
