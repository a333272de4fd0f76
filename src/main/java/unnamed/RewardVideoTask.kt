package unnamed

import android.app.Activity
import com.garrilix.common.bean.RewardVideoParam

/**
 * One reward video of [type] (scene) for a task: setTaskInfo names the position (an AuthEventKeys
 * value) the result goes back to, the task and the placement; adParam is the request the ad
 * presenter plays, and the callback runs when the reward is earned.
 */
class RewardVideoTask(val activity: Activity, val type: Int) {

    val adParam = RewardVideoParam().also { it.type = type }

    /** What setCallback gave; RewardVideoTaskListener runs it when the reward is earned. */
    var rewardCallback: RewardCallback? = null
        private set

    fun setTaskInfo(position: Int, taskId: String, did: String) {
        adParam.position = position
        adParam.taskId = taskId
        adParam.did = did
    }

    fun setCallback(callback: RewardCallback) {
        rewardCallback = callback
    }

    interface RewardCallback {
        fun onRewardFinish()
    }
}
