/*
 * Shows the image task's icon and title on the shared card and leaves the note empty.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeImageTask

/** The image task card. */
class HomeImageTaskViewBinder : HomeCardViewBinder<HomeImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeImageTask) = holder.show(item.icon, item.title, null)
}
