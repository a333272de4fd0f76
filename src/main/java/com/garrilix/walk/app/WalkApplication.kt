package com.garrilix.walk.app

import android.app.Application
import com.garrilix.common.app.AppConstants
import com.garrilix.common.network.ServerApi
import com.garrilix.server.LocalServer

/**
 * The app's Application: fills AppConstants for every screen and installs the server.
 */
class WalkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppConstants.application = this
        ServerApi.instance = LocalServer()
    }
}
