/*
 * Binds one row of the withdrawal feed. Setting item writes the nickname and a 成功提现…元 line into
 * two private TextViews, so the row changes only through that setter.
 */
package com.garrilix.answer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.answer.R
import com.garrilix.common.bean.xyjb.WithdrawInfoBean

/**
 * Binding of layout item_withdraw_info: one line of the withdrawal feed, who withdrew how much.
 */
class ItemWithdrawInfoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    private val nameTv: TextView = root.findViewById<TextView>(R.id.tvWithdrawInfoName)!!
    private val moneyTv: TextView = root.findViewById<TextView>(R.id.tvWithdrawInfoMoney)!!

    var item: WithdrawInfoBean.Lb_list? = null
        set(value) {
            field = value
            nameTv.text = value?.nickname ?: ""
            // The frame text always shows: money 5 gives 成功提现5元, and a null item or money gives
            // 成功提现元.
            moneyTv.text = "成功提现${value?.money ?: ""}元"
        }

    companion object {
        /**
         * Inflates with no parent, so the root's XML layout params are not applied at inflation.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemWithdrawInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_withdraw_info, null, false)
    }
}
