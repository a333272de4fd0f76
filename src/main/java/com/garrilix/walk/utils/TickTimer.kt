package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/**
 * A repeating timer on the main thread: the action runs after initialDelay and then every
 * interval ms until cancel. A start while running is ignored, so ticks never stack.
 */
class TickTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    fun start(initialDelay: Long, interval: Long, action: () -> Unit) {
        if (tick != null) return
        val runnable = object : Runnable {
            override fun run() {
                action()
                if (tick === this) handler.postDelayed(this, interval)
            }
        }
        tick = runnable
        handler.postDelayed(runnable, initialDelay)
    }

    fun cancel() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
