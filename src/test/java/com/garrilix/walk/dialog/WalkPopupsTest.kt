/*
 * Exercises the walk popups under Robolectric. Each test opens a popup through its companion
 * show() on a fresh AppCompatActivity and idles the main looper so XPopup's dialog is attached. It
 * then reaches the popup as the first child of the latest dialog's content view. Assertions read
 * texts, drawables and spans from popupImplView, tap buttons, and check the callback values
 * collected in lists and whether the popup is still shown. The tests lean on shared state
 * (ReminderSettings, AppConfigManager.appConfig, ClickUtils and the LocalServer behind
 * ServerApi.instance), so the order of steps within a test matters.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.network.ServerApi
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.server.LocalServer
import com.garrilix.walk.R
import com.garrilix.walk.utils.ReminderSettings
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigManager
import unnamed.RoundBackgroundSpan

/** The walk popups over XPopup, each opened through its companion show() from a host activity. */
@RunWith(RobolectricTestRunner::class)
class WalkPopupsTest {

    /**
     * A getter, so each use fetches the main looper's shadow afresh; idle() runs the posted work
     * that shows or dismisses a popup.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    /**
     * Drives a new activity through its full setup lifecycle so a popup has a live window; every
     * call returns a different host.
     */
    private fun host(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Suppress("UNCHECKED_CAST")
    private fun <T : BasePopupView> latestPopup(): T {
        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
        return content.getChildAt(0) as T
    }

    /**
     * Returns the TextView's text as a plain String, which drops any spans.
     */
    private fun BasePopupView.text(id: Int): String = popupImplView.findViewById<TextView>(id).text.toString()

    @Test
    fun withdrawSuccessShowsTheChannelAndOffersTheReminderOnlyAfterType0() {
        // Collects the Boolean each popup hands its dismiss callback, in order across all three
        // popups.
        val closed = mutableListOf<Boolean>()
        // With 0 and 1 the popup titles itself as the WeChat withdrawal and shows the
        // remind-tomorrow button.
        NewWithdrawSuccessDialog.show(host(), "0.30", 0, 1) { closed += it }
        main.idle()
        val wechat = latestPopup<NewWithdrawSuccessDialog>()
        assertEquals("微信提现", wechat.text(R.id.tvWithdrawType))
        assertEquals("恭喜成功提现0.30元", wechat.text(R.id.tvDesc))
        val button = wechat.popupImplView.findViewById<ImageView>(R.id.ivButton)
        // createdFromResId tells which mipmap the ImageView was loaded from.
        assertEquals(R.mipmap.btn_alert_tomorrow, shadowOf(button.drawable).createdFromResId)
        val amount = wechat.popupImplView.findViewById<TextView>(R.id.tvAmount).text as Spanned
        // The amount text is a Spanned, and exactly three RoundBackgroundSpans are expected on it.
        assertEquals(3, amount.getSpans(0, amount.length, RoundBackgroundSpan::class.java).size)
        button.performClick()
        main.idle()
        // The reminder button reports true and dismisses the popup.
        assertEquals(listOf(true), closed)
        assertFalse(wechat.isShow)

        NewWithdrawSuccessDialog.show(host(), "1.00", 2, 2) { closed += it }
        main.idle()
        val alipay = latestPopup<NewWithdrawSuccessDialog>()
        assertEquals("支付宝提现", alipay.text(R.id.tvWithdrawType))
        val alipayButton = alipay.popupImplView.findViewById<ImageView>(R.id.ivButton)
        assertEquals(R.mipmap.btn_take_jxtx, shadowOf(alipayButton.drawable).createdFromResId)
        alipayButton.performClick()
        main.idle()
        // With 2 and 2 the Alipay variant's button reports false, so the list grows to two
        // entries.
        assertEquals(listOf(true, false), closed)
        assertFalse(alipay.isShow)

        // once the reminder was offered, a type-0 confirm no longer asks for it
        ReminderSettings().setReminder(39321, null, false)
        // Same arguments as the first popup; only the reminder setting differs.
        NewWithdrawSuccessDialog.show(host(), "0.30", 0, 1) { closed += it }
        main.idle()
        latestPopup<NewWithdrawSuccessDialog>().popupImplView.findViewById<ImageView>(R.id.ivButton).performClick()
        assertEquals(listOf(true, false, false), closed)
    }

    /**
     * Resets ClickUtils before each popup so its state does not carry over from an earlier one;
     * paid receives each amount passed to the pay callback, and closes receives one Unit per
     * close.
     */
    private fun targetWithdraw(paid: MutableList<String>, closes: MutableList<Unit>): TargetWithdrawDialog {
        ClickUtils.reset()
        val activity = host()
        TargetWithdrawDialog.show(activity, { paid += it }, { closes += Unit })
        main.idle()
        return latestPopup()
    }

    @Test
    fun targetWithdrawalPaysOnceAndANewPopupDoesNotReplayThePayment() {
        val paid = mutableListOf<String>()
        val closes = mutableListOf<Unit>()
        val first = targetWithdraw(paid, closes)
        assertEquals("1.00元", first.text(R.id.moneyTv))
        // full screen: the screen's width across, its height down
        assertEquals(ScreenUtils.getScreenWidth(first.context), first.popupInfo.popupWidth)
        assertEquals(ScreenUtils.getScreenHeight(first.context), first.popupInfo.popupHeight)

        first.popupImplView.findViewById<TextView>(R.id.withdrawBtn).performClick()
        main.idle()
        // One tap pays "1.00" once, raises the success toast, sets appConfig.isRta_is_tx, and
        // dismisses the popup.
        assertEquals(listOf("1.00"), paid)
        assertEquals("支付宝成功打款1.00元", ShadowToast.getTextOfLatestToast())
        assertTrue(AppConfigManager.appConfig.isRta_is_tx)
        assertFalse(first.isShow)

        // Clears the last toast so the later null check proves the second popup raised none on
        // opening.
        ShadowToast.reset()
        val second = targetWithdraw(paid, closes)
        // isRta_is_tx is still true from the first payment, so the new popup opens without paying
        // again.
        assertTrue(second.isShow)
        assertEquals(listOf("1.00"), paid)
        assertNull(ShadowToast.getTextOfLatestToast())
        second.popupImplView.findViewById<TextView>(R.id.withdrawBtn).performClick()
        main.idle()
        // A tap now yields only the failure toast and leaves the popup open; ivClose is what
        // closes it, firing the close callback once.
        assertEquals("支付宝打款失败，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(second.isShow)
        second.popupImplView.findViewById<TextView>(R.id.ivClose).performClick()
        assertEquals(1, closes.size)
        assertFalse(second.isShow)
    }

    @Test
    fun targetWithdrawalBindsAlipayFirstWhenAsked() {
        // With this flag set, the withdraw tap binds Alipay before paying.
        AppConfigManager.appConfig.isIs_show_zfb_sign_in = true
        val paid = mutableListOf<String>()
        val popup = targetWithdraw(paid, mutableListOf())
        popup.popupImplView.findViewById<TextView>(R.id.withdrawBtn).performClick()
        // The binding completes asynchronously, so the test polls up to 200 rounds of a 10 ms
        // sleep plus a looper idle (about 2 s); once paid fills, the remaining rounds do nothing.
        repeat(200) {
            if (paid.isEmpty()) {
                Thread.sleep(10)
                main.idle()
            }
        }
        // LocalServer records the bind; the flag is then cleared and the payment of "1.00" still
        // goes through.
        assertTrue((ServerApi.instance as LocalServer).bindZfb)
        assertFalse(AppConfigManager.appConfig.isIs_show_zfb_sign_in)
        assertEquals(listOf("1.00"), paid)
    }
}
