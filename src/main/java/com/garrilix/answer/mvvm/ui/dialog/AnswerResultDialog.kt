package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.bean.qcjb.AnswerQYResultBean

/**
 * The outcome of a challenge round. [mode] 0: the challenge is passed; the button withdraws the
 * prize (action 1) and a link signs up again (action 0). [mode] 1: the round failed with sign-ups
 * left ([result]'s bm_surplus_count); the button signs up again (action 0). The user's close (the
 * close button or an action) runs [onClosed] first, then the action.
 */
@SuppressLint("ViewConstructor")
class AnswerResultDialog(
    activity: Activity,
    private val mode: Int,
    private val result: AnswerQYResultBean.Result?,
    private val onAction: (Int) -> Unit,
    private val onClosed: () -> Unit,
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_result

    override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.answerResultTitleTv)!!
        val content = findViewById<TextView>(R.id.answerResultContentTv)!!
        val action = findViewById<TextView>(R.id.answerResultActionTv)!!
        val signUp = findViewById<TextView>(R.id.answerResultSignUpTv)!!
        if (mode == 0) {
            title.text = "恭喜闯关成功"
            content.text = "千元闯关奖励已解锁，可立即提现"
            action.text = "立即提现"
            action.setOnClickListener { act(1) }
            signUp.visibility = View.VISIBLE
            signUp.setOnClickListener { act(0) }
        } else {
            title.text = "闯关失败"
            content.text = "还剩${result?.bm_surplus_count ?: 0}次闯关机会，再接再厉"
            action.text = "再次报名闯关"
            action.setOnClickListener { act(0) }
            signUp.visibility = View.GONE
        }
        findViewById<View>(R.id.answerResultCloseTv)!!.setOnClickListener { close() }
    }

    private fun act(code: Int) {
        close()
        onAction(code)
    }

    private fun close() {
        dismiss()
        onClosed()
    }
}
