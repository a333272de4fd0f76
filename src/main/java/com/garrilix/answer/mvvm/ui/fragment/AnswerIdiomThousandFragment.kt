package com.garrilix.answer.mvvm.ui.fragment

import androidx.fragment.app.Fragment

/**
 * The idiom quiz page, the layout variable "view" of fragment_answer_idiom_thousand.
 */
class AnswerIdiomThousandFragment : Fragment()
