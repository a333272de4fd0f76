package unnamed

import android.os.SystemClock

/**
 * Keeps when a reward popup last showed.
 */
object DialogHelper {

    /** elapsedRealtime of the last onShow, -1 before the first. */
    private var lastShown = -1L

    @JvmStatic
    fun getInstance(): DialogHelper = this

    @JvmStatic
    fun onShow(helper: DialogHelper) {
        helper.lastShown = SystemClock.elapsedRealtime()
    }
}
