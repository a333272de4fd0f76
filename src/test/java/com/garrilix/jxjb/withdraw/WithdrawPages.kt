package com.garrilix.jxjb.withdraw

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.network.ServerApi
import com.garrilix.common.utils.ClickUtils
import com.garrilix.server.LocalServer
import com.lxj.xpopup.core.BasePopupView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Test helpers of the withdraw page: the looper, taps, the popups on screen, the server. */
object WithdrawPages {

    val server: LocalServer get() = ServerApi.instance as LocalServer

    fun idle(ms: Long = 0) {
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A tap that the app-wide throttle lets through, then the looper runs. */
    fun tap(view: View) {
        ClickUtils.reset()
        idle(1100)
        view.performClick()
        idle()
    }

    private fun popupOf(dialog: Dialog): BasePopupView? =
        (dialog.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0) as? BasePopupView

    /** The XPopup popups now showing, oldest first. */
    fun popups(): List<BasePopupView> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { popupOf(it) }

    inline fun <reified T : BasePopupView> popup(): T? = popups().filterIsInstance<T>().lastOrNull()

    /** The plain dialogs (not popups) now showing. */
    fun plainDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && popupOf(it) == null }

    inline fun <reified T> fragment(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
}
