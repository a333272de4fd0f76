/*
 * Shows the ATM task's icon and title on the shared card, without a note.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.ATMTaskInfo

/** The ATM task card. */
class ATMTaskViewBinder : HomeCardViewBinder<ATMTaskInfo>() {
    override fun onBindViewHolder(holder: Holder, item: ATMTaskInfo) = holder.show(item.icon, item.title, null)
}
