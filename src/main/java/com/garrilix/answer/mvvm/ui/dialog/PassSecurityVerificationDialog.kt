package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.answer.mvvm.viewmodel.AnswerWinHomeViewModel

/**
 * The security check before the prize is withdrawn: the user binds a phone with an SMS code
 * through [viewModel] (sendPhoneCode, bindPhone); the page closes the popup once bindPhoneLiveData
 * reports the phone bound.
 */
@SuppressLint("ViewConstructor")
class PassSecurityVerificationDialog(activity: Activity, private val viewModel: AnswerWinHomeViewModel) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_pass_security_verification

    override fun onCreate() {
        super.onCreate()
        val phone = findViewById<EditText>(R.id.passSecurityPhoneEt)!!
        val code = findViewById<EditText>(R.id.passSecurityCodeEt)!!
        findViewById<View>(R.id.passSecuritySendTv)!!.setOnClickListener {
            viewModel.sendPhoneCode(phone.text.toString().trim())
        }
        findViewById<View>(R.id.passSecurityConfirmTv)!!.setOnClickListener {
            viewModel.bindPhone(phone.text.toString().trim(), code.text.toString().trim())
        }
        findViewById<View>(R.id.passSecurityCloseTv)!!.setOnClickListener { dismiss() }
    }
}
