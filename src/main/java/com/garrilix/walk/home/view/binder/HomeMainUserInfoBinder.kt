/*
 * Binds HomeMainUserInfo to a HomeHeaderHolder. Steps, gold and the red-packet countdown come from
 * item.data, with 0 used when data is null, and the header tasks go through showTasks.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.HomeHeaderListener

/**
 * The old home's header: a tap on it goes to onUserHeaderClick, a tap on a header task to
 * onHeaderTaskClick.
 */
class HomeMainUserInfoBinder(private val listener: HomeHeaderListener) :
    ItemViewBinder<HomeMainUserInfo, HomeHeaderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeHeaderHolder =
        HomeHeaderHolder(inflater.inflate(R.layout.item_home_header, parent, false))

    override fun onBindViewHolder(holder: HomeHeaderHolder, item: HomeMainUserInfo) {
        holder.steps.text = "${item.stepSum} 步"
        holder.gold.text = "金币 ${item.data?.gold ?: 0}"
        holder.showRedTime(item.data?.yundongRedTime ?: 0)
        holder.itemView.setOnClickListener { listener.onUserHeaderClick() }
        // -1 selects no label, so every label is white; the tapped index is ignored.
        holder.showTasks(item.taskBeanList, -1) { _, bean -> listener.onHeaderTaskClick(bean) }
    }
}
