package unnamed

import android.view.View

/**
 * Sizes of views set from code.
 */
object ViewUtils {

    /** Sets the view's height to [px]. */
    @JvmStatic
    fun setHeight(view: View?, px: Int) {
        val v = view ?: return
        val lp = v.layoutParams ?: return
        lp.height = px
        v.layoutParams = lp
    }

    /** Sets the view's top padding to [top] (the space under the status bar). */
    @JvmStatic
    fun setPadding(view: View?, top: Int) {
        val v = view ?: return
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
    }
}
