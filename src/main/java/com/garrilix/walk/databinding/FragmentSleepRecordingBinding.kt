/*
 * Gives the night screen typed views for its texts, the alarm view and the status bar. Assigning
 * proxyClick also wires the alarm view's tap, so the fragment must set it before taps can do
 * anything.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R
import com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment
import com.garrilix.walk.sleep.viewmodel.RecordViewModel

/** Binding of layout/fragment_sleep_recording, the night screen. */
class FragmentSleepRecordingBinding(root: View) : ViewDataBinding(null, root, 0) {

    /**
     * timeText, restText and wakeupText are plain TextViews that the fragment fills; the binding
     * writes no text itself.
     */
    val timeText: TextView = root.findViewById(R.id.timeText)
    val restText: TextView = root.findViewById(R.id.restText)
    val wakeupText: TextView = root.findViewById(R.id.wakeupText)
    val alarmView: View = root.findViewById(R.id.alarmView)
    val statusBar: View = root.findViewById(R.id.statusBar)

    /** A tap on the alarm view opens the wake-up time picker (its long press is the fragment's). */
    var proxyClick: SleepRecordingFragment.ProxyClick? = null
        set(value) {
            // The field is stored before the listener is replaced, so reading proxyClick returns
            // the proxy whose listener is active.
            field = value
            // The lambda captures value, not the field, and each assignment replaces the listener.
            // Setting null leaves a listener whose tap does nothing.
            alarmView.setOnClickListener { value?.showAlarmDialog() }
        }

    /**
     * Kept for the fragment; nothing in the binding observes it.
     */
    var vm: RecordViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSleepRecordingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sleep_recording, parent, attach)

        @JvmStatic
        fun bind(view: View) = FragmentSleepRecordingBinding(view)
    }
}
