package com.garrilix.answer.mvvm.ui.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.common.app.AppConstants
import com.lxj.xpopup.core.CenterPopupView

/**
 * The app's centred popup: the layout of getImplLayoutId() in the middle of the screen. Without
 * an activity it is made over the application.
 */
@SuppressLint("ViewConstructor")
abstract class BaseCenterPopupView(activity: Activity?) : CenterPopupView(activity ?: AppConstants.application)
