/*
 * Shows a popup confirming a successful withdrawal. onCreate loads a bottom ad for non-VIP users,
 * reads the reminder state into checked, fills the icon and amount from dataBean, and sets the
 * submit label. When the reminder is off and dataBean.isShowCalendarRemind is set, the submit
 * button works in two taps: the first turns the reminder on and changes the label, and the second
 * calls callback(0) and dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.R
import com.garrilix.walk.utils.ReminderSettings

@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback: ((type: Int) -> Unit)
) : BaseCenterPopup(activity) {

    /**
     * Records whether the reminder is on. onCreate overwrites it from ReminderSettings, so any
     * value passed to setChecked before onCreate is lost.
     */
    private var checked = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tx_success_new_k
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun onCreate() {
        super.onCreate()
        loadAd()
        checked = ReminderSettings.isReminderOn(activity)
        val topIv = findViewById<ImageView>(R.id.topIv)
        topIv?.let {
            // A payType of 2 shows one top icon, and any other value shows the other.
            if (dataBean.payType == 2)
                it.setImageResource(R.mipmap.tx_icon_zfb_blue)
            else
                it.setImageResource(R.mipmap.dialog_icon_wechat_top)
        }
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv?.text = "提现已到账"
        val desTv = findViewById<TextView>(R.id.desTv)
        desTv?.text = "详情可在提现明细中查看"
        val moneyTv = findViewById<TextView>(R.id.moneyTv)
        moneyTv?.let {
            // Prefixes the amount with "+", so a money value of 0.3 shows as "+0.3".
            it.text = "+${dataBean.money}"
        }
        val submitBtnTv = findViewById<TextView>(R.id.submitBtnTv)
        submitBtnTv?.let {
            // Uses the same condition as onSubmitClick, so the label always matches what a tap
            // will do.
            it.text = (if (!checked && dataBean.isShowCalendarRemind) {
                "提醒我明日签到"
            } else {
                "继续赚钱"
            })
            it.setOnClickListener { view -> onSubmitClick(it, view) }
        }
        findViewById<ImageView>(R.id.close_btn)?.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onSubmitClick(submitBtn: TextView, view: View) {
        // Setting checked to true here sends the next tap to the else branch, which closes the
        // popup.
        if (!checked && dataBean.isShowCalendarRemind) {
            ReminderSettings().setReminder(39321, activity, true)
            checked = true
            submitBtn.text = "继续赚钱"
        } else {
            callback(0)
            dismiss()
        }
    }

    private fun loadAd() {
        // VIP users return here, so the ad container stays empty.
        if (AppConstants.isVip()) return
        val adContainerFly = findViewById<FrameLayout>(R.id.adContainerFly)
        adContainerFly?.let {
            loadBottomAd(
                it, BottomADParam(
                    true, "提现成功弹窗",
                    ""
                )
            )
        }
    }

    /**
     * Passes the same 0 as the submit path, so callback cannot tell a close from a submit.
     */
    private fun onCloseClick(view: View) {
        callback(0)
        dismiss()
    }
}
