/*
 * Exercises IntentUtils against Robolectric's package manager, which records started activities
 * instead of launching them. register adds a ResolveInfo for one intent, so queries shaped like
 * that intent resolve to the given package. The browser test instead registers an activity whose
 * VIEW filter accepts https links. Started intents are read back from the shadow's
 * nextStartedActivity.
 */
package com.garrilix.common.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IntentUtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a ResolveInfo naming pkg.Main and ties it to the given intent, so each test registers
     * the intent shape the method under test queries.
     */
    private fun register(intent: Intent, pkg: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun installedAppIsFound() {
        register(Intent().setPackage("com.other.game"), "com.other.game")
        assertTrue(IntentUtils.isAppInstalled("com.other.game"))
        assertFalse(IntentUtils.isAppInstalled("com.not.there"))
        // An empty package name is reported as not installed.
        assertFalse(IntentUtils.isAppInstalled(""))
    }

    @Test
    fun launchAppPassesItsAppId() {
        // Registers a launcher intent for the package; launching with id 7 must carry it as the
        // int extra appId.
        register(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), "com.other.game")
        IntentUtils.launchApp("com.other.game", 7)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.other.game", started.component?.packageName)
        assertEquals(7, started.getIntExtra("appId", 0))
    }

    @Test
    fun browserOpensTheLinkThroughAChooser() {
        val browser = ComponentName("com.browser", "com.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // From an Activity, a link is wrapped in a chooser whose EXTRA_INTENT holds the original
        // VIEW intent with the link as its data.
        IntentUtils.openUrlInBrowser(activity, "https://example.com/app.apk")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.com/app.apk", target.dataString)
    }

    @Test
    fun browserToastsOnEmptyLinkOrNoBrowser() {
        // An empty link only toasts; with no browser registered a real link also only toasts, and
        // nothing is started.
        IntentUtils.openUrlInBrowser(app, "")
        assertEquals("下载链接为空！", ShadowToast.getTextOfLatestToast())
        IntentUtils.openUrlInBrowser(app, "https://example.com/app.apk")
        assertEquals("本机没有安装浏览器", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
