package com.garrilix.answer.mvvm.ui.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import unnamed.AppConfigManager

/**
 * A centred popup with the app's hooks: bindViews runs once the layout is inflated (onCreate),
 * adjustPopupHeight each time it shows (onShow), and loadBottomAd puts a banner ad (the ad
 * service's) in a container at its bottom.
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
     * A bottom banner ad of [param] in [container], through the ad service. VIP users and a closed
     * dialog-ad switch get none, and the container is hidden then.
     */
    fun loadBottomAd(container: ViewGroup?, param: BottomADParam) {
        val box = container ?: return
        val host = context as? Activity
        if (host == null || AppConstants.isVip() ||
            (param.isDialog && !AppConfigManager.appConfig.isDialog_bottom_ad_switch)
        ) {
            box.visibility = View.GONE
            return
        }
        val presenter = AdPresenter.getInstance(host)
        presenter.setAdParam(param.isDialog, param.module_type, param.did)
        if (box is FrameLayout) presenter.showAd(host, box) else box.visibility = View.GONE
    }
}
