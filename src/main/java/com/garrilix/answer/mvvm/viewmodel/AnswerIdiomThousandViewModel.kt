package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.answer as serverAnswer
import com.garrilix.common.network.ServerApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The view model of the idiom quiz page (fragment_answer_idiom_thousand), the layout's variable VM:
 * the requests of the page (lives, red packets, level, the round's progress), the question of the
 * user's level, the answer's check, a life more, free energy, the red packets and the one opened.
 * It keeps the answer being filled in: which option stands in each blank. Each answer lands in its
 * LiveData; a failure is shown as a toast.
 */
class AnswerIdiomThousandViewModel : BaseViewModel() {

    private val server get() = ServerApi.instance

    val pageLiveData = MutableLiveData<AnswerPageBean>()
    val questionLiveData = MutableLiveData<QuestionIdiomBean>()
    val resultLiveData = MutableLiveData<AnswerResultBean>()
    val lifeLiveData = MutableLiveData<LiveBean>()
    /** True when free energy was claimed, false when the claim failed. */
    val takeLivesLiveData = MutableLiveData<Boolean>()
    val redListLiveData = MutableLiveData<List<AnswerRedBean>>()
    val redRewardLiveData = MutableLiveData<RedPackageBean>()

    /** For each word of the question, the index of the option put in its blank (null: none). */
    private var fills = arrayOfNulls<Int>(0)

    private val words get() = questionLiveData.value?.questions?.words.orEmpty()
    private val options get() = questionLiveData.value?.questions?.options.orEmpty()

    /** The shared server-answer callback, which here hands on only data that came (none: nothing). */
    private fun <T> answer(onFail: (String) -> Unit = { ToastHelper.show(it) }, onData: (T) -> Unit) =
        serverAnswer<T>(onFail) { data -> if (data != null) onData(data) }

    fun loadPage() {
        server.answerPage(answer { pageLiveData.value = it })
    }

    fun loadQuestion() {
        server.answerQuestion(answer {
            fills = arrayOfNulls(it.questions.words.size)
            questionLiveData.value = it
        })
    }

    /** The words of the answer row: the idiom's own, the option put in a blank, or "" for an empty blank. */
    fun answerWords(): List<String> = words.indices.map { i -> fills[i]?.let { options[it] } ?: words[i] }

    /** The options as shown: "" for one that stands in a blank. */
    fun optionWords(): List<String> = options.indices.map { if (it in fills) "" else options[it] }

    /** Puts option [index] in the first empty blank; false when it stands in one already or no blank is empty. */
    fun fill(index: Int): Boolean {
        if (index in fills) return false
        val blank = words.indices.firstOrNull { words[it].isEmpty() && fills[it] == null } ?: return false
        fills[blank] = index
        return true
    }

    /** Gives the option in blank [position] back; false when it holds none. */
    fun giveBack(position: Int): Boolean {
        if (fills.getOrNull(position) == null) return false
        fills[position] = null
        return true
    }

    /** Sends the filled idiom; false (nothing sent) while a blank is empty. A wrong answer gives the options back. */
    fun submit(): Boolean {
        val question = questionLiveData.value?.questions ?: return false
        val filled = answerWords()
        if (filled.any { it.isEmpty() }) return false
        server.answerSubmit(question.question_num, filled.joinToString(""), answer {
            if (!it.isRight) fills = arrayOfNulls(fills.size)
            resultLiveData.value = it
        })
        return true
    }

    fun addLife() {
        server.answerAddLife(answer { lifeLiveData.value = it })
    }

    fun takeLives() {
        server.answerTakeLives(answer({
            ToastHelper.show(it)
            takeLivesLiveData.value = false
        }) { takeLivesLiveData.value = true })
    }

    fun loadRedList() {
        server.answerRedList(answer { redListLiveData.value = it })
    }

    fun openRed(index: String) {
        server.answerOpenRed(index, answer { redRewardLiveData.value = it })
    }
}
