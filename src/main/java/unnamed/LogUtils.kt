/*
 * Writes debug, info and error lines through android.util.Log, logging a null message as the text
 * "null".
 */
package unnamed

import android.util.Log

/**
 * Log lines of the app.
 */
object LogUtils {

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "null")
    }
}
