package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.walk.R

/**
 * Rows of the hundred-yuan roll list. The rows repeat without end, so the popup's scroll target,
 * which grows by one each tick, always finds a row.
 */
class BaiYuanTKAdapter : RecyclerView.Adapter<BaiYuanTKAdapter.Holder>() {

    private var list: List<BaiYuanListBean.RollData> = emptyList()

    fun setData(list: List<BaiYuanListBean.RollData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (list.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bai_yuan_roll, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position % list.size]
        holder.name.text = item.nickname
        holder.money.text = item.money
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.roll_name_tv)
        val money: TextView = view.findViewById(R.id.roll_money_tv)
    }
}
