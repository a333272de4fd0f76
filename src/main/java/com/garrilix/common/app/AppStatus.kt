package com.garrilix.common.app

import unnamed.SpUtils

/**
 * The user's state in the app.
 */
object AppStatus {

    /** Preference that the login writes: true once the user has logged in. */
    const val KEY_LOGIN = "KEY_IS_LOGIN"

    @JvmStatic
    fun isLogin(): Boolean = SpUtils.getBoolean(KEY_LOGIN, false)
}
