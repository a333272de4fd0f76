/*
 * Replaces its characters with a filled rounded box and redraws the same text centred inside it.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text centred in a box of [color]: [width] wide, [height] taller than the text, with
 * corners of radius [radius].
 */
class RoundBackgroundSpan(
    private val color: Int,
    private val radius: Int,
    private val width: Int,
    private val height: Int
) : ReplacementSpan() {

    /**
     * At least width pixels: width 40 with text measuring 55 px reserves 55.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        maxOf(width, paint.measureText(text, start, end).toInt())

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val boxWidth = getSize(paint, text, start, end, null)
        val fm = paint.fontMetrics
        // Runs from the font's ascent to descent around baseline y, stretched by height/2 above
        // and below.
        val rect = RectF(x, y + fm.ascent - height / 2f, x + boxWidth, y + fm.descent + height / 2f)
        // The shared paint fills the box, so the text colour is saved and put back before the text
        // is drawn.
        val textColor = paint.color
        paint.color = color
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.color = textColor
        val textWidth = paint.measureText(text, start, end)
        // With a 55 px box and 40 px text, the text starts 7.5 px past x.
        canvas.drawText(text, start, end, x + (boxWidth - textWidth) / 2f, y.toFloat(), paint)
    }
}
