/*
 * Draws the same text layout twice: first stroked in the stroke colour at 3 dp, then filled by the
 * normal TextView drawing on top, so only the stroke's outer half shows around each letter.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose letters carry an outline of the stroke colour (none until one is set).
 */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var strokeColor: Int? = null
    private val strokeWidth = 3 * resources.displayMetrics.density

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val color = strokeColor
        val textLayout = layout
        if (color != null && textLayout != null) {
            // the outline: the text's layout drawn with a wide stroke under the text itself
            val box = height - extendedPaddingTop - extendedPaddingBottom
            // Mirrors TextView's vertical placement so the outline lines up with the text; the
            // offset is clamped to 0 when the text overflows the box.
            val offset = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> box - textLayout.height
                Gravity.CENTER_VERTICAL -> (box - textLayout.height) / 2
                else -> 0
            }.coerceAtLeast(0)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = color
            canvas.save()
            canvas.translate(compoundPaddingLeft.toFloat(), (extendedPaddingTop + offset).toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            // super.onDraw draws with this same paint, so the paint must go back to a plain fill
            // before the text is drawn.
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
        }
        super.onDraw(canvas)
    }
}
