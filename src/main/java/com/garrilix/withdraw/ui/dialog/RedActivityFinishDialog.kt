/*
 * Shows a centered popup with an ad, a close button and an open button, and reports the user's
 * choice through the callback: 0 for close, 1 for open or when the countdown runs out. onCreate
 * dims the window, binds the layout, wires the buttons and starts the countdown only when the
 * configured auto-jump time is positive. The countdown is cancelled in onDismiss and onDestroy.
 */
package com.garrilix.withdraw.ui.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedActivityFinishBinding
import unnamed.AppConfigManager
import unnamed.SingleClick

@SuppressLint("ViewConstructor")
class RedActivityFinishDialog(
    activity: Activity,
    private val callback: (Int) -> Unit,
) : BaseCenterPopup(activity) {

    var binding: DialogRedActivityFinishBinding? = null

    var timer: CountDownTimer? = null

    private fun startTimer() {
        // The config value is read as seconds, and a missing config counts as 0. For example, 5
        // gives 5000 ms, ticking once per second.
        val countdownDuration = (AppConfigManager.appConfig?.auto_jump_time ?: 0) * 1_000L
        timer = object : CountDownTimer(countdownDuration, 1000L) {
            override fun onFinish() {
                timer?.cancel()
                dismiss()
                // Running out of time reports 1, the same result as pressing the open button.
                callback.invoke(1)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so the +1 keeps the label from reaching zero
                // early: 4200 ms left shows 5.
                binding?.tvCountdown?.text = "${(millisUntilFinished / 1000) + 1}S后自动开启"
            }
        }.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_activity_finish
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConstants.application)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun adjustPopupHeight() {
        super.adjustPopupHeight()
        val layoutParams = popupContentView.layoutParams
        // Makes the content 100 taller than the screen height reported for the app context.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConstants.application) + 100
        popupContentView.layoutParams = layoutParams
    }

    override fun onDismiss() {
        super.onDismiss()
        timer?.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val attributes = it.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        this.setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {

            loadBottomAd(adContainer, BottomADParam(true, "红包雨二次报名", ""))

            btnClose.setOnClickListener(RedActivityFinishCloseClick @SingleClick {
                dismiss()
                // Closing reports 0, and no countdown result follows.
                callback.invoke(0)
            })

            btnOpen.setOnClickListener(RedActivityFinishOpenClick @SingleClick {
                dismiss()
                timer?.cancel()
                callback.invoke(1)
            })

            val countdownDuration = (AppConfigManager.appConfig?.auto_jump_time ?: 0) * 1_000L
            // With a zero or negative duration the label is hidden and no timer is created, so
            // only the buttons invoke the callback.
            tvCountdown.visibility = if (countdownDuration <= 0L) View.GONE else View.VISIBLE
            if (countdownDuration > 0L) {
                startTimer()
            }
        }
    }
}
