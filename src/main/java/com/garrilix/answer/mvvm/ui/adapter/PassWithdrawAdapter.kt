package com.garrilix.answer.mvvm.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.xyjb.WithdrawInfoBean

/**
 * The withdraw tiers of the "win a thousand" page: each tile shows its amount and a withdraw button
 * (scl_immediately_withdraw). A tile takes its share of the grid's row: spanCount / place, so
 * tiers of place 3 sit three to a row and a tier of place 1 fills one.
 */
class PassWithdrawAdapter : BaseQuickAdapter<WithdrawInfoBean.WithdrawList, BaseViewHolder>(R.layout.item_pass_withdraw) {

    init {
        setGridSpanSizeLookup(object : GridSpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
                val place = (data.getOrNull(position)?.place ?: 1).coerceAtLeast(1)
                return (gridLayoutManager.spanCount / place).coerceAtLeast(1)
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: WithdrawInfoBean.WithdrawList) {
        holder.setText(R.id.tvPassWithdrawMoney, "${item.money ?: ""}元")
    }
}
