/*
 * Builds a horizontal LinearLayout holding two item_home_card cards. It binds the item's left and
 * right HomeImageTask into them through Holder.show.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** Two task cards side by side. */
class NewHomeDoubleTaskViewBinder(private val activity: FragmentActivity) :
    ItemViewBinder<NewHomeDoubleTask, NewHomeDoubleTaskViewBinder.Holder>() {

    class Holder(row: LinearLayout, val left: HomeCardViewBinder.Holder, val right: HomeCardViewBinder.Holder) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val row = LinearLayout(activity)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Width 0 and weight 1 let both cards share the row equally. Inflating with row as the
         * parent but not attaching lets addView apply these params.
         */
        fun card() = HomeCardViewBinder.Holder(LayoutInflater.from(activity).inflate(R.layout.item_home_card, row, false)).also {
            row.addView(it.itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return Holder(row, card(), card())
    }

    override fun onBindViewHolder(holder: Holder, item: NewHomeDoubleTask) {
        // A null task passes a null icon and title, which hides the icon and blanks the card.
        fun show(card: HomeCardViewBinder.Holder, task: HomeImageTask?) = card.show(task?.icon, task?.title, null)
        show(holder.left, item.left)
        show(holder.right, item.right)
    }
}
