/*
 * Keeps its own copy of a list of DailyGold entries and draws each entry as a grid cell. The span
 * lookup installed on attach reads each entry's itemType through getItemViewType.
 */
package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.walk.R

/**
 * The days of the sign-in week in a grid: each cell shows its day and coins, today's stands out
 * and the days before it read "已签". The last day (itemType 1) takes two columns.
 */
class SignInTaskNewAdapter : RecyclerView.Adapter<SignInTaskNewAdapter.Holder>() {

    /**
     * The adapter's own copy: later changes to the caller's list show only after another setData.
     */
    private val days = ArrayList<SignInDataHomeBean.DailyGold>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val day: TextView = view.findViewById(R.id.tv_sign_day)
        val gold: TextView = view.findViewById(R.id.tv_sign_gold)
    }

    /**
     * Replaces every entry and redraws the whole grid; an empty list leaves the grid empty.
     */
    fun setData(list: List<SignInDataHomeBean.DailyGold>) {
        days.clear()
        days.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = days.size

    override fun getItemViewType(position: Int): Int = days[position].itemType

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a GridLayoutManager already set when the adapter attaches gets the lookup. With any
        // other manager, or none yet, every cell keeps the default span.
        val grid = recyclerView.layoutManager as? GridLayoutManager ?: return
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == 1) 2 else 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_task_new, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = days[position]
        holder.day.text = if (item.is_today()) "今天" else "第${item.day}天"
        // A day below today reads 已签, and today and later days show their coins. For example, with
        // today 3, days 1 and 2 read 已签, and day 3 with gold 20 shows +20.
        holder.gold.text = if (item.day < item.today) "已签" else "+${item.gold}"
        holder.itemView.isSelected = item.is_today()
    }
}
