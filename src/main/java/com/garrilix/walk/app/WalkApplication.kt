package com.garrilix.walk.app

import android.app.Application
import com.garrilix.common.app.AppConstants

/**
 * The app's Application: fills AppConstants for every screen.
 */
class WalkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppConstants.application = this
    }
}
