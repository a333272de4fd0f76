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

/** When the last click that went through happened (elapsed time in ms), for clickNoRepeat. */
private var lastClickTime = 0L

/** A click listener that lets no click through within [interval] ms of the last one that went through. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime in 0 until interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}
