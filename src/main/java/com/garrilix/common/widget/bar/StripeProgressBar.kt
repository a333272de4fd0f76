package com.garrilix.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded progress bar whose filled part is drawn with diagonal stripes. After layout it can
 * report the width in pixels of its filled part, so a marker can be sized to it.
 */
class StripeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var max = 100
    private var progress = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFE0B2") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF7043") }
    private val stripePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#40FFFFFF")
        strokeWidth = 6f
    }

    interface StripeProgressBarListener {
        fun getProgressBarWidth(width: Int)
    }

    fun setMax(max: Int) {
        this.max = if (max <= 0) 1 else max
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    /** Width in pixels of the filled part at the current size. */
    fun getProgressBarWidth(): Int = width * progress / max

    /** Reports the filled width once the bar has its size. */
    fun getProgressBarWidth(listener: StripeProgressBarListener) {
        if (width > 0) listener.getProgressBarWidth(getProgressBarWidth())
        else post { listener.getProgressBarWidth(getProgressBarWidth()) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, trackPaint)
        val filled = getProgressBarWidth().toFloat()
        if (filled <= 0f) return
        canvas.drawRoundRect(RectF(0f, 0f, filled, height.toFloat()), radius, radius, fillPaint)
        var x = -height.toFloat()
        while (x < filled) {
            canvas.drawLine(x, height.toFloat(), x + height, 0f, stripePaint)
            x += height
        }
    }
}
