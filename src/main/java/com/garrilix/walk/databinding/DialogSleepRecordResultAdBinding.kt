/*
 * Looks up the dialog's close icon and button area once, when constructed from the root view; bind
 * wraps the view in a new binding on every call.
 */
package com.garrilix.walk.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R

/** Binding of layout/dialog_sleep_record_result_ad, the dialog that unlocks the night's sounds. */
class DialogSleepRecordResultAdBinding(root: View) : ViewDataBinding(null, root, 0) {

    val closeIv: ImageView = root.findViewById(R.id.closeIv)
    val btnLay: View = root.findViewById(R.id.btnLay)

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogSleepRecordResultAdBinding(view)
    }
}
