/*
 * Each holder owns a nested RecyclerView with its own NewHomeImageViewListAdapter. Binding hands
 * that adapter the item's list and redraws it.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.walk.home.adapter.NewHomeImageViewListAdapter
import me.drakeet.multitype.ItemViewBinder

/** The single-task cards: a list of NewHomeImageViewListAdapter cards. */
class NewHomeSingleTaskViewBinder : ItemViewBinder<NewHomeSingleTask, NewHomeSingleTaskViewBinder.Holder>() {

    class Holder(val list: RecyclerView) : RecyclerView.ViewHolder(list) {
        /**
         * One adapter per holder, reused by a recycled holder for its next item.
         */
        val cards = NewHomeImageViewListAdapter()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val list = RecyclerView(parent.context)
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(parent.context)
        // The nested list does not scroll by itself; scrolling is left to the outer list.
        list.isNestedScrollingEnabled = false
        return Holder(list).also { list.adapter = it.cards }
    }

    override fun onBindViewHolder(holder: Holder, item: NewHomeSingleTask) {
        // Null data or a null list shows an empty inner list.
        holder.cards.setItems(item.data?.list ?: emptyList())
        holder.cards.notifyDataSetChanged()
    }
}
