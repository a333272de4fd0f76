/*
 * Hosts arbitrary content in a full-screen, undimmed, transparent dialog fragment. A
 * ContentProvider supplies both the layout id and the setup code. The provider must be set through
 * setContentProvider or setContentWithType before the layout is requested; otherwise getLayoutId
 * returns 0 and initView skips content setup. If the provider throws during setup, the dialog is
 * dismissed and marked as not user-initiated.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes

class QueueDialogFragment : BaseDialogFragment() {

    private val logTag = this::class.java.simpleName
    private var provider: ContentProvider? = null
    /**
     * An opaque tag set only together with a provider and readable by callers; this class never
     * reads it.
     */
    var type = 0
        private set

    companion object {
        fun newInstance(): QueueDialogFragment {
            val fragment = QueueDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        val dialog = dialog
        if (dialog == null) return
        val window = dialog.window
        if (window == null) {
            return
        }
        window.setDimAmount(0f)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
            .FLAG_FULLSCREEN)
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        val attributes = window.attributes
        // MATCH_PARENT in both directions, so the window fills the screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        // On Android P and later, content is allowed to extend into short-edge display cutouts and
        // lay out behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutoutAttributes = window.attributes
            cutoutAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = cutoutAttributes
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.attributes = attributes
        // Any Throwable from the provider's setup dismisses the dialog with fromUser false, so it
        // is not left half-built on screen.
        try {
            provider?.onContentCreated(dialog, view)
        } catch (e: Throwable) {
            dismissDialog(false)
        }
    }

    override fun getLayoutId(): Int {
        return provider?.getLayout() ?: 0
    }

    override fun dismissDialog(fromUser: Boolean) {
        dismissInternal(fromUser)
    }

    fun setContentProvider(provider: ContentProvider) {
        this.provider = provider
    }

    fun setContentWithType(provider: ContentProvider, type: Int) {
        this.provider = provider
        this.type = type
    }

    interface ContentProvider {
        @LayoutRes
        fun getLayout(): Int
        fun onContentCreated(dialog: Dialog, view: View)
    }
}
