/*
 * Gives typed access to the layout that holds the sleep screens. inflate goes through
 * DataBindingUtil with this layout's id, while bind builds the binding directly on a view that
 * already exists.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R

/** Binding of layout/fragment_sleep_record: the container (fragment_container) of the sleep screens. */
class FragmentSleepRecordBinding(root: View) : ViewDataBinding(null, root, 0) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSleepRecordBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sleep_record, parent, attach)

        /**
         * Each call builds a new binding on view without looking for one already attached to it.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSleepRecordBinding(view)
    }
}
