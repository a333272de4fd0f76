package com.garrilix.walk.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.view.doOnLayout

/**
 * The horizontal progress bar of the gold popup (dialog_random_gold_result); it tells the pixel
 * width of its filled part, so the popup can size the marker above it.
 */
class GoldProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun getProgressBarWidth(): Int {
        if (max <= 0) return 0
        return (width - paddingLeft - paddingRight) * progress / max
    }

    /** Calls back once the bar is laid out, with the width of its filled part. */
    fun getProgressBarWidth(callback: (Int) -> Unit) {
        doOnLayout { callback(getProgressBarWidth()) }
    }
}
