package unnamed

import com.garrilix.ad.msdk.presenter.RewardVideoAdListener
import com.garrilix.common.event.WatchVideoEvent
import org.greenrobot.eventbus.EventBus

/**
 * Listens to the reward video of [task]: once the reward is earned, the task's callback runs and a
 * WatchVideoEvent tells the task's position that its video was watched.
 */
class RewardVideoTaskListener(private val task: RewardVideoTask) : RewardVideoAdListener {

    override fun onRewardVerify() {
        task.rewardCallback?.onRewardFinish()
        EventBus.getDefault().post(WatchVideoEvent(task.adParam.position))
    }
}
