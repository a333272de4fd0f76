package com.garrilix.common.app

import com.garrilix.walk.app.WalkApplication

/**
 * App-wide handles and state: the running Application (filled by WalkApplication.onCreate), the
 * analytics page names, the popup width and the flags that several screens share.
 */
object AppConstants {

    /** Analytics module of the walk dialogs. */
    const val MODULE_NAME = "walk"

    /** Analytics app id. */
    const val appId = "com.garrilix.walk"

    /** Analytics page of the sleep screens. */
    const val PAGE_SLEEP = "sleep"

    /** Analytics page of the game task list. */
    const val CG_TASK_LIST_PAGE = "cg_task_list"

    /** Width of the centred popups, in dp. */
    const val POPUP_WIDTH = 300f

    @JvmStatic
    lateinit var application: WalkApplication

    /** Steps added to the step counter's reading before they are shown. */
    @JvmField
    var stepOffset: Int = 0

    /** VIP users see no ads. */
    @JvmField
    var vip: Boolean = false

    private var rewardScene = 0
    private var captchaShowing = false
    private var inForeground = false

    @JvmStatic
    fun isVip(): Boolean = vip

    /** The scene a reward video is played for (0 = none). */
    @JvmStatic
    fun setRewardScene(scene: Int) {
        rewardScene = scene
    }

    /** Set while a captcha is being shown or loaded. */
    @JvmStatic
    fun setCaptchaShowing(showing: Boolean) {
        captchaShowing = showing
    }

    @JvmStatic
    fun setInForeground(foreground: Boolean) {
        inForeground = foreground
    }

    /** Debug builds log the captcha service. */
    @JvmStatic
    fun isDebug(): Boolean =
        application.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
}
