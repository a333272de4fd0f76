/*
 * Shows a withdrawal-success popup with the amount, a pay-type icon, an HTML detail line and a
 * tip, and reports the button the user pressed through callback: 0 for close, 1 for withdraw.
 * onCreate dims the window behind the popup, binds the layout and fills the views from amount,
 * payType, detailText and tipText. onShow then overrides the content height each time the popup
 * appears. create() builds it over a context with its fields and callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog protected constructor(
    context: Context
) : CenterPopupView(context) {

    /**
     * Shown as "+" followed by the Float's string form, so 0.3f appears as "+0.3".
     */
    private var amount: Float = 0f
    private var payType = 0//1:wx 2:zfb
    private lateinit var callback: ((Int) -> Unit)

    //如：<font color='#FF0000'>示例</font>
    private var detailText: String? = null
    private var tipText: String? = null

    private fun onCloseClick(view: View) {
        dismiss()
        callback.invoke(0)
    }

    private fun onWithdrawClick(it: View) {
        dismiss()
        callback.invoke(1)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.dp2px(AppConstants.POPUP_WIDTH)
    }

    override fun onShow() {
        super.onShow()
        val lp: ViewGroup.LayoutParams = popupContentView.layoutParams
        // The height comes from POPUP_WIDTH passed through dp2px, plus 100 pixels, and it
        // replaces whatever height the layout set.
        lp.height = ScreenUtils.dp2px(AppConstants.POPUP_WIDTH) + 100
        popupContentView.layoutParams = lp
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            // The !! throws if the dialog has no window. The 0.7 dim together with FLAG_DIM_BEHIND
            // darkens the content behind the popup.
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding: DialogWithdrawSuccessNewBinding? = DataBindingUtil.bind(popupImplView)
        if (binding != null) {

            Log.e("dialog_debug", "moneyTv:${binding.moneyTv}")

            //设置金额
            binding.moneyTv.text = "+${amount}"
            //1:wx 2:zfb
            binding.payTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx, 0, 0, 0
            )
            //detailTv 展示规则
            //支持html样式
            // fromHtml parses tags such as the font example in the field comment, so detailText
            // can color parts of the line.
            binding.detailTv.text = Html.fromHtml("收到一个新的提现任务<br>" + detailText)
            binding.tipTv.text = tipText
            binding.closeButton.setOnClickListener {
                onCloseClick(it)
            }
            binding.withdrawButton.setOnClickListener {
                onWithdrawClick(it)
            }
        }

    }

    companion object {
        /** The popup over [context]; [callback] hears 0 (close) or 1 (withdraw). */
        @JvmStatic
        fun create(context: Context, amount: Float, payType: Int, detailText: String?, tipText: String?, callback: (Int) -> Unit) =
            WithdrawSuccessNewDialog(context).also {
                it.amount = amount
                it.payType = payType
                it.detailText = detailText
                it.tipText = tipText
                it.callback = callback
            }
    }
}
