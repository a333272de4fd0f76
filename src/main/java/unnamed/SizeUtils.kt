package unnamed

import android.content.res.Resources

/**
 * dp to pixels at the system density.
 */
object SizeUtils {
    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
