/*
 * Round result once the coin goal is full: the coins caught. "知道了" dismisses and runs onClose.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
class RedFallResultCoinFinishDialog(
    activity: Activity,
    private val gold: Int,
    private val onClose: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "恭喜获得")
        text(R.id.tv_value, "+${gold}金币")
        text(R.id.tv_tip, "金币已攒满，快去提现吧")
        text(R.id.btn_ok, "知道了").setOnClickListener {
            dismiss()
            onClose.invoke()
        }
    }
}
