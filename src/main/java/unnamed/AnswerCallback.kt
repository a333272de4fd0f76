package unnamed

/**
 * What the answer page does for its result panel (AnswerDoneView): list the red packets to open,
 * load the next question, switch the next button, reload the user's data.
 */
interface AnswerCallback {
    fun openRedPacket()
    fun onNextQuestion()
    fun setNextEnabled(enabled: Boolean)
    fun onAnswerDone()
}
