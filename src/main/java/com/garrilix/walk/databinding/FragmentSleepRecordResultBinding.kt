/*
 * Gives the night's summary screen typed views: the title bar, two lists, the sound heading, the
 * empty-state image and text, a frame container and the status-bar view. It also holds the view
 * model and click proxy that the fragment sets. Nothing here observes vm, so views change only
 * when code sets them.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R
import com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment
import com.garrilix.walk.sleep.viewmodel.RecordViewModel

/** Binding of layout/fragment_sleep_record_result, the night's summary and sounds. */
class FragmentSleepRecordResultBinding(root: View) : ViewDataBinding(null, root, 0) {

    /**
     * Built from the include with id titleBarLayout; it exposes its TitleBar as
     * titleBarLayout.titleBar.
     */
    val titleBarLayout = LayoutSleepTitleBinding.bind(root.findViewById(R.id.titleBarLayout))
    /**
     * topRv and resultRv are two separate RecyclerViews, each needing its own adapter and layout
     * manager from the fragment.
     */
    val topRv: RecyclerView = root.findViewById(R.id.topRv)
    val resultRv: RecyclerView = root.findViewById(R.id.resultRv)
    val soundTitle: TextView = root.findViewById(R.id.soundTitle)
    val emptyIv: ImageView = root.findViewById(R.id.emptyIv)
    val emptyTv: TextView = root.findViewById(R.id.emptyTv)
    /**
     * Typed as FrameLayout so callers can add child views to it directly.
     */
    val ttExpressContainer: FrameLayout = root.findViewById(R.id.ttExpressContainer)
    val statusBar: View = root.findViewById(R.id.statusBar)

    /**
     * Only stored here; assigning it updates no view by itself.
     */
    var vm: RecordViewModel? = null

    /** Its one action (finish) is the title bar's back, which the fragment wires. */
    var click: SleepRecordResultFragment.ProxyClick? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSleepRecordResultBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sleep_record_result, parent, attach)

        @JvmStatic
        fun bind(view: View) = FragmentSleepRecordResultBinding(view)
    }
}
