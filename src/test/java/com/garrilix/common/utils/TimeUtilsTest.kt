/*
 * Checks TimeUtils' formatters and its elapsed-seconds clock: 90061 s is 1 day, 1 h, 1 min and 1
 * s, shown with a day count or with units after each part.
 */
package com.garrilix.common.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {

    @Test
    fun formatsDurations() {
        assertEquals("1天01:01:01", TimeUtils.formatDurationWithDays(90061))
        assertEquals("1天1时1分1秒", TimeUtils.formatDurationChinese(90061))
        // formatHms does not split off days, so 90000 s shows 25 hours; formatMinSec keeps
        // counting minutes past 59 (3725 s = 62:05).
        assertEquals("25:00:00", TimeUtils.formatHms(90000))
        assertEquals("62:05", TimeUtils.formatMinSec(3725))
    }

    @Test
    fun negativeOrNullIsZero() {
        // A negative or null duration formats as zero in every form.
        assertEquals("0天00:00:00", TimeUtils.formatDurationWithDays(-1))
        assertEquals("0天0时0分0秒", TimeUtils.formatDurationChinese(null))
        assertEquals("00:00:00", TimeUtils.formatHms(null))
        assertEquals("00:00", TimeUtils.formatMinSec(-5))
    }

    @Test
    fun elapsedSecondsFollowTheBootClock() {
        val before = TimeUtils.getElapsedSeconds()
        // Idling the main looper for 90 s advances the shadow boot clock; the check allows 1 s
        // either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        assertEquals(90.0, (TimeUtils.getElapsedSeconds() - before).toDouble(), 1.0)
    }
}
