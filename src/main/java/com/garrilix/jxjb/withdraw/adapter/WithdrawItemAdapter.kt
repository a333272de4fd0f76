package com.garrilix.jxjb.withdraw.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.tx.WithdrawNoteRuleBean
import com.garrilix.walk.R

/**
 * The amount grid of the withdraw page: one tile per rule with its amount, the selected look and
 * a label for a random amount that is still locked or a rule that needs videos.
 */
class WithdrawItemAdapter :
    BaseQuickAdapter<WithdrawNoteRuleBean, BaseViewHolder>(R.layout.item_withdraw_rule) {

    override fun convert(holder: BaseViewHolder, item: WithdrawNoteRuleBean) {
        val lockedRandom = "random" == item.type && item.jhjiesuo == true
        holder.setText(R.id.amountTv, if (lockedRandom) "随机金额" else "${item.money ?: 0.0}元")
        holder.getView<View>(R.id.itemLayout).isSelected = item.isSelect()
        val label = when {
            lockedRandom -> "看视频解锁"
            (item.needVideo ?: 0) > 0 -> "看${item.needVideo}个视频"
            else -> ""
        }
        holder.setText(R.id.labelTv, label)
        holder.setGone(R.id.labelTv, label.isEmpty())
    }
}
