/*
 * Fills each game-task row from its bean: the name line joins the title and the reward, and status
 * picks the button text and its opacity.
 */
package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/**
 * The game task rows: the task's name and its button (去完成 / 领取 / 已领取 by status).
 */
class GameTaskAdapter :
    BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {

    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        // A missing title gives an empty name and a missing red gives 0, e.g. "  +0元".
        holder.setText(R.id.taskNameTv, "${item.title ?: ""}  +${item.red ?: "0"}元")
        holder.setText(R.id.stv_btn, when (item.status) {
            0 -> "去完成"
            1 -> "领取"
            else -> "已领取"
        })
        // Only status 2 is dimmed; an unknown status such as 3 reads 已领取 at full opacity.
        holder.getView<android.view.View>(R.id.stv_btn).alpha = if (item.status == 2) 0.5f else 1f
    }
}
