/*
 * Offers coins for a video on the withdraw page. "看视频领金币" dismisses and runs the listener
 * (the caller starts the reward video); close only dismisses.
 */
package com.garrilix.withdraw.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrilix.walk.R

class WithdrawGoldDialogFragment : DialogFragment() {

    /**
     * While null, the video button only dismisses. The listener is not saved with the fragment, so
     * one the system recreates has none until setListener runs again.
     */
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the DialogFragment puts the view into its own dialog.
        return inflater.inflate(R.layout.dialog_red_fall_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fun text(id: Int, text: String) = view.findViewById<TextView>(id).also {
            it.text = text
            it.visibility = View.VISIBLE
        }
        text(R.id.tv_title, "金币奖励")
        text(R.id.tv_tip, "看一段视频，金币直接到账")
        text(R.id.iv_close, "关闭").setOnClickListener { dismiss() }
        text(R.id.btn_ok, "看视频领金币").setOnClickListener {
            // Dismisses before the listener runs, so the video starts after this dialog is
            // dismissed.
            dismiss()
            listener?.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawGoldDialogFragment {
            val fragment = WithdrawGoldDialogFragment()
            // An empty Bundle; the fragment reads nothing from its arguments.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
