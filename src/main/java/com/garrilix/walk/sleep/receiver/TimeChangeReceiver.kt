package com.garrilix.walk.sleep.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells the recording screen that the clock moved: the system's minute tick, a set time or a new
 * time zone each emit the current time on [timeChanged]. register and unregister may be called
 * more than once (onResume / onPause); only the first of each does something.
 */
class TimeChangeReceiver : BroadcastReceiver() {

    private val changed = MutableLiveData<Long>()
    private var registered = false

    fun timeChanged(): LiveData<Long> = changed

    fun register(ctx: Context) {
        if (registered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        ctx.registerReceiver(this, filter)
        registered = true
    }

    fun unregister(ctx: Context) {
        if (!registered) return
        ctx.unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        changed.value = System.currentTimeMillis()
    }
}
