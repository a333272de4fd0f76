package com.garrilix.walk.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch with a narrow track, for the reminder toggles of the popups.
 */
class SmallTrackSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    init {
        switchMinWidth = (36 * resources.displayMetrics.density).toInt()
    }
}
