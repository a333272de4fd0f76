package unnamed

import android.app.Activity
import com.garrilix.ad.msdk.presenter.RewardVideoAdListener

/**
 * The request of a reward video: its activity, how long the ad may take to load, its scene and two
 * extra parameters, and who hears how the video went (null: nothing follows the video).
 */
class AdRequestBuilder(private val activity: Activity, private val timeoutMs: Int) {

    private var scene = 0
    private var param1 = ""
    private var param2 = ""

    /** Told how the video went, through the RewardAdListener of this request. */
    var callback: RewardVideoAdListener? = null

    fun setParams(scene: Int, param1: String, param2: String) {
        this.scene = scene
        this.param1 = param1
        this.param2 = param2
    }

    /** The request handed to the ad presenter. */
    fun build(): AdRequestBuilder = this
}
