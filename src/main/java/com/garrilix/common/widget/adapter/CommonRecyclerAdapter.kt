package com.garrilix.common.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one item layout: onUpdate fills an item's views, a tap on an item reaches the
 * OnItemClickListener with its holder, view and position.
 */
abstract class CommonRecyclerAdapter<T> @JvmOverloads constructor(
    context: Context,
    @LayoutRes private val layoutId: Int,
    data: List<T>? = null,
) : RecyclerView.Adapter<BaseAdapterHelper>() {

    fun interface OnItemClickListener {
        fun onItemClick(holder: RecyclerView.ViewHolder, view: View, position: Int)
    }

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<T> = ArrayList(data.orEmpty())
    private var itemClickListener: OnItemClickListener? = null

    abstract fun onUpdate(helper: BaseAdapterHelper, item: T, position: Int)

    /** Shows [data] instead of the current items (a copy: the caller may pass the same list again). */
    fun replaceAll(data: List<T>?) {
        val copy = ArrayList(data.orEmpty())
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterHelper {
        val helper = BaseAdapterHelper(inflater.inflate(layoutId, parent, false))
        helper.itemView.setOnClickListener { v ->
            val position = helper.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(helper, v, position)
        }
        return helper
    }

    override fun onBindViewHolder(holder: BaseAdapterHelper, position: Int) {
        onUpdate(holder, items[position], position)
    }
}
