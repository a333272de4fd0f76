/*
 * Tells the user how many coins (chaGold) are still missing before withdrawing. "知道了" dismisses
 * and runs onClose.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * chaGold is an Int used twice. For example, 150 shows "150金币" in tv_value and "再攒150金币即可提现" in
 * tv_tip.
 */
@SuppressLint("ViewConstructor")
class RedWaitWithdrawDialog(
    activity: Activity,
    private val chaGold: Int,
    internal val onClose: () -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "马上就能提现")
        text(R.id.tv_value, "${chaGold}金币")
        text(R.id.tv_tip, "再攒${chaGold}金币即可提现")
        // Only btn_ok gets a listener. iv_close and btn_other are not passed to text, so their
        // visibility stays as the layout sets it.
        text(R.id.btn_ok, "知道了").setOnClickListener(RedWaitWithdrawOkClick(this))
    }
}

/** "知道了": runs onClose. */
class RedWaitWithdrawOkClick(internal val dialog: RedWaitWithdrawDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // The click goes to DialogClicks.proceed. It reaches handleClick only through the advice
        // invoker, onClickAdvice and the plain invoker.
        DialogClicks.proceed(RedWaitWithdrawOkClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedWaitWithdrawDialog.kt", RedWaitWithdrawOkClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedWaitWithdrawOkClick, view: View, joinPoint: JoinPoint) {
            RedWaitWithdrawOkClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedWaitWithdrawOkClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // Dismisses first, then runs onClose with no value.
            listener.dialog.onClose.invoke()
        }
    }
}
