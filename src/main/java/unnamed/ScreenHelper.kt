package unnamed

import android.app.Activity
import android.util.DisplayMetrics

/**
 * Screen adaptation: scales the activity's density so that its width is DESIGN_WIDTH_DP dp wide,
 * the width the pages are laid out for.
 */
object ScreenHelper {
    private const val DESIGN_WIDTH_DP = 360f

    @JvmStatic
    fun adapt(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        val density = metrics.widthPixels / DESIGN_WIDTH_DP
        val fontScale = metrics.scaledDensity / metrics.density
        metrics.density = density
        metrics.scaledDensity = density * fontScale
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
