package unnamed

import android.content.Context
import android.util.Log

/**
 * Analytics event of the withdraw dialogs; written to the log.
 */
class EventTracker private constructor() {

    fun onEvent(context: Context?, key: String) {
        Log.i("EventTracker", key)
    }

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
