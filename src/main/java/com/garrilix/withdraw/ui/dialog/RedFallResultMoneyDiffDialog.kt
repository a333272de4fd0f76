/*
 * The money goal (topMoney), the money gathered (totalMoney) and, when isDiffMoney, what is still
 * missing (diffMoney). "继续领取" dismisses and runs onNext.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
class RedFallResultMoneyDiffDialog(
    activity: Activity,
    private val topMoney: String,
    private val totalMoney: String,
    private val diffMoney: String,
    private val isDiffMoney: Boolean,
    private val onNext: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "满${topMoney}元可提现")
        text(R.id.tv_value, "${totalMoney}元")
        text(R.id.tv_tip, if (isDiffMoney) "还差${diffMoney}元" else "已满${topMoney}元")
        text(R.id.btn_ok, "继续领取").setOnClickListener {
            dismiss()
            onNext.invoke()
        }
    }
}
