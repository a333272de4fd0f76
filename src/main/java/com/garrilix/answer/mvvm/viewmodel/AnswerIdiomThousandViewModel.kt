package com.garrilix.answer.mvvm.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The view model of the idiom quiz page (fragment_answer_idiom_thousand), the layout's variable VM.
 */
class AnswerIdiomThousandViewModel : BaseViewModel()
