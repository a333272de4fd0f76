/*
 * show() rewrites one shared tap counter and adds a fresh label for each tap. Each label then
 * drifts up and fades out on its own before removing itself, so labels from quick taps can
 * overlap.
 */
package com.garrilix.jxjb.redenveloprain.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Over the rain: what a tap won, shown where it landed ("+N" in gold, or "空"), rising and fading
 * away, and the taps used of those the round allows.
 */
class RedRainResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * This counter is added first in init, so later labels draw above it. show() only replaces its
     * text, e.g. "12/50".
     */
    private val taps = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    init {
        addView(taps, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun show(x: Float, y: Float, clickCount: Int, maxClickTimes: Int, text: String, isGold: Boolean) {
        taps.text = "$clickCount/$maxClickTimes"
        val label = TextView(context).apply {
            this.text = if (isGold) "+$text" else text
            setTextColor(if (isGold) Color.parseColor("#FFD54F") else Color.parseColor("#EEEEEE"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isGold) 22f else 18f)
            translationX = x
            translationY = y
        }
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The label rises 80 dp (240 px at density 3) and fades to 0 over SHOW_MS. The end action
        // removes it, so finished labels don't pile up as children.
        label.animate().translationYBy(-80 * resources.displayMetrics.density).alpha(0f)
            .setDuration(SHOW_MS).withEndAction { removeView(label) }.start()
    }

    companion object {
        private const val SHOW_MS = 800L
    }
}
