/*
 * Shows the card's icon and title without a note. One Runnable serves every bound card, so a tap
 * carries no item.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeToolImageTask

/** The tool card; a tap runs onClick. */
class HomeToolImageTaskViewBinder(private val onClick: Runnable) : HomeCardViewBinder<HomeToolImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeToolImageTask) {
        holder.show(item.icon, item.title, null)
        holder.itemView.setOnClickListener { onClick.run() }
    }
}
