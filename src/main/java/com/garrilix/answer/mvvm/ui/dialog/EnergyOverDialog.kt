package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView

/**
 * "The energy is used up": the button claims free energy ([onTakeLives]); the page closes the
 * popup when the claim is answered.
 */
@SuppressLint("ViewConstructor")
class EnergyOverDialog(activity: Activity, private val onTakeLives: () -> Unit) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_energy_over

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.energyOverTakeTv)!!.setOnClickListener { onTakeLives() }
        findViewById<View>(R.id.energyOverCloseTv)!!.setOnClickListener { dismiss() }
    }
}
