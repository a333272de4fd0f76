/*
 * Binding of dialog_red_activity_finish (RedActivityFinishDialog): the ad container, the close and
 * open buttons and the countdown label. The layout declares no variables.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R

/**
 * Passes no component and 0 observable fields to ViewDataBinding; each property is looked up once,
 * when the object is built, from the root given to the constructor.
 */
class DialogRedActivityFinishBinding(root: View) : ViewDataBinding(null, root, 0) {

    @JvmField
    val adContainer: FrameLayout = root.findViewById(R.id.ad_container)

    @JvmField
    val btnClose: View = root.findViewById(R.id.btn_close)

    @JvmField
    val btnOpen: View = root.findViewById(R.id.btn_open)

    @JvmField
    val tvCountdown: TextView = root.findViewById(R.id.tv_countdown)

    companion object {
        // DataBindingUtil.bind hands back the binding for a data-binding layout root; the !! turns
        // a null result into a NullPointerException.
        @JvmStatic
        fun bind(view: View): DialogRedActivityFinishBinding = DataBindingUtil.bind(view)!!

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRedActivityFinishBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_red_activity_finish, parent, attachToParent)
    }
}
