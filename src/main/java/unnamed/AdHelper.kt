package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter

/**
 * Loads the banner ad of a dialog's bottom slot (named by params.desc) into its container; VIP
 * users get none and the container is hidden.
 */
object AdHelper {

    @JvmStatic
    fun loadBottomAd(activity: Activity?, container: FrameLayout, params: BottomAdParams) {
        if (activity == null || com.garrilix.common.app.AppConstants.isVip()) {
            container.visibility = android.view.View.GONE
            return
        }
        val presenter = AdPresenter.getInstance(activity)
        presenter.setAdParam(true, params.desc, "")
        presenter.showAd(activity, container)
    }
}
