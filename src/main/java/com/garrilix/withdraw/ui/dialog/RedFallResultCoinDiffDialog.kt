/*
 * Round result when the cash goal is as good as reached: the coins caught and the coins still
 * missing (chaGold). "开心收下" dismisses and runs onNext.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
class RedFallResultCoinDiffDialog(
    activity: Activity,
    private val gold: Int,
    private val chaGold: String,
    private val onNext: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "恭喜获得")
        text(R.id.tv_value, "+${gold}金币")
        text(R.id.tv_tip, "仅差${chaGold}金币即可提现")
        text(R.id.btn_ok, "开心收下").setOnClickListener {
            dismiss()
            onNext.invoke()
        }
    }
}
