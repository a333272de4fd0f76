package com.garrilix.answer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The stage progress of the idiom quiz page (stageProgress of fragment_answer_idiom_thousand).
 */
class AnswerPartProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
