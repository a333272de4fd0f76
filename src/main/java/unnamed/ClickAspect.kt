package unnamed

import android.os.SystemClock
import android.view.View
import org.aspectj.lang.ProceedingJoinPoint
import java.util.WeakHashMap

/**
 * The click aspect: a woven onClick hands its closure (linked to the click's join point) to
 * aroundClick, which proceeds it unless the same view was tapped less than [INTERVAL_MS] ago.
 */
class ClickAspect private constructor() {

    private val lastClicks = WeakHashMap<Any, Long>()
    private var lastNoView = -1L

    fun aroundClick(joinPoint: ProceedingJoinPoint): Any? {
        val view = joinPoint.args?.firstOrNull { it is View }
        val now = SystemClock.elapsedRealtime()
        val last = if (view != null) lastClicks[view] ?: -1L else lastNoView
        // A clock earlier than the last tap (a new clock) lets the tap through as well.
        if (last >= 0 && now >= last && now - last < INTERVAL_MS) return null
        if (view != null) lastClicks[view] = now else lastNoView = now
        return joinPoint.proceed()
    }

    companion object {
        const val INTERVAL_MS = 1000L

        private val instance = ClickAspect()

        @JvmStatic
        fun aspectOf(): ClickAspect = instance
    }
}
