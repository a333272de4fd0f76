// Stand-in for JetpackMvvm's view extensions (me.hgj.jetpackmvvm.ext.view): show or hide a view.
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
