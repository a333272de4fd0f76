/*
 * The usual round result: the coins caught and the coins gathered so far (resultGold); for the
 * cash type (isType2) also their value in yuan. "开心收下" dismisses and runs onNext.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
class RedFallResultCoinDiffFirstDialog(
    activity: Activity,
    private val gold: Int,
    private val resultGold: String,
    private val goldYuan: String,
    private val isType2: Boolean,
    private val onNext: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "恭喜获得")
        text(R.id.tv_value, "+${gold}金币")
        text(R.id.tv_tip, if (isType2) "已攒${resultGold}金币，约${goldYuan}元" else "已攒${resultGold}金币")
        text(R.id.btn_ok, "开心收下").setOnClickListener {
            dismiss()
            onNext.invoke()
        }
    }
}
