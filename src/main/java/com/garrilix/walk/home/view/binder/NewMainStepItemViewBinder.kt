package com.garrilix.walk.home.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.HomeTaskListener

/**
 * The new home's header. A text held by its lock flag keeps what it shows until this redraw,
 * which shows the new value and releases the lock. A tapped header task is selected and goes to
 * the listener.
 */
class NewMainStepItemViewBinder(private val activity: Activity, private val listener: HomeTaskListener) :
    ItemViewBinder<NewHomeMainUserInfo, HomeHeaderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeHeaderHolder =
        HomeHeaderHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_header, parent, false))

    override fun onBindViewHolder(holder: HomeHeaderHolder, item: NewHomeMainUserInfo) {
        holder.steps.text = "${item.stepSum} 步"
        val data = item.data
        if (data != null) {
            holder.gold.text = "金币 ${data.gold} ≈ ${data.money} 元"
            holder.money.text = "红包 ${data.xjhb_money} 元"
            data.lockGoldText = false
            data.lockMoneyText = false
            holder.showRedTime(data.yundong_red_time)
        }
        holder.showTasks(item.taskBeanList, selectedIndex) { index, bean ->
            selectedIndex = index
            adapter.notifyItemChanged(getPosition(holder))
            listener.onHeaderTaskClick(bean)
        }
    }

    companion object {
        /** The tapped header task, -1 for none. */
        private var selectedIndex = -1

        @JvmStatic
        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }
    }
}
