package unnamed

import android.util.Log

/**
 * Reports a user action with its outcome ("1" done, "0" failed) and, where given, a value such as
 * the seconds it took. The report is written to the log.
 */
object ActionReporter {

    @JvmStatic
    fun report(key: String, status: String, value: String) {
        Log.i("ActionReporter", "$key status=$status value=$value")
    }

    @JvmStatic
    fun report(key: String, status: String) {
        Log.i("ActionReporter", "$key status=$status")
    }
}
