/*
 * Starts HomeActivity through HomeHost and follows its floats and its 签到 into the reward popups,
 * which are DialogFragments in homeFragment's child fragment manager, found by tag. Gold and
 * signed days are read from and set on HomeHost.server, so each step checks what was paid as well
 * as what is shown. Taps alternate with idle() so dialogs and posted work settle, and idle(800)
 * passes before the floats are tapped. HomeHost.finish runs after each test.
 */
package com.garrilix.walk.home

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.jxjb.withdraw.activity.WithdrawActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.HomeHost.find
import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.home.HomeHost.server
import com.garrilix.walk.home.HomeHost.texts
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The home's floats, its 签到 and the reward popups they lead to, from HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeFloatsAndSignInTest {

    @After
    fun finish() = HomeHost.finish()

    /**
     * Fails the test if no fragment carries the tag, since the non-null cast cannot succeed.
     */
    private fun HomeActivity.popup(tag: String) =
        homeFragment!!.childFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun DialogFragment.tap(id: Int) {
        // Clicks a view inside the fragment's dialog window, then idles so the reaction lands
        // before the next assertion.
        requireDialog().window!!.decorView.findViewById<View>(id).performClick()
        idle()
    }

    /** Taps the red-packet float and opens its popup: the video's flow reward shows in the result popup. */
    private fun openFlowReward(home: HomeActivity): DialogFragment {
        idle(800)
        home.findViewById<View>(R.id.floatingWidget).performClick()
        idle()
        // The red-packet popup's btnLay leads to the result popup tagged lmkGold.
        home.popup("lmkHongbao").tap(R.id.btnLay)
        return home.popup("lmkGold")
    }

    @Test
    fun floatVideoGivesTheFlowRewardThenItsDouble() {
        val home = HomeHost.start().get()
        val result = openFlowReward(home)
        val root = result.requireDialog().window!!.decorView
        // One flow reward pays 50 gold, shown as 0.005元 and as the balance.
        assertEquals(50, server.gold)
        assertTrue(texts(root).containsAll(listOf("0.005元", "领取大额红包", "我的余额：0.005元")))

        result.tap(R.id.doubleBtnIv)
        val doubled = home.popup("lmkGold")
        // The double pays 100 more (50 becomes 150), and the result reads 0.01元 with 立刻提现.
        assertEquals(150, server.gold)
        assertTrue(texts(doubled.requireDialog().window!!.decorView).containsAll(listOf("0.01元", "立刻提现")))
    }

    @Test
    fun aClosedResultPopupLeavesItsDoubleUnpaidAndWithdrawNowOpensTheWithdrawPage() {
        val home = HomeHost.start().get()
        openFlowReward(home).tap(R.id.closeIv)
        // the float's video again: the plain reward, which brings the money to 0.01元 (立刻提现)
        val result = openFlowReward(home)
        // 50 from each of two plain rewards, and nothing from the double of the closed popup.
        assertEquals(100, server.gold)
        // At this balance the double button opens WithdrawActivity rather than paying.
        result.tap(R.id.doubleBtnIv)
        assertEquals(WithdrawActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun signInFromTheHeaderGivesTheDaysGoldOnce() {
        val home = HomeHost.start().get()
        val root = home.window.decorView
        texts(root)
        find(root, "签到")!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.signInBtn).performClick()
        idle()
        val gold = home.popup("signGold")
        assertTrue(texts(gold.requireDialog().window!!.decorView).contains("+100金币"))
        // After 2300 ms the header shows the new total of 100.
        idle(2300)
        texts(root)
        assertNotNull(find(root, "金币 100 "))

        gold.tap(R.id.closeIv)
        find(root, "签到")!!.performClick()
        // A second tap on the same day only shows the done toast.
        assertEquals("今日签到已完成!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWeeksLastDaySignsInAfterItsVideo() {
        val home = HomeHost.start().get()
        // With six days already signed, today is day 7: its button carries the ad image, and
        // signing pays +800 and raises signedDays to 7.
        server.signedDays = 6
        find(home.window.decorView, "签到")!!.performClick()
        idle()
        val button = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<ImageView>(R.id.signInBtn)
        assertEquals(R.mipmap.sign_in_dialog_pic_btn_ad, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        idle()
        assertTrue(texts(home.popup("signGold").requireDialog().window!!.decorView).contains("+800金币"))
        assertEquals(7, server.signedDays)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theSignInWeekFitsItsPopupOnA360dpWideScreen() {
        val home = HomeHost.start().get()
        find(home.window.decorView, "签到")!!.performClick()
        idle()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val week = root.findViewById<RecyclerView>(R.id.signInRv)
        // the popup's card, its 关闭, the 第4天 column and the last day
        listOf(week.parent as View, root.findViewById(R.id.closeIv), week.getChildAt(3), week.getChildAt(6)).forEach {
            val shown = Rect()
            assertTrue(it.getGlobalVisibleRect(shown))
            assertEquals(it.width, shown.width())
            // For each view, the visible rect must match its full width and end inside the 360dp
            // screen, so none is clipped.
            assertTrue(shown.right <= home.resources.displayMetrics.widthPixels)
        }
    }

    @Test
    fun thousandYuanFloatOpensTheAnswerPageAndTheFloatsStayWithTheHome() {
        val home = HomeHost.start().get()
        idle(800)
        home.findViewById<View>(R.id.fw_thousands_yuan_pass).performClick()
        idle()
        assertNotNull(home.answerHomeFragment)
        // While the answer page is shown, neither float is visible.
        assertFalse(home.findViewById<View>(R.id.floatingWidget).isShown)
        assertFalse(home.findViewById<View>(R.id.fw_thousands_yuan_pass).isShown)
    }
}
