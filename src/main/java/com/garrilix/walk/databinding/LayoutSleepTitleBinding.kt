package com.garrilix.walk.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R
import com.hjq.bar.TitleBar

/** Binding of layout/layout_sleep_title, the title bar that the sleep screens include. */
class LayoutSleepTitleBinding(root: View) : ViewDataBinding(null, root, 0) {

    val titleBar: TitleBar = root.findViewById(R.id.titleBar)

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutSleepTitleBinding(view)
    }
}
