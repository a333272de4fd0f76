/*
 * Checks three small rules that the home pages rely on, under Robolectric. TickTimer ignores a
 * second start while it runs. AppLinkUtils reads app links and the page names they carry. The home
 * page keeps its last step count when the step service fails. Time only moves when a test calls
 * HomeHost.idle on the main looper.
 */
package com.garrilix.walk.home

import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.utils.AppLinkUtils
import com.garrilix.walk.utils.TickTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.RemoteException
import com.today.step.lib.ISportStepInterface
import unnamed.SpUtils
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The small rules the home pages rest on. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    @Test
    fun tickTimerTicksWithoutStackingUntilCancelled() {
        val timer = TickTimer()
        var ticks = 0
        // The first start ticks at once and then every 1000 ms.
        timer.start(0L, 1000L) { ticks++ }
        timer.start(0L, 1000L) { ticks += 100 }
        idle(2500)
        // Ticks at 0, 1000 and 2000 ms give 3. Any tick of the second block would add 100, so the
        // second start was ignored and the first block keeps ticking.
        assertEquals(3, ticks)
        timer.cancel()
        idle(3000)
        assertEquals(3, ticks)
    }

    @Test
    fun appLinksNameTheirPage() {
        assertTrue(AppLinkUtils.isAppLink("app://flop"))
        assertEquals("chengyu", AppLinkUtils.getLinkType("app://chengyu?from=home"))
        assertFalse(AppLinkUtils.isAppLink("https://walk"))
        assertNull(AppLinkUtils.getLinkType(null))
    }

    @Test
    fun aFailedStepReadKeepsTheLastCount() {
        var reads = 0
        val steps = object : ISportStepInterface.Stub() {
            // The first read answers 900 and every later read throws, so each poll after the first
            // fails.
            override fun getCurrentTimeSportStep(): Int = if (reads++ == 0) 900 else throw RemoteException()
        }
        val home = HomeHost.start(stepBinder = steps).get()
        idle(3000)
        // More than one read shows the page polled again within 3 s. The shown text and the stored
        // KEY_XXL_STEP both still hold 900.
        assertTrue(reads > 1)
        assertTrue(HomeHost.texts(home.window.decorView).contains("900 步"))
        assertEquals(900, SpUtils.getInt("KEY_XXL_STEP", -1))
        HomeHost.finish()
    }
}
