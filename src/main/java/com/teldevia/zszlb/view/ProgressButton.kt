/*
 * Draws a filled circle labelled 长按结束 and, while a press is held, a ring that sweeps clockwise
 * from the top. A press posts complete to run after HOLD_MS; release or cancel removes it. downAt
 * is the state both share: complete and release set it back to -1, which stops the ring being
 * drawn and redrawn.
 */
package com.teldevia.zszlb.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The workout's finish button: held down, a ring fills in [HOLD_MS]; once full the listener runs.
 * Letting go earlier empties the ring again.
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var listener: (() -> Unit)? = null
    /** uptime of the press being held, or -1. */
    private var downAt = -1L
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5A3C") }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFD54F")
        style = Paint.Style.STROKE
    }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val arc = RectF()

    /**
     * downAt is cleared before the listener runs, so a release after completion finds -1 and does
     * nothing.
     */
    private val complete = Runnable {
        downAt = -1L
        invalidate()
        listener?.invoke()
    }

    fun setListener(l: () -> Unit) {
        listener = l
    }

    /**
     * Returns true for every event so the view keeps getting the rest of the gesture, including
     * its UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downAt = SystemClock.uptimeMillis()
                postDelayed(complete, HOLD_MS)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (downAt >= 0) {
                removeCallbacks(complete)
                downAt = -1L
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // E.g. a 120×120 view: stroke 10, fill radius 50, text size 20; the arc is inset 5, so the
        // ring spans radius 50 to 60 and stays inside the view.
        val size = minOf(width, height).toFloat()
        val stroke = size / 12
        ring.strokeWidth = stroke
        label.textSize = size / 6
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, size / 2 - stroke, fill)
        if (downAt >= 0) {
            // E.g. held 750 ms gives 0.5, a 180° arc; capped at 1 for frames drawn after HOLD_MS
            // but before complete runs.
            val progress = ((SystemClock.uptimeMillis() - downAt).toFloat() / HOLD_MS).coerceAtMost(1f)
            arc.set(cx - size / 2 + stroke / 2, cy - size / 2 + stroke / 2, cx + size / 2 - stroke / 2, cy + size / 2 - stroke / 2)
            canvas.drawArc(arc, -90f, 360f * progress, false, ring)
            postInvalidateOnAnimation()
        }
        canvas.drawText("长按结束", cx, cy - (label.ascent() + label.descent()) / 2, label)
    }

    /**
     * Drops a pending complete so the listener never fires once the view is detached.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(complete)
        super.onDetachedFromWindow()
    }

    companion object {
        const val HOLD_MS = 1500L
    }
}
