package com.garrilix.common.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Fragment base of the tools pages: sets up the status bar (initImmersionBar, which a page
 * overrides with its ImmersionBar settings) once its view exists, and tells whether the page is
 * gone.
 */
abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    open fun initImmersionBar() {}

    /** True once the page can no longer show anything: detached, its activity finishing, or its view gone. */
    fun isPageInvalid(): Boolean {
        val activity = activity
        return !isAdded || activity == null || activity.isFinishing || view == null
    }
}
