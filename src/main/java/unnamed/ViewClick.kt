package unnamed

import android.view.View

/**
 * Sets a click listener that receives the tapped view.
 */
fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
