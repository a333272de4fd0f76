// Stand-in for JetpackMvvm's view extensions (me.hgj.jetpackmvvm.ext.view): show or hide a view, a click without repeats.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * When the last click that went through happened (elapsed time in ms), for clickNoRepeat, and in
 * which app: a new one (a new process on a device) has had no click yet.
 */
private var lastClickTime = 0L
private var lastClickApp: Any? = null

/** A click listener that lets no click through within [interval] ms of the last one that went through. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        val app = it.context.applicationContext
        if (lastClickApp === app && lastClickTime != 0L && now - lastClickTime in 0 until interval) return@setOnClickListener
        lastClickTime = now
        lastClickApp = app
        action(it)
    }
}
