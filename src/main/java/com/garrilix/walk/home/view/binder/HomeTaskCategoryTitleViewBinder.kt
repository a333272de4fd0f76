/*
 * Builds a bold 16 sp TextView in code and binds each item's title into it.
 */
package com.garrilix.walk.home.view.binder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import me.drakeet.multitype.ItemViewBinder

/** The title above a group of tasks. */
class HomeTaskCategoryTitleViewBinder : ItemViewBinder<HomeTaskCategoryTitle, HomeTaskCategoryTitleViewBinder.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val text = TextView(parent.context)
        /**
         * 12 dp in pixels, with half of it below: at density 3 this is 36 px on three sides and 18
         * px at the bottom.
         */
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad / 2)
        text.textSize = 16f
        text.setTypeface(text.typeface, Typeface.BOLD)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, item: HomeTaskCategoryTitle) {
        holder.text.text = item.title
    }
}
