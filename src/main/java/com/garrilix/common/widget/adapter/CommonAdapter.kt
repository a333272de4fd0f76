package com.garrilix.common.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes

/**
 * A list adapter (GridView, ListView) of one item layout: onUpdate fills an item's views, held by
 * a BaseAdapterHelper kept in the item view's tag.
 */
abstract class CommonAdapter<T> @JvmOverloads constructor(
    context: Context,
    @LayoutRes private val layoutId: Int,
    data: List<T>? = null,
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<T> = ArrayList(data.orEmpty())

    abstract fun onUpdate(helper: BaseAdapterHelper, item: T, position: Int)

    /** Shows [data] instead of the current items (a copy: the caller may pass the same list again). */
    fun replaceAll(data: List<T>?) {
        val copy = ArrayList(data.orEmpty())
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(layoutId, parent, false)
        val helper = view.tag as? BaseAdapterHelper ?: BaseAdapterHelper(view).also { view.tag = it }
        onUpdate(helper, items[position], position)
        return view
    }
}
