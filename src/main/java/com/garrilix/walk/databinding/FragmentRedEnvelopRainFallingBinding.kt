/*
 * Binding of fragment_red_envelop_rain_falling (RedEnvelopRainFallingFragment): the status-bar
 * holder with the close button, the 3-2-1 number, the countdown group, the bottom hint, the rain
 * and the tap results. The layout declares no variables.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garrilix.jxjb.redenveloprain.view.RedPacketFallingView
import com.garrilix.jxjb.redenveloprain.view.RedRainResultView
import com.garrilix.walk.R

class FragmentRedEnvelopRainFallingBinding(root: View) : ViewDataBinding(null, root, 0) {

    @JvmField
    val flStatusBar: View = root.findViewById(R.id.fl_status_bar)

    @JvmField
    val btnClose: View = root.findViewById(R.id.btn_close)

    @JvmField
    val ivNumber: ImageView = root.findViewById(R.id.iv_number)

    @JvmField
    val groupInfo: View = root.findViewById(R.id.group_info)

    @JvmField
    val llBottom: View = root.findViewById(R.id.ll_bottom)

    @JvmField
    val rainView: RedPacketFallingView = root.findViewById(R.id.rain_view)

    @JvmField
    val rainResult: RedRainResultView = root.findViewById(R.id.rain_result)

    @JvmField
    val tvCountdown: TextView = root.findViewById(R.id.tv_countdown)

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentRedEnvelopRainFallingBinding = DataBindingUtil.bind(view)!!

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRedEnvelopRainFallingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_red_envelop_rain_falling, parent, attachToParent)
    }
}
