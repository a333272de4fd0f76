package unnamed

import com.garrilix.ad.msdk.presenter.RewardVideoAdListener

/**
 * Hears a reward video for the request of [builder] and tells the request's callback (if any).
 */
class RewardAdListener(private val builder: AdRequestBuilder) : RewardVideoAdListener {

    override fun onAdShow() {
        builder.callback?.onAdShow()
    }

    override fun onVideoComplete() {
        builder.callback?.onVideoComplete()
    }

    override fun onRewardVerify() {
        builder.callback?.onRewardVerify()
    }

    override fun onAdClose() {
        builder.callback?.onAdClose()
    }

    override fun onAdFail(message: String?) {
        builder.callback?.onAdFail(message)
    }
}
