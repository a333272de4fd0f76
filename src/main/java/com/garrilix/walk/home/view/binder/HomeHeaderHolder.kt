/*
 * Holds the header's views. Binders write steps and gold directly and call showRedTime and
 * showTasks, which rebuilds the task labels on every call.
 */
package com.garrilix.walk.home.view.binder

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import unnamed.DateUtils
import com.garrilix.walk.R

/**
 * The home header (item_home_header): steps, gold, money, the exercise red-packet countdown and
 * the header tasks, one tappable label each (a countdown while times > 0).
 */
class HomeHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val steps: TextView = view.findViewById(R.id.home_header_steps)
    val gold: TextView = view.findViewById(R.id.home_header_gold)
    val money: TextView = view.findViewById(R.id.home_header_money)
    val redTime: TextView = view.findViewById(R.id.home_header_red_time)
    private val tasks: LinearLayout = view.findViewById(R.id.home_header_tasks)

    fun showRedTime(seconds: Int) {
        // Zero or less hides the countdown, though its text is still set from the seconds.
        redTime.visibility = if (seconds > 0) View.VISIBLE else View.GONE
        redTime.text = "运动红包 " + DateUtils.formatCountdown(seconds)
    }

    fun showTasks(list: List<MainHeaderTaskBean?>?, selected: Int, onClick: (Int, MainHeaderTaskBean) -> Unit) {
        // Old labels go first, so only the current list shows; a null list leaves the row empty.
        tasks.removeAllViews()
        list?.forEachIndexed { index, bean ->
            if (bean == null) return@forEachIndexed
            val label = TextView(itemView.context)
            label.text = if (bean.times > 0) bean.title + " " + DateUtils.formatCountdown(bean.times) else bean.title
            label.setTextColor(if (index == selected) Color.YELLOW else Color.WHITE)
            // setPadding takes pixels, so each label gets 24 px of space on its right.
            label.setPadding(0, 0, 24, 0)
            label.setOnClickListener { onClick(index, bean) }
            tasks.addView(label)
        }
    }
}
