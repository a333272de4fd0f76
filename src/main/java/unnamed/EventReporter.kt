package unnamed

import android.util.Log

/**
 * The app's analytics: every event, page view and report is written to the log under the tag
 * "EventReporter". The first argument of onEvent names who reports (a context, a page or a module)
 * and is not part of the event.
 */
object EventReporter {

    private const val TAG = "EventReporter"

    @JvmStatic
    fun getInstance(): EventReporter = this

    @JvmStatic
    fun onEvent(owner: Any?, event: String) {
        Log.i(TAG, "event=$event")
    }

    @JvmStatic
    fun onEvent(owner: Any?, event: String, key: String, label: String) {
        Log.i(TAG, "event=$event key=$key label=$label")
    }

    @JvmStatic
    fun onPageStart(owner: Any?, page: String) {
        Log.i(TAG, "pageStart=$page")
    }

    @JvmStatic
    fun onPageEnd(owner: Any?, page: String) {
        Log.i(TAG, "pageEnd=$page")
    }

    /** A report of an outcome: the event, then its values (status, duration …). */
    @JvmStatic
    fun report(event: String, vararg values: String) {
        Log.i(TAG, "report=$event values=${values.joinToString(",")}")
    }

    @JvmStatic
    fun reportCount(event: String, key: String, count: Int) {
        Log.i(TAG, "count=$event key=$key n=$count")
    }
}
