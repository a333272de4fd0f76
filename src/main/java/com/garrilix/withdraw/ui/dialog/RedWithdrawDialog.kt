/*
 * The round's cash was paid out (payType 1 WeChat, 2 Alipay). "好的" and close report 0,
 * "联系客服" reports 1; each dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
class RedWithdrawDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "提现成功")
        text(R.id.tv_tip, "已提现到${if (payType == 2) "支付宝" else "微信"}，请注意查收")
        text(R.id.iv_close, "关闭").setOnClickListener { report(0) }
        text(R.id.btn_ok, "好的").setOnClickListener { report(0) }
        text(R.id.btn_other, "联系客服").setOnClickListener { report(1) }
    }

    private fun report(signal: Int) {
        dismiss()
        callback.invoke(signal)
    }
}
