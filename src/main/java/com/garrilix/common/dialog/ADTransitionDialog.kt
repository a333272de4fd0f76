package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup

/**
 * The short "sending your reward" popup before a reward step: it shows [text] for [DURATION_MS],
 * closes and runs [listener]. Closed earlier by the user, it runs nothing.
 */
@SuppressLint("ViewConstructor")
class ADTransitionDialog(
    activity: Activity,
    private val text: String? = activity.getString(R.string.sending_award_for_you),
    private val listener: () -> Unit,
) : BaseCenterPopupView(activity) {

    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable {
        if (isShow) {
            dismiss()
            listener()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.adTransitionTextTv).text = text
    }

    override fun onShow() {
        super.onShow()
        handler.postDelayed(finish, DURATION_MS)
    }

    override fun onDismiss() {
        handler.removeCallbacks(finish)
        super.onDismiss()
    }

    companion object {
        const val DURATION_MS = 1500L

        /** Shows the popup over [activity] (nothing without one); [callback] runs when it is done. */
        @JvmStatic
        fun showDialog(activity: Activity?, callback: () -> Unit) {
            val a = activity ?: return
            XPopup.Builder(a).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(ADTransitionDialog(a, listener = callback)).show()
        }
    }
}
