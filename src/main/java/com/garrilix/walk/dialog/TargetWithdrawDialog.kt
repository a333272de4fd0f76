/*
 * Shows a full-screen centered popup that offers to withdraw the rta_money amount from the app
 * config. The withdraw button either starts Alipay binding through AlipayBindHelper, when
 * is_show_zfb_sign_in is set, or asks its LoginViewModel to withdraw directly. A successful
 * bind clears that flag and then withdraws too. The result arrives through the view model's
 * LiveData, whose observer either reports the money to withdrawResultListener, marks the
 * withdrawal in the config and dismisses, or shows a failure toast.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConstants
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.jxjb.viewmodel.LoginViewModel
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AlipayBindCallback
import unnamed.AlipayBindHelper
import unnamed.AppConfigManager
import unnamed.EventReporter

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), AlipayBindCallback {
    
    private val activity: Activity = mActivity
    private var withdrawHelper: AlipayBindHelper? = null
    private var binding: DialogTargetWithdrawBinding? = null
    /** Each popup has its own view model, so a new popup never receives an earlier result. */
    private val vm by lazy { LoginViewModel() }

    companion object {
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit, 
            closeListener: () -> Unit
        ) {
            // The builder is given the screen width and height before the view is attached with
            // asCustom and shown.
            val builder = DialogUtils.createBuilder(mActivity)
            builder.popupWidth(ScreenUtils.getScreenWidth(mActivity))
            builder.popupHeight(ScreenUtils.getScreenHeight(mActivity))
            
            // These lambdas only forward to the caller's listeners.
            val view = TargetWithdrawDialog(
                mActivity,
                { withdrawResultListener.invoke(it) },
                { closeListener.invoke() }
            )
            builder.asCustom(view)
            view.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // The helper reports back through onBindSuccess and onBindFailed of this popup.
        withdrawHelper = AlipayBindHelper(activity, this)
        
        binding?.apply {
            // 设置点击事件
            setClick(ClickHandler())
            
            // 设置金额文本及大小
            val moneyStr = "${AppConfigManager.appConfig?.rta_money ?: "0.00"}元"
            // Only the last character, the 元 suffix, is sized to 27 dp: for "1.00元" end is 5 and
            // start is 4. Without rta_money the text reads "0.00元".
            val span = SpannableString(moneyStr)
            val end = moneyStr.length
            val start = end - 1
            span.setSpan(AbsoluteSizeSpan(27, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            moneyTv.text = span
            
            // 添加按钮动画
            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            withdrawBtn.animation = animation
        }

        observeWithdrawResult()
    }

    private fun observeWithdrawResult() {
        // The popup is the lifecycle owner of this observer, and results arriving after the
        // activity is destroyed are ignored.
        vm.getTargetWithdrawResult().observe(this) { bean ->
            if (activity.isDestroyed) return@observe

            // A null result counts as a failed payout and leaves the popup open for a retry.
            if (bean != null) {
                EventReporter.getInstance().onEvent(AppConstants.application, "1yuanpopup-withdraw-success")
                AppConfigManager.appConfig.setRta_is_tx(true)
                
                // A missing money value is reported and shown as "0.00".
                withdrawResultListener.invoke(bean.money ?: "0.00")
                ToastHelper.show("支付宝成功打款${bean.money ?: "0.00"}元")
                dismiss()
            } else {
                ToastHelper.show("支付宝打款失败，请重试")
            }
        }
    }

    /**
     * 点击事件处理
     */
    inner class ClickHandler {
        fun onCloseClick() {
            EventReporter.getInstance().onEvent(AppConstants.application, "1yuanpopup-close")
            // The popup is dismissed before closeListener runs.
            dismiss()
            closeListener.invoke()
        }

        fun onWithdrawClick() {
            // Taps are ignored whenever ClickUtils.isValidClick() returns false.
            if (!ClickUtils.isValidClick()) return

            EventReporter.getInstance().onEvent(AppConstants.application, "1yuanpopup-withdraw")
            if (AppConfigManager.appConfig?.isIs_show_zfb_sign_in == true) {
                withdrawHelper?.bind()
            } else {
                vm.targetWithdraw()
            }
        }
    }

    /**
     * Runs after a successful Alipay bind; clearing the flag makes the next withdraw tap call the
     * view model directly.
     */
    override fun onBindSuccess() {
        if (activity.isDestroyed) return

        EventReporter.getInstance().onEvent(AppConstants.application, "1yuanpopup-alipay-success")
        AppConfigManager.appConfig.setIs_show_zfb_sign_in(false)
        ToastHelper.show("绑定支付宝成功")
        vm.targetWithdraw()
    }

    /**
     * The failure message s is not shown; the user sees a fixed toast instead.
     */
    override fun onBindFailed(s: String?) {
        if (activity.isDestroyed) return

        ToastHelper.show("未授权成功，提现失败")
    }

    override fun onShow() {
        super.onShow()
        EventReporter.getInstance().onEvent(AppConstants.application, "1yuanpopup-show")
    }
}
