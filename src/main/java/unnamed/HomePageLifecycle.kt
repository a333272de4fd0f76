package unnamed

import android.os.Bundle
import android.view.View

/**
 * The lifecycle that a host drives on a home page.
 */
interface HomePageLifecycle {
    fun initHomeView(bundle: Bundle?)
    fun onHomeVisible()
    fun getRootView(): View?
    fun releaseResources()
    fun onStart()
}
