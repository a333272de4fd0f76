package com.garrilix.answer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The stage progress of the idiom quiz page (stageProgress of fragment_answer_idiom_thousand): the
 * way to the round's target in [PARTS] parts, each filled as far as the progress has come in it.
 */
class AnswerPartProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The progress in parts, e.g. 250 of 1000 is 2.5 (two parts full, the third half). */
    var filledParts = 0f
        private set

    fun setProgress(progress: Int, max: Int) {
        filledParts = PARTS * progress.coerceIn(0, max) / max.coerceAtLeast(1).toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val part = width / PARTS.toFloat()
        val gap = part / 10
        for (i in 0 until PARTS) {
            val left = i * part + gap / 2
            paint.color = EMPTY_COLOR
            canvas.drawRect(left, 0f, left + part - gap, height.toFloat(), paint)
            paint.color = FILLED_COLOR
            canvas.drawRect(left, 0f, left + (part - gap) * (filledParts - i).coerceIn(0f, 1f), height.toFloat(), paint)
        }
    }

    private companion object {
        const val PARTS = 10
        const val EMPTY_COLOR = 0xFFFFE0CC.toInt()
        const val FILLED_COLOR = 0xFFF54322.toInt()
    }
}
