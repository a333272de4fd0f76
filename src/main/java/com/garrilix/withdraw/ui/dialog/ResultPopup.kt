/*
 * The plain centred popup that the result and withdraw popups of this folder share: it inflates
 * dialog_red_fall_result (close, title, value, tip and two buttons) and fills its texts.
 */
package com.garrilix.withdraw.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.walk.R

@SuppressLint("ViewConstructor")
abstract class ResultPopup(activity: Activity) : BaseCenterPopup(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result
    }

    /** Shows [text] in the view [id] (close, title, value, tip, ok or other) and returns the view. */
    protected fun text(id: Int, text: CharSequence): TextView {
        val view = findViewById<TextView>(id)
        view.text = text
        view.visibility = VISIBLE
        return view
    }
}
