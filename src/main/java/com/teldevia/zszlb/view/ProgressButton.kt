package com.teldevia.zszlb.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The workout's finish button: held down, a ring fills in [HOLD_MS]; once full the listener runs.
 * Letting go earlier empties the ring again.
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var listener: (() -> Unit)? = null
    private var progress = 0f
    private var cancelled = false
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

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = HOLD_MS
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) listener?.invoke()
            }
        })
    }

    fun setListener(l: () -> Unit) {
        listener = l
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cancelled = false
                animator.start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (animator.isRunning) {
                animator.cancel()
                progress = 0f
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        val stroke = size / 12
        ring.strokeWidth = stroke
        label.textSize = size / 6
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, size / 2 - stroke, fill)
        arc.set(cx - size / 2 + stroke / 2, cy - size / 2 + stroke / 2, cx + size / 2 - stroke / 2, cy + size / 2 - stroke / 2)
        canvas.drawArc(arc, -90f, 360f * progress, false, ring)
        canvas.drawText("长按结束", cx, cy - (label.ascent() + label.descent()) / 2, label)
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        const val HOLD_MS = 1500L
    }
}
