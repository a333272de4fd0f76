package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tells the user that the random withdraw amount is unlocked (随机金额解锁弹窗). "去提现" closes the
 * popup and calls back; the close icon only closes it.
 */
@SuppressLint("ViewConstructor")
class RandomTxGoldDialog(activity: Activity, private val callback: () -> Unit) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_random_tx_gold

    override fun onCreate() {
        super.onCreate()
        popupImplView.findViewById<android.view.View>(R.id.randomCloseIv).setOnClickListener { dismiss() }
        popupImplView.findViewById<android.view.View>(R.id.randomOkTv).setOnClickListener {
            dismiss()
            callback()
        }
    }
}
