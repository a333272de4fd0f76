/*
 * Tells the user how many videos are still to watch before the chosen rule can be withdrawn (type
 * 0 to Alipay, 1 to WeChat). Both buttons go through one click listener: "去完成" reports
 * dismissTaskDialog(true), close reports false; either dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

@SuppressLint("ViewConstructor")
class WithdrawTaskDialog private constructor(
    activity: Activity,
    private val type: Int,
    private val money: String,
    private val dayVideo: Int,
    private val needVideo: Int,
    internal val listener: TaskDialogListener?,
) : ResultPopup(activity) {

    /**
     * Gets true when the user taps 去完成 and false when closing; either way the dialog is already
     * dismissed.
     */
    interface TaskDialogListener {
        fun dismissTaskDialog(isSuccess: Boolean)
    }

    /**
     * The dialog's constructor is private, so this builder is the only way to make one; type stays
     * 0 (Alipay) and listener null unless set.
     */
    class Build {
        private var type = 0
        private var listener: TaskDialogListener? = null

        fun setType(type: Int) {
            this.type = type
        }

        fun setListener(listener: TaskDialogListener) {
            this.listener = listener
        }

        /**
         * money, dayVideo and needVideo only fill the texts; each call makes a new dialog, and all
         * of them share the builder's listener.
         */
        fun build(activity: Activity, money: String, dayVideo: Int, needVideo: Int): BasePopupView {
            return WithdrawTaskDialog(activity, type, money, dayVideo, needVideo, listener)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Only type 0 shows 支付宝; every other value, not just 1, shows 微信.
        text(R.id.tv_title, "看视频解锁提现到${if (type == 0) "支付宝" else "微信"}")
        text(R.id.tv_value, "${money}元")
        // E.g. dayVideo 3 and needVideo 5 read "3/5"; nothing keeps dayVideo at or below
        // needVideo.
        text(R.id.tv_tip, "今日已看视频 $dayVideo/$needVideo 个，看满即可提现")
        // One listener serves both buttons; handleClick tells them apart by the tapped view's id.
        val click = WithdrawTaskClick(this)
        text(R.id.btn_ok, "去完成").setOnClickListener(click)
        text(R.id.iv_close, "关闭").setOnClickListener(click)
    }
}

class WithdrawTaskClick(internal val dialog: WithdrawTaskDialog) : View.OnClickListener {

    /**
     * Same path as the close click of the leave dialog: proceed gets an advice invoker, whose
     * onClickAdvice runs the invoker that calls handleClick.
     */
    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        DialogClicks.proceed(WithdrawTaskClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("WithdrawTaskDialog.kt", WithdrawTaskClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: WithdrawTaskClick, view: View, joinPoint: JoinPoint) {
            WithdrawTaskClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: WithdrawTaskClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // btn_ok gives true; iv_close, or any other id, gives false. With no listener the tap
            // only dismisses.
            listener.dialog.listener?.dismissTaskDialog(view.id == R.id.btn_ok)
        }
    }
}
