/*
 * Tells the user that a withdrawal cannot go ahead, either because the balance is too low (tipType
 * 0) or because the withdrawal count is used up (any other tipType). It follows the success
 * dialog's flow: onCreate dims the background, binds the layout and sets the texts, and onShow
 * fixes the content height. Both buttons dismiss and report 0, so the caller cannot tell which one
 * was pressed.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val tipType: Int, // 0：红包余额不足  其他：提现次数不足
    private val callback: ((Int) -> Unit)
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.dp2px(AppConstants.POPUP_WIDTH)
    }

    override fun onShow() {
        super.onShow()
        val lp: ViewGroup.LayoutParams = popupContentView.layoutParams
        // The height is POPUP_WIDTH run through dp2px plus 100 pixels, applied on every show
        // and overriding the layout's height.
        lp.height = ScreenUtils.dp2px(AppConstants.POPUP_WIDTH)+100
        popupContentView.layoutParams = lp
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            // The !! throws if the dialog has no window. The 0.7 dim needs FLAG_DIM_BEHIND to
            // darken the screen behind the popup.
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val binding: DialogWithdrawTipBinding? = DataBindingUtil.bind(popupImplView)
        if (binding != null) {
            // Only tipType 0 gets the balance texts, and 1 or any other value gets the count
            // texts.
            binding.titleText.text = if (tipType == 0) "账户红包余额不足" else "可提现次数不足"
            binding.messageText.text = if (tipType == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"

            binding.closeButton.setOnClickListener {
                onCloseClick(it)
            }
            binding.confirmButton.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
        callback.invoke(0)
    }

    /**
     * Confirm reports the same 0 as close.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        callback.invoke(0)
    }

}
