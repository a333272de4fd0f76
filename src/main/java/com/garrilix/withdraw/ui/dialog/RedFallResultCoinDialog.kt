/*
 * Round result when the round's coins are already worth cash: the coins caught and their value in
 * yuan. "开心收下" dismisses and runs onNext.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
class RedFallResultCoinDialog(
    activity: Activity,
    private val gold: Int,
    private val goldYuan: String,
    private val onNext: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "恭喜获得")
        text(R.id.tv_value, "+${gold}金币")
        text(R.id.tv_tip, "约${goldYuan}元")
        text(R.id.btn_ok, "开心收下").setOnClickListener {
            dismiss()
            onNext.invoke()
        }
    }
}
