package unnamed

import android.app.Activity
import android.util.Log

/**
 * Notes which dialog (by its id) an activity closed; written to the log.
 */
object DialogTracker {

    @JvmStatic
    fun onDialogDismiss(activity: Activity, dialogId: Int) {
        Log.i("DialogTracker", "${activity.javaClass.simpleName} closed dialog $dialogId")
    }
}
