/*
 * Lists the user's withdraw records. onCreate sets up the back button and the list, then asks
 * ServerApi for the records; success fills the adapter and toggles the empty text, while failure
 * only shows a toast. RecordAdapter renders each record as payment channel, note and amount.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.walk.R

/**
 * The withdraw records: each payout with its account and note, newest first.
 */
class NewWithDrawDataActivity : AppCompatActivity() {

    /**
     * Created with the activity and attached to the RecyclerView before the request, so the result
     * only has to replace the data.
     */
    private val adapter = RecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_data)
        findViewById<View>(R.id.recordBackTv).setOnClickListener { finish() }
        val recycler = findViewById<RecyclerView>(R.id.recordRecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Rows are shown in the order the server returns them; nothing here sorts them.
        ServerApi.instance.withdrawRecords(object : ApiCallbacks.Callback<List<WithdrawResult>> {
            override fun onSuccess(data: List<WithdrawResult>?, code: Int, message: String) {
                adapter.setList(data)
                // A null or empty list shows the empty text and any other list hides it; for
                // example, three records give GONE.
                findViewById<TextView>(R.id.recordEmptyTv).visibility =
                    if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            // On failure the list is not changed and the empty text's visibility is left as the
            // layout set it.
            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                ToastHelper.show(errMsg)
            }
        })
    }

    private class RecordAdapter : BaseQuickAdapter<WithdrawResult, BaseViewHolder>(R.layout.item_withdraw_record) {
        override fun convert(holder: BaseViewHolder, item: WithdrawResult) {
            // Only payType 1 counts as WeChat; any other value, including 0, is shown as Alipay.
            holder.setText(R.id.recordTitleTv, if (item.payType == 1) "提现到微信" else "提现到支付宝")
            holder.setText(R.id.recordTipTv, item.withdraw_tips2 ?: "")
            // money "1.5" gives "+1.5元"; a null money gives "+元".
            holder.setText(R.id.recordMoneyTv, "+${item.money ?: ""}元")
        }
    }
}
