/*
 * Checks shared static helpers on their own: ClickUtils' throttle against the shadow clock,
 * AdUtils' daily mark kept through SpUtils, SpUtils' untyped put/get sharing storage with its
 * typed accessors, and CommonRecyclerAdapter.replaceAll handed the list it already holds.
 */
package com.garrilix.common

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.garrilix.common.utils.AdUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.widget.adapter.BaseAdapterHelper
import com.garrilix.common.widget.adapter.CommonRecyclerAdapter
import com.garrilix.walk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.SpUtils
import java.time.Duration

/**
 * The shared rules that pages rest on: the tap throttle, the daily mark, one preference store
 * behind put/get and the typed accessors, and a list that may be handed its own items again.
 */
@RunWith(RobolectricTestRunner::class)
class CommonRulesTest {

    @Test
    fun tapThrottleLetsOneTapThroughPerInterval() {
        ClickUtils.reset()
        assertTrue(ClickUtils.isValidClick())
        assertFalse(ClickUtils.isValidClick())
        // One millisecond short of INTERVAL_MS a tap is still rejected; at exactly INTERVAL_MS
        // after the accepted tap the next one is accepted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtils.INTERVAL_MS - 1))
        assertFalse(ClickUtils.isValidClick())
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(ClickUtils.isValidClick())
        // reset forgets the last accepted tap, so the next one is accepted at once.
        ClickUtils.reset()
        assertTrue(ClickUtils.isValidClick())
    }

    @Test
    fun dailyMarkIsSetByTheFirstCallOfADay() {
        // The first call for an id returns false and sets the mark, the second returns true, and
        // id 63 is tracked separately from 62.
        assertFalse(AdUtils.isMarked(62))
        assertTrue(AdUtils.isMarked(62))
        assertFalse(AdUtils.isMarked(63))
        // Storing an old date under the id's key makes the mark stale, so the next call again acts
        // as the first of the day.
        SpUtils.putString("KEY_DAY_MARK_62", "2000-01-01")
        assertFalse(AdUtils.isMarked(62))
        assertTrue(AdUtils.isMarked(62))
    }

    @Test
    fun putAndTypedAccessorsShareOneStore() {
        SpUtils.put("WAKEUP_TIME_KEY", 7)
        assertEquals(7, SpUtils.getInt("WAKEUP_TIME_KEY", 8))
        SpUtils.putInt("KEY_USE_TIMES", 3)
        // A value written with putInt is read by the untyped get with an Int default: 3 + 1 = 4,
        // and a missing key yields the default 0.
        assertEquals(4, SpUtils.get("KEY_USE_TIMES", 0) + 1)
        assertEquals(0, SpUtils.get("MISSING", 0))
        SpUtils.put("KEY_SHOW_GUIDE", false)
        assertFalse(SpUtils.getBoolean("KEY_SHOW_GUIDE", true))
        // getBoolean without a default gives false for a key never written.
        assertFalse(SpUtils.getBoolean("NEVER_SET"))
        SpUtils.put("KEY_USER_GOLD", "120")
        assertEquals("120", SpUtils.getString("KEY_USER_GOLD", "0"))
    }

    @Test
    fun replaceAllWithItsOwnListKeepsTheItems() {
        val list = mutableListOf("a", "b")
        val adapter = object : CommonRecyclerAdapter<String>(
            RuntimeEnvironment.getApplication(), R.layout.dialog_ad_transition, list
        ) {
            override fun onUpdate(helper: BaseAdapterHelper, item: String, position: Int) {
                helper.getView<TextView>(R.id.adTransitionTextTv).text = item
            }
        }
        // The item is added to the very list the adapter was built with, then that list is passed
        // back; a count of 3 shows that replaceAll keeps its items.
        list.add("c")
        adapter.replaceAll(list)
        assertEquals(3, adapter.itemCount)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Binds position 2 on a fresh holder and idles in case binding posts work; the text then
        // shows the third item.
        adapter.onBindViewHolder(holder, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("c", holder.getView<TextView>(R.id.adTransitionTextTv).text.toString())
    }
}
