/*
 * Shows a centered popup saying that payout to the given pay type failed because no account of
 * that type is bound yet. XPopup inflates the layout from getImplLayoutId and limits its width
 * with getMaxWidth, then calls onCreate. onCreate binds the view, fills the icon and texts from
 * payType, and wires both buttons so that each runs its action before dismissing.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,// 1微信 2 支付宝
    private val callback: ((payType: Int) -> Unit),
    private val onExtraAction: (() -> Unit)? = null,
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.dp2px(AppConstants.POPUP_WIDTH)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding: DialogWithdrawBindPayBinding? = DataBindingUtil.bind(popupImplView)
        if (binding != null) {
            // Only payType 2 picks the type-2 icon and label, and every other value, including 1,
            // shows the other type.
            binding.payIcon.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
            binding.titleText.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            binding.tipText.text = "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"
            binding.extraButton.setOnClickListener {
                // onExtraAction may be null, and then this button only dismisses the popup.
                onExtraAction?.invoke()
                dismiss()
            }
            binding.confirmButton.setOnClickListener {
                // The caller gets back the same payType it passed in.
                callback.invoke(payType)
                dismiss()
            }
        }
    }
}
