package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView

/**
 * The "payout sent" popup: the account's icon (position 1 WeChat, 0 Alipay), the amount, a tip
 * and one button. The button's text follows [status]: -1 a done or large payout ([btnText], or
 * "我知道了"), 1 a payout that waits for the captcha ("去验证"), 2 one that may go on ("继续提现").
 * The button reports 1 to [cancelListener] and the close button 0, both after closing. With
 * [noFirstDialog] a bottom ad of [taskTitle] shows under it.
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    activity: Activity,
    private val money: String,
    private val position: Int,
    private val tips: String = "",
    private val taskTitle: String = "",
    private val noFirstDialog: Boolean = false,
    private val status: Int = 2,
    private val btnText: String = "",
    private val finished: Boolean = false,
    private val cancelListener: (Int) -> Unit,
) : BaseCenterPopup(activity) {

    private var title: String? = null
    @DrawableRes
    private var icon = 0
    private var closeText: String? = null
    private var closable = true

    override fun getImplLayoutId(): Int = R.layout.dialog_make_payment

    override fun bindViews() {
        super.bindViews()
        val iconRes = if (icon != 0) icon else if (position == 1) R.drawable.common_pay_wechat else R.drawable.common_pay_alipay
        findViewById<ImageView>(R.id.makePayIconIv).setImageResource(iconRes)
        findViewById<TextView>(R.id.makePayTitleTv).text =
            title?.takeIf { it.isNotEmpty() } ?: if (position == 1) "已打款至微信" else "已打款至支付宝"
        findViewById<TextView>(R.id.makePayMoneyTv).text = "+${money}元"
        findViewById<TextView>(R.id.makePayTipsTv).apply {
            text = tips
            visibility = if (tips.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.makePayButtonTv).apply {
            text = when {
                status == -1 || finished -> btnText.ifEmpty { "我知道了" }
                status == 1 -> "去验证"
                else -> "继续提现"
            }
            setOnClickListener { close(1) }
        }
        findViewById<TextView>(R.id.makePayCloseTv).apply {
            if (!closeText.isNullOrEmpty()) text = closeText
            visibility = if (closable) View.VISIBLE else View.GONE
            setOnClickListener { close(0) }
        }
        val adContainer = findViewById<FrameLayout>(R.id.makePayAdContainer)
        if (noFirstDialog) {
            loadBottomAd(adContainer, BottomADParam(true, taskTitle, ""))
        } else {
            adContainer.visibility = View.GONE
        }
    }

    private fun close(action: Int) {
        dismiss()
        cancelListener(action)
    }

    /**
     * The popup with its own icon, title and text: setType 0 Alipay / 1 WeChat, and the callback
     * hears 1 from the button, 0 from the close button.
     */
    class Build {
        private var cancelable = true
        private var closeText = ""
        private var type = 0
        private var title = ""
        private var content = ""
        @DrawableRes
        private var icon = 0
        private var callback: (Int) -> Unit = {}

        fun setCancelable(cancelable: Boolean, closeText: String) = apply {
            this.cancelable = cancelable
            this.closeText = closeText
        }

        fun setType(type: Int) = apply { this.type = type }

        fun setTitle(title: String) = apply { this.title = title }

        fun setContent(content: String) = apply { this.content = content }

        fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }

        fun setCallback(callback: (Int) -> Unit) = apply { this.callback = callback }

        fun create(activity: Activity, money: String): BasePopupView =
            MakePaymentDialog(activity, money, type, content, status = -1, cancelListener = callback).also {
                it.title = title
                it.icon = icon
                it.closeText = closeText
                it.closable = cancelable
            }
    }
}
