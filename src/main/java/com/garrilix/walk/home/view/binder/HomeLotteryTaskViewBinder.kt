/*
 * Shows the lottery task's icon and title on the shared card and leaves the note empty.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeLotteryTask

/** The lottery card. */
class HomeLotteryTaskViewBinder : HomeCardViewBinder<HomeLotteryTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeLotteryTask) = holder.show(item.icon, item.title, null)
}
