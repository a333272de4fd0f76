/*
 * Fills each video-task progress row with the item's text and a status label, taking both the
 * label's text and its color from item.status.
 */
package com.garrilix.answer.mvvm.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.WithdrawExtraProgressBean

/**
 * The rows of the extra-withdraw video task: "看第N个视频" with its state (0 pending, 1 current,
 * 2 done).
 */
class WithdrawExtraItemAdapter :
    BaseQuickAdapter<WithdrawExtraProgressBean, BaseViewHolder>(R.layout.item_withdraw_extra_progress) {

    override fun convert(holder: BaseViewHolder, item: WithdrawExtraProgressBean) {
        holder.setText(R.id.progressText, item.text)
        // Any status other than 1 or 2, unknown or negative values included, falls back to 未开始,
        // and the color switch below shows it in grey.
        holder.setText(R.id.progressStatus, when (item.status) {
            2 -> "已完成"
            1 -> "进行中"
            else -> "未开始"
        })
        holder.setTextColor(R.id.progressStatus, when (item.status) {
            2 -> Color.parseColor("#FF43A047")
            1 -> Color.parseColor("#FFF44336")
            else -> Color.parseColor("#FF9E9E9E")
        })
    }
}
