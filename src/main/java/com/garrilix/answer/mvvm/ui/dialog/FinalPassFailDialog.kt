package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView

/**
 * The last sign-up failed too: the button starts the challenge over ([onRestart]); the page
 * closes the popup when the restart is answered.
 */
@SuppressLint("ViewConstructor")
class FinalPassFailDialog(activity: Activity, private val onRestart: () -> Unit) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_final_pass_fail

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.finalPassFailRestartTv)!!.setOnClickListener { onRestart() }
        findViewById<View>(R.id.finalPassFailCloseTv)!!.setOnClickListener { dismiss() }
    }
}
