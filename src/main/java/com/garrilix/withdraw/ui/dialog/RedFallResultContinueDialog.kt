/*
 * Offers another round after the money result: the money gathered, and whether it can already be
 * withdrawn (canTx). Close reports 0 (leave), "继续领取" reports 1 (next round); one click listener
 * serves both and dismisses first.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * canTx only picks the tip. If true, the tip is "已可提现，继续领取更多红包"; if false, it is "继续领取红包，攒够即可提现".
 * It does not change which value a button reports.
 */
@SuppressLint("ViewConstructor")
class RedFallResultContinueDialog(
    activity: Activity,
    private val money: String,
    private val canTx: Boolean,
    internal val callback: (Int) -> Unit,
) : ResultPopup(activity) {

    override fun onCreate() {
        super.onCreate()
        text(R.id.tv_title, "已攒红包")
        text(R.id.tv_value, "${money}元")
        text(R.id.tv_tip, if (canTx) "已可提现，继续领取更多红包" else "继续领取红包，攒够即可提现")
        // Both views share one listener, so the reported value comes from the clicked view's id.
        val click = RedFallResultContinueClick(this)
        text(R.id.iv_close, "关闭").setOnClickListener(click)
        text(R.id.btn_ok, "继续领取").setOnClickListener(click)
    }
}

/** Close reports 0, "继续领取" reports 1. */
class RedFallResultContinueClick(internal val dialog: RedFallResultContinueDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(CLICK, this, this, v)
        // The click reaches handleClick only through DialogClicks.proceed, the advice invoker,
        // onClickAdvice and the plain invoker.
        DialogClicks.proceed(RedFallResultContinueClickAdviceInvoker(arrayOf<Any?>(this, v, joinPoint)))
    }

    companion object {
        private val CLICK = DialogClicks.staticPart("RedFallResultContinueDialog.kt", RedFallResultContinueClick::class.java)

        @JvmStatic
        fun onClickAdvice(listener: RedFallResultContinueClick, view: View, joinPoint: JoinPoint) {
            RedFallResultContinueClickInvoker(arrayOf<Any?>(listener, view, joinPoint)).run(arrayOf())
        }

        @JvmStatic
        fun handleClick(listener: RedFallResultContinueClick, view: View, joinPoint: JoinPoint) {
            listener.dialog.dismiss()
            // A click on btn_ok reports 1. A click on iv_close, or on any other view using this
            // listener, reports 0. Either way dismiss runs first.
            listener.dialog.callback.invoke(if (view.id == R.id.btn_ok) 1 else 0)
        }
    }
}
