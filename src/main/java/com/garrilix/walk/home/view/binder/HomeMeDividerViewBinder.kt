/*
 * Creates a plain View in code as the holder; binding does nothing, since the item carries no
 * data.
 */
package com.garrilix.walk.home.view.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeMeDivider
import me.drakeet.multitype.ItemViewBinder

/** An 8 dp grey gap between rows. */
class HomeMeDividerViewBinder : ItemViewBinder<HomeMeDivider, HomeMeDividerViewBinder.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (8 * parent.resources.displayMetrics.density).toInt())
        view.setBackgroundColor(Color.parseColor("#FFF2F2F2"))
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, item: HomeMeDivider) {}
}
