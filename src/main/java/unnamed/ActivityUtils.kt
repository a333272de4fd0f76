package unnamed

import android.app.Activity

/**
 * Activity checks.
 */
object ActivityUtils {

    /** Whether [activity] can still show things: neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
