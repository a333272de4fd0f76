/*
 * Lays out every task of one HomeTask item as rows of a vertical LinearLayout. Each row is
 * inflated from item_home_card and bound by a shared HomeTaskItemViewBinder.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.HomeTaskListener

/** The whole task list as one row: a task row (as HomeTaskItemViewBinder shows it) per task. */
class NewHomeTaskListViewBinder(position: Int, listener: HomeTaskListener) :
    ItemViewBinder<HomeTask, NewHomeTaskListViewBinder.Holder>() {

    /**
     * One binder, used only for bindTask, serves all rows; its type is passed as 0.
     */
    private val rows = HomeTaskItemViewBinder(position, 0, listener)

    class Holder(val list: LinearLayout) : RecyclerView.ViewHolder(list)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val list = LinearLayout(parent.context)
        list.orientation = LinearLayout.VERTICAL
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(list)
    }

    override fun onBindViewHolder(holder: Holder, item: HomeTask) {
        // Rows are rebuilt on every bind, so a recycled holder never keeps old rows; null data or
        // a null list leaves it empty.
        holder.list.removeAllViews()
        for (task in item.data?.list.orEmpty()) {
            val row = HomeCardViewBinder.Holder(LayoutInflater.from(holder.list.context).inflate(R.layout.item_home_card, holder.list, false))
            // Shows the countdown or the coins, and makes a tap on a ready task claim its coins.
            rows.bindTask(row, task)
            holder.list.addView(row.itemView)
        }
    }
}
