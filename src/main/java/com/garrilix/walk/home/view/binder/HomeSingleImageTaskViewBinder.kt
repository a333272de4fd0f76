/*
 * Shows the single-image task's icon and title on the shared card and leaves the note empty.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeSingleImageTask

/** The single-image task card. */
class HomeSingleImageTaskViewBinder : HomeCardViewBinder<HomeSingleImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeSingleImageTask) = holder.show(item.icon, item.title, null)
}
