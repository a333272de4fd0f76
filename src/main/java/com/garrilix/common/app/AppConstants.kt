package com.garrilix.common.app

import com.garrilix.walk.app.WalkApplication

/**
 * App-wide handles: the running Application, filled by WalkApplication.onCreate.
 */
object AppConstants {

    @JvmStatic
    lateinit var application: WalkApplication
}
