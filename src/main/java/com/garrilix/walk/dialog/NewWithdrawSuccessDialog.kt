/*
 * Shows a centered success popup after a withdrawal. It is styled for channel 1 (WeChat look) or
 * any other channel (Alipay look), and its button image is chosen by withdrawType. The companion
 * show builds it through DialogUtils with the screen height as its maximum height. bindViews then
 * binds the layout, loads a bottom ad, fills the text and images, and highlights the amount. Both
 * buttons dismiss the popup and then call closeListener. Its Boolean is true only when the confirm
 * button is tapped, withdrawType is 0 and ReminderSettings reports the reminder as not yet shown.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewWithdrawSuccessBinding
import com.garrilix.walk.utils.ReminderSettings
import com.lxj.xpopup.core.BasePopupView
import unnamed.RoundBackgroundSpan

@SuppressLint("ViewConstructor")
class NewWithdrawSuccessDialog(
    private val mActivity: Activity,
    private var amount: String?,
    private val withdrawType: Int,
    private val channel: Int,
    private val closeListener: (showReminder: Boolean) -> Unit
) : BaseCenterPopup(mActivity) {

    private var binding: DialogNewWithdrawSuccessBinding? = null

    companion object {
        fun show(
            mActivity: Activity,
            amount: String?,
            withdrawType: Int,
            channel: Int,
            closeListener: (showReminder: Boolean) -> Unit
        ) {
            val builder = DialogUtils.createBuilder(mActivity)
            builder.maxHeight(ScreenUtils.getScreenHeight(mActivity))
            val popup = NewWithdrawSuccessDialog(
                mActivity,
                amount,
                withdrawType,
                channel
            ) { reminder -> closeListener(reminder) }
            builder.asCustom(popup)
            popup.show()
            onPopupShown(popup)
        }

        private fun onPopupShown(popup: BasePopupView) {
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_withdraw_success
    }

    override fun bindViews() {
        super.bindViews()
        binding = DataBindingUtil.bind(popupImplView)
        // A bare "0" becomes "0.00", so the description and the highlighted amount both show two
        // decimals.
        if (TextUtils.equals(amount, "0")) {
            amount = "0.00"
        }

        loadBottomAd(
            binding?.adContainer,
            BottomADParam(true, "答题首页支付宝提现成功弹窗底部", "")
        )


        binding?.apply {
            handler = ActionHandler()
            // Channel 1 uses the green WeChat background, label and icon. Every other channel
            // value falls through to the blue Alipay styling.
            if (channel == 1) {
                llRoot.setBackgroundResource(R.drawable.bg_wechat_withdraw)
                tvWithdrawType.text = "微信提现"
                tvWithdrawType.setTextColor(Color.parseColor("#2FC422"))
                ivIcon.setImageResource(R.mipmap.icon_withdraw_wechat)
            } else {
                llRoot.setBackgroundResource(R.drawable.bg_alipay_withdraw)
                tvWithdrawType.text = "支付宝提现"
                tvWithdrawType.setTextColor(Color.parseColor("#1A8EFB"))
                ivIcon.setImageResource(R.mipmap.icon_withdraw_alipay)
            }
            tvDesc.text =
                Html.fromHtml(
                    "恭喜成功提现<font color='#FEDC32'>${amount}元</font>",
                    Html.FROM_HTML_MODE_LEGACY
                )

            // withdrawType 1, 2 or 3, 4, and any other value (0 included) each map to their own
            // button image.
            ivButton.setImageResource(
                when (withdrawType) {
                    1 -> R.mipmap.btn_tomorrow_take
                    2, 3 -> R.mipmap.btn_take_jxtx
                    4 -> R.mipmap.btn_continue_earn
                    else -> R.mipmap.btn_alert_tomorrow
                }
            )
        }
        highlightAmount()
    }

    /**
     * Puts a rounded background span on the characters at length-4, length-2 and length-1, and
     * skips length-3. For "12.50" (length 5), indices 1, 3 and 4 ('2', '5', '0') are boxed and the
     * '.' at index 2 is not. Each span is added only if the string is long enough for that index.
     */
    private fun highlightAmount() {
        val builder = SpannableString(amount)
        val amountLen = builder.length
        val color = context.getColor(if (channel == 1) R.color.color_22AC1A else R.color.color_0077E6)
        val width = ScreenUtils.dp2px(24)
        val height = ScreenUtils.dp2px(4)
        val textSize = ScreenUtils.dp2px(3)
        if (amountLen >= 4) {
            builder.setSpan(
                RoundBackgroundSpan(color, textSize, width = width, height = height),
                amountLen - 4,
                amountLen - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (amountLen >= 2) {
            builder.setSpan(
                RoundBackgroundSpan(color, textSize, width = width, height = height),
                amountLen - 2,
                amountLen - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (amountLen >= 1) {
            builder.setSpan(
                RoundBackgroundSpan(color, textSize, width = width, height = height),
                amountLen - 1,
                amountLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding?.tvAmount?.text = builder
    }

    /**
     * Used as the data-binding handler, so the layout's click bindings call these methods.
     */
    inner class ActionHandler {
        fun onCloseClicked() {
            dismiss()
            closeListener(false)
        }

        fun onConfirmClicked() {
            dismiss()
            // Only withdrawType 0 can request the reminder, and only while ReminderSettings says
            // it has not been shown. Every other case reports false.
            if (withdrawType == 0) {
                if (!ReminderSettings.isShown(mActivity)) {
                    closeListener(true)
                    return
                }
            }
            closeListener(false)
        }
    }


}
