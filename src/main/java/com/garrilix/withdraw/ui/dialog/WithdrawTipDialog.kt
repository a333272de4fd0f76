/*
 * Shows a centered tip popup after a withdrawal attempt, with its title, message, icon and button
 * text chosen by the integer type given at construction. getImplLayoutId supplies the layout.
 * bindViews runs the base setup, attaches data binding to implView, wires the confirm and close
 * buttons, then fills views for the type through findViewCached, which keeps each found view in a
 * map. Confirming reports the type to the callback. Type 8 is the only blocking case: its close
 * button does nothing, and confirming dismisses the popup and then exits the app.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppExitHelper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawBinding

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    private val activity: Activity,
    private val type: Int,
    private val tipMsg: String,
    private val callback: (type: Int) -> Unit
) : BaseCenterPopup(activity) {

    // Views looked up by id, kept after the first lookup
    private val views = mutableMapOf<Int, View>()
    /**
     * Returns the view for id, searching the popup only on the first request and caching what it
     * finds. A lookup that finds nothing is not stored, so later calls search again. The cast to T
     * is unchecked, so the caller must name the view type used in the layout.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(@IdRes id: Int): T {
        var view = views[id]
        return if (view == null) {
            view = findViewById(id)
            if (view != null) {
                views[id] = view
            }
            view as T
        } else {
            view as T
        }
    }


    fun setChecked(checked: Boolean) {

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun bindViews() {
        super.bindViews()
        // If binding yields null, none of the listeners or per-type content below is applied.
        DataBindingUtil.bind<DialogWithdrawBinding>(popupImplView)?.apply {

            btnConfirm.setOnClickListener {
                dismiss()
                // The label makes this read the dialog's constructor type, which the callback is
                // told. For type 8 the popup is dismissed first and the app then exits; for any
                // other type confirming dismisses and tells the callback.
                callback.invoke(this@WithdrawTipDialog.type)
                if (this@WithdrawTipDialog.type == 8) {
                    AppExitHelper.getInstance().exitApp(activity)
                }
            }
            // Each branch sets only the views it needs, and anything left untouched keeps its
            // layout default. For example, type 7 sets no icon, and type 2 and the else branch do
            // not touch the title.
            when (type) {
                6 -> {
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = "温馨提示"

                    findViewCached<Button>(R.id.three_bei_btn).text =
                        "好的"
                    // TextUtils.isEmpty lets a caller pass an empty tipMsg to get the built-in
                    // message instead.
                    findViewCached<TextView>(R.id.tv_msg).text =
                        if (TextUtils.isEmpty(tipMsg)) "今日提现次数超过限制！请明日再来" else tipMsg
                    findViewCached<ImageView>(R.id.iv_type).setBackgroundResource(
                        R.mipmap.shibai
                    )
                }

                // Only this branch explicitly makes btnConfirm visible.
                7 -> {
                    btnConfirm.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = "温馨提示"

                    findViewCached<Button>(R.id.three_bei_btn).text =
                        "视频教程"
                    findViewCached<TextView>(R.id.tv_msg).text =
                        "提款机资产不足，请参与天天提款机活动。如需了解天天提款机活动详情，请点击下方视频查看活动介绍。"
                }

                2 -> {
                    findViewCached<Button>(R.id.three_bei_btn).text =
                        "知道了"
                    findViewCached<TextView>(R.id.tv_msg).text =
                        "提交失败，请稍后再试"
                    findViewCached<ImageView>(R.id.iv_type).setBackgroundResource(
                        R.mipmap.shibai
                    )
                }

                8 -> {
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = "温馨提示"

                    // The size is set in sp units, so the smaller text still follows the user's
                    // font scale.
                    findViewCached<TextView>(R.id.tv_msg).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    findViewCached<TextView>(R.id.tv_msg).text =
                        if (TextUtils.isEmpty(tipMsg)) "系统检测账号状态异常" else tipMsg
                    findViewCached<ImageView>(R.id.iv_type).setBackgroundResource(
                        R.mipmap.tx_icon_remind
                    )

                    findViewCached<Button>(R.id.three_bei_btn).text =
                        "退出App"
                    findViewCached<Button>(R.id.three_bei_btn).setBackgroundResource(
                        R.drawable.bg_shape_896433_r30
                    )
                }

                else -> {
                    // Any type other than 2, 6, 7 or 8, such as 0 or 1, lands here and shows the
                    // success text and icon.
                    findViewCached<Button>(R.id.three_bei_btn).text =
                        "知道了"
                    findViewCached<TextView>(R.id.tv_msg).text =
                        "提交成功"
                    findViewCached<ImageView>(R.id.iv_type).setBackgroundResource(
                        R.mipmap.tijiaochenggong
                    )
                }
            }

            // This listener is set for every type. With type 8 the tap is ignored and the popup
            // stays open.
            btnClose.setOnClickListener {
                if (type != 8) {
                    dismiss()
                }

            }

        }
    }

}
