/*
 * Gives the ready screen typed views: the included title bar, the start button and the status-bar
 * view. The fragment builds it through inflate or bind, then stores its ClickProxy in proxy.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R
import com.garrilix.walk.sleep.ui.fragment.SleepRecordReadyFragment

/** Binding of layout/fragment_sleep_record_ready, the screen before the night. */
class FragmentSleepRecordReadyBinding(root: View) : ViewDataBinding(null, root, 0) {

    /**
     * The included title layout must carry the id includeTitle; its own binding is built here, so
     * the title bar is reached as includeTitle.titleBar.
     */
    val includeTitle = LayoutSleepTitleBinding.bind(root.findViewById(R.id.includeTitle))
    val startButton: View = root.findViewById(R.id.startButton)
    /**
     * The views are found once, in declaration order, during construction; a missing id makes
     * construction fail.
     */
    val statusBar: View = root.findViewById(R.id.statusBar)

    /** The fragment wires the start button and the title bar to it itself. */
    internal var proxy: SleepRecordReadyFragment.ClickProxy? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSleepRecordReadyBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sleep_record_ready, parent, attach)

        /**
         * Builds a new binding directly on view, like the other sleep bindings.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSleepRecordReadyBinding(view)
    }
}
