package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.RadioGroup
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.answer.mvvm.viewmodel.AnswerWinHomeViewModel

/**
 * The payout way of the prize (WeChat 1, Alipay 2): the button asks [viewModel] to pay it
 * (applyWithdraw); the page closes the popup when applyWithdrawLiveData answers.
 */
@SuppressLint("ViewConstructor")
class PassSelectWithdrawWayDialog(activity: Activity, private val viewModel: AnswerWinHomeViewModel) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_pass_select_withdraw_way

    override fun onCreate() {
        super.onCreate()
        val group = findViewById<RadioGroup>(R.id.passWayGroup)!!
        findViewById<View>(R.id.passWayConfirmTv)!!.setOnClickListener {
            viewModel.applyWithdraw(if (group.checkedRadioButtonId == R.id.passWayAlipayRb) 2 else 1)
        }
        findViewById<View>(R.id.passWayCloseTv)!!.setOnClickListener { dismiss() }
    }
}
