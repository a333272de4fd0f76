package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread, now or after a delay.
 */
object DelayUtils {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }
}
