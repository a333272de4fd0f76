/*
 * Handles touches in two stages: onInterceptTouchEvent leaves moves to the child until a downward
 * drag beyond the touch slop starts while the child cannot scroll up, and then onTouchEvent takes
 * the gesture and slides the child down. A long enough release sets isRefreshing, which shows the
 * spinner and blocks new pulls until the caller sets it back to false.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Pull-to-refresh around one scrolling child: pulling down while the child is at its top by more
 * than [triggerDistance] starts a refresh (a spinner shows and the listener runs) until
 * isRefreshing is set back to false.
 */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 64 dp in pixels. The child moves half the finger's distance, so at density 2 the finger must
     * travel 256 px to reach the 128 px trigger.
     */
    private val triggerDistance = 64 * resources.displayMetrics.density
    private val spinner = ProgressBar(context).apply { visibility = GONE }
    private var listener: OnRefreshListener? = null
    private var downY = 0f
    private var pulling = false

    var isRefreshing: Boolean = false
        set(value) {
            field = value
            ensureSpinner()
            spinner.visibility = if (value) VISIBLE else GONE
        }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        ensureSpinner()
    }

    /**
     * The spinner is added lazily, after inflation or on the first isRefreshing change, so it sits
     * over the XML children and content() must skip it.
     */
    private fun ensureSpinner() {
        if (spinner.parent == null) {
            val size = (36 * resources.displayMetrics.density).toInt()
            addView(spinner, LayoutParams(size, size, Gravity.CENTER_HORIZONTAL or Gravity.TOP).apply {
                topMargin = size / 2
            })
        }
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== spinner }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || isRefreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                // With no content child, the layout counts as being at the top.
                val atTop = content()?.canScrollVertically(-1) != true
                if (atTop && ev.y - downY > touchSlop) pulling = true
            }
        }
        return pulling
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || isRefreshing) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                content()?.translationY = ((ev.y - downY) / 2).coerceIn(0f, triggerDistance)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A CANCEL never triggers a refresh, and the release distance is judged on the
                // same halved scale as the slide.
                val pulled = ev.actionMasked == MotionEvent.ACTION_UP && (ev.y - downY) / 2 >= triggerDistance
                content()?.translationY = 0f
                pulling = false
                if (pulled) {
                    // Only a pull calls the listener; setting isRefreshing from code just shows or
                    // hides the spinner.
                    isRefreshing = true
                    listener?.onRefresh()
                }
                return true
            }
        }
        return super.onTouchEvent(ev)
    }
}
