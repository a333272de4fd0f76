package com.garrilix.answer.mvvm.ui.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import unnamed.AppConfigManager

/**
 * A centred popup with the app's hooks: bindViews runs once the layout is inflated (onCreate),
 * adjustPopupHeight each time it shows (onShow), and loadBottomAd fills a container at its bottom
 * with a banner ad.
 */
@SuppressLint("ViewConstructor")
abstract class BaseCenterPopup(activity: Activity?) : BaseCenterPopupView(activity) {

    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        bindViews()
    }

    override fun onShow() {
        super.onShow()
        adjustPopupHeight()
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Fills the inflated layout (popupImplView). */
    open fun bindViews() {
    }

    /** Sets the content's height (popupContentView) before it shows. */
    open fun adjustPopupHeight() {
    }

    /**
     * A bottom banner ad of [param] in [container]. VIP users and a closed dialog-ad switch get
     * none, and the container is hidden then.
     */
    fun loadBottomAd(container: ViewGroup?, param: BottomADParam) {
        val box = container ?: return
        if (AppConstants.isVip() || (param.isDialog && !AppConfigManager.appConfig.isDialog_bottom_ad_switch)) {
            box.visibility = View.GONE
            return
        }
        box.visibility = View.VISIBLE
    }
}
