/*
 * Tells the user that the first withdrawal is on its way. "知道了" dismisses and runs onClose.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * onClose is internal so that RedWaitFirstWithdrawOkClick can call it. Unlike the Int-reporting
 * popups, it takes no value.
 */
@SuppressLint("ViewConstructor")
class RedWaitFirstWithdrawDialog(
    activity: Activity,
    internal val onClose: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "首次提现处理中")
        text(R.id.tv_tip, "提现将在审核后到账，请耐心等待")
        // Only btn_ok gets a listener. tv_value, iv_close and btn_other are never passed to text,
        // so they keep whatever visibility the layout gives them.
        text(R.id.btn_ok, "知道了").setOnClickListener(RedWaitFirstWithdrawOkClick(this))
    }
}

/** "知道了": runs onClose. */
class RedWaitFirstWithdrawOkClick(internal val dialog: RedWaitFirstWithdrawDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // handleClick runs only if DialogClicks.proceed leads the closure through onClickAdvice
        // and the plain invoker.
        DialogClicks.proceed(RedWaitFirstWithdrawOkClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedWaitFirstWithdrawDialog.kt", RedWaitFirstWithdrawOkClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedWaitFirstWithdrawOkClick, view: View, joinPoint: JoinPoint) {
            RedWaitFirstWithdrawOkClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedWaitFirstWithdrawOkClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // onClose runs after dismiss, so it sees this popup already dismissed.
            listener.dialog.onClose.invoke()
        }
    }
}
