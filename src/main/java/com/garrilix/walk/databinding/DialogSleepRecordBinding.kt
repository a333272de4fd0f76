/*
 * Looks up the close icon, button area and action label of the sleep-record dialog once, when
 * built from its root; bind creates a new object on every call and does not reuse one already
 * tagged on the view.
 */
package com.garrilix.walk.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R

/** Binding of layout/dialog_sleep_record, the dialog that unlocks the sleep record. */
class DialogSleepRecordBinding(root: View) : ViewDataBinding(null, root, 0) {

    val closeIv: ImageView = root.findViewById(R.id.closeIv)
    val btnLay: View = root.findViewById(R.id.btnLay)
    val tvAction: TextView = root.findViewById(R.id.tvAction)

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogSleepRecordBinding(view)
    }
}
