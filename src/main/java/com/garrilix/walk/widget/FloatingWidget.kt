package com.garrilix.walk.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon that floats over the page. init shows it, stop hides it; attachTo puts it on the
 * activity's content when no layout holds it.
 */
class FloatingWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun init() {
        visibility = VISIBLE
    }

    fun start() {
        bringToFront()
    }

    fun stop() {
        visibility = GONE
    }

    fun setFloatVisibility(visibility: Int) {
        this.visibility = visibility
    }

    fun attachTo(activity: Activity) {
        if (isAttachedToWindow || parent != null) return
        (parent as? ViewGroup)?.removeView(this)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(this, params)
    }

    /** The bottom margin in dp. */
    fun setMarginBottom(dp: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = (dp * resources.displayMetrics.density).toInt()
            layoutParams = it
        }
    }
}
