package unnamed

import com.garrilix.common.bean.ccy.LiveBean

/**
 * The answer page's part in the result panel (AnswerDoneView): the page that gives lives, no lives
 * left, the reward done, the red packet chosen (its index).
 */
interface PageCallback {
    fun onLifeAddClick(url: String?)
    fun onNoLives(live: LiveBean)
    fun onRewardDone()
    fun onRedSelected(index: String)
}
