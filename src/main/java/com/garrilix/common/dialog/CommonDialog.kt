package com.garrilix.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/**
 * A plain centred dialog around a view of the caller (setView). With [transparentBackground] the
 * window draws no frame of its own, so the view's own shape shows.
 */
class CommonDialog(context: Context?, transparentBackground: Boolean) : Dialog(requireNotNull(context)) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (transparentBackground) window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setView(view: View) {
        setContentView(view)
    }
}
