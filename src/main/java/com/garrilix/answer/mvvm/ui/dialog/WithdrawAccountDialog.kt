/*
 * Shows a centred popup with the result of a withdrawal: the amount, a tip, and either a
 * task-status panel or a single confirm button, with an optional ad at the bottom. onCreate binds
 * the layout, attaches a ClickHandler for the layout's click bindings, fills the views from the
 * nullable result through bindData, and then loads the bottom ad. Every button goes through
 * dismiss, which tells DialogTracker before the base popup closes. After that, the continue path
 * runs the caller's listener, and the service path sends a click report and opens a web page.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogWithdrawAccountBinding
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.webview.WebViewActivity
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AppConfigManager
import unnamed.DialogTracker

@SuppressLint("ViewConstructor")
class WithdrawAccountDialog(
    private val activity: Activity,
    private val result: WithdrawResultBean.Result?,
    private val bonusType: Int?,
    private val continueAnswerListener: () -> Unit,
) : BaseCenterPopupView(activity) {

    private var binding: DialogWithdrawAccountBinding? = null
    private var networkClient: ApiCallbacks? = null

    override fun getImplLayoutId() = R.layout.dialog_withdraw_account

    override fun onCreate() {
        super.onCreate()
        // DataBindingUtil.bind returns null when the view carries no binding. The apply block is
        // then skipped, so no click handler, data or ad is set.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            click = ClickHandler()
            bindData()
            loadBottomAd(
                llBottomAd, BottomADParam(
                    isDialog = true,
                    module_type = "我的钱包提现",
                    did = "",
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun DialogWithdrawAccountBinding.bindData() {
        // Passes the constructor's bonusType into the layout variable of the same name, so the
        // layout's binding expressions can read it.
        this.bonusType = this@WithdrawAccountDialog.bonusType
        // A null result or a null money both show "+0.0". A money of "12.5" shows "+12.5".
        tvMoney.text = "+" + (result?.money ?: "0.0")
        val tipContent = result?.withdraw_tips2 ?: ""
        tvContent.text =
            if (TextUtils.isEmpty(tipContent)) activity.getString(R.string.withdraw_success_warmly_tip) else tipContent
        // In the is_big case the close icon and continue image are hidden, which leaves tvContinue
        // as the only way out. A null result counts as false and takes the else branch.
        if (result?.is_big == true) {
            ivClose.gone()
            ivContinue.setVisibility(View.GONE)
            val btnText = result?.detx_btn_text ?: ""
            tvContinue.text = if (TextUtils.isEmpty(btnText)) "我已阅读并确认" else btnText
            tvContinue.setVisibility(View.VISIBLE)
        } else {
            val title = result?.withdraw_tips_title ?: ""
            tvAccountTitle.text =
                if (TextUtils.isEmpty(title)) "提现任务" else Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
            val content = result?.withdraw_tips ?: ""
            tvAccountContent.text =
                if (TextUtils.isEmpty(content)) "已全部完成" else Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    /**
     * 上报数据
     */
    private fun requestData() {
        // The client is created on first use and reused afterwards. Both callbacks are empty, so
        // the outcome of the report never changes the dialog.
        if (networkClient == null) {
            networkClient = ApiCallbacks()
        }
        networkClient?.reportServiceClick(object : ApiCallbacks.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String) {
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
            }
        })
    }

    inner class ClickHandler {
        fun onCloseClick() {
            dismiss()
        }

        fun onContinueClick() {
            dismiss()
            continueAnswerListener.invoke()
        }

        /**
         * The dialog closes first, then the report goes out, then the page opens. A null result or
         * a missing waiter_url passes an empty Url extra.
         */
        fun onServiceClick() {
            dismiss()
            requestData()
            val intent = Intent(activity, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("Url", result?.waiter_url ?: "")
            bundle.putString("Task", "Login")
            bundle.putString("Title", "客服反馈")
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun dismiss() {
        // Calling the tracker before super.dismiss means it is notified on every close path,
        // including continue and service.
        DialogTracker.onDialogDismiss(activity, 10009)
        super.dismiss()
    }

    /**
     * 加载弹窗底部广告
     */
    fun loadBottomAd(
        llBottomAd: FrameLayout?,
        bottomADParam: BottomADParam,
    ) {
        // The ad shows only when ads are not disabled app-wide and the dialog-bottom switch is on.
        // Otherwise the container is hidden so no empty space remains; a null container is left
        // untouched.
        if (!AppConstants.isVip() && AppConfigManager.appConfig.isDialog_bottom_ad_switch) {
            val adPresenter = AdPresenter.getInstance(activity)
            adPresenter.setAdParam(bottomADParam.isDialog, bottomADParam.module_type, bottomADParam.did)
            adPresenter.showAd(activity, llBottomAd)
        } else {
            llBottomAd?.gone()
        }
    }
}
