/*
 * Each test shows one withdraw dialog through XPopup on a Robolectric FragmentActivity, binds its
 * views through the generated binding, clicks its buttons and checks the texts, the values passed
 * to its callbacks and whether it closed.
 */
package com.common.withdraw

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The com.common.withdraw dialogs, each opened through its own entry from a host activity.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawCommonDialogsTest {

    /**
     * JUnit builds a fresh test instance for every test, so each test gets its own host activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Runs the tasks queued on the main looper, so the popup has finished showing before its views
     * are bound.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun payBindDialogNamesTheAccountAndReportsItsButtons() {
        // -1 and false mark callbacks that have not run yet.
        var bound = -1
        var extra = false
        val dialog = PayBindDialog(activity, 1, { bound = it }, { extra = true })
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val binding = DialogWithdrawBindPayBinding.bind(dialog.popupImplView)!!
        assertEquals("微信打款失败", binding.titleText.text.toString())

        // Confirm passes back the type given to the constructor (1) and closes the dialog.
        binding.confirmButton.performClick()
        assertEquals(1, bound)
        assertFalse(dialog.isShow)

        // Reopens the same dialog, so the second button is clicked on a shown popup.
        dialog.show()
        binding.extraButton.performClick()
        assertTrue(extra)
        assertFalse(dialog.isShow)
    }

    @Test
    fun selectPayTypeStartsOnTheSecondTypeAndReportsTheChoice() {
        val results = mutableListOf<Int>()
        val dialog = WithdrawSelectPayTypeDialog(activity, 1.0) { results.add(it) }
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val binding = DialogWithdrawSelectPayTypeCommonBinding.bind(dialog.popupImplView)!!
        // The dialog opens with the second type already selected.
        assertTrue(binding.secondTypeView.isSelected)
        assertFalse(binding.firstTypeView.isSelected)

        // The clicks that follow report 2 (confirm on the default), 1 (confirm after choosing the
        // first type) and 0 (close), the list checked at the end.
        binding.confirmButton.performClick()
        dialog.show()
        binding.firstTypeView.performClick()
        // Choosing a type swaps which panel is visible.
        assertEquals(View.VISIBLE, binding.firstPanel.visibility)
        assertEquals(View.GONE, binding.secondPanel.visibility)
        binding.confirmButton.performClick()
        dialog.show()
        binding.closeButton.performClick()
        assertEquals(listOf(2, 1, 0), results)
    }

    @Test
    fun successDialogShowsTheAmountAndReportsItsButtons() {
        val results = mutableListOf<Int>()
        // The detail argument is HTML; the asserts below expect its tags to be dropped and its
        // text to follow a fixed first line.
        val dialog = WithdrawSuccessNewDialog.create(activity, 0.3f, 2, "<font color='#FF0000'>0.3元</font>", "明日再来") { results.add(it) }
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        val binding = DialogWithdrawSuccessNewBinding.bind(dialog.popupImplView)!!
        // The 0.3f amount is shown with a leading plus sign.
        assertEquals("+0.3", binding.moneyTv.text.toString())
        assertEquals("收到一个新的提现任务\n0.3元", binding.detailTv.text.toString())
        assertEquals("明日再来", binding.tipTv.text.toString())

        // Withdraw reports 1 and closes the dialog; close, after a reopen, reports 0.
        binding.withdrawButton.performClick()
        assertFalse(dialog.isShow)
        dialog.show()
        binding.closeButton.performClick()
        assertEquals(listOf(1, 0), results)
    }

    @Test
    fun tipDialogTellsBalanceOrCountAndBothButtonsReportZero() {
        val results = mutableListOf<Int>()
        // Argument 0 gives the low-balance title and 3 the withdrawal-count title, as the asserts
        // below check.
        val low = WithdrawTipDialog(activity, 0) { results.add(it) }
        XPopup.Builder(activity).asCustom(low).show()
        idle()
        val lowBinding = DialogWithdrawTipBinding.bind(low.popupImplView)!!
        assertEquals("账户红包余额不足", lowBinding.titleText.text.toString())
        lowBinding.confirmButton.performClick()

        val used = WithdrawTipDialog(activity, 3) { results.add(it) }
        XPopup.Builder(activity).asCustom(used).show()
        idle()
        val usedBinding = DialogWithdrawTipBinding.bind(used.popupImplView)!!
        assertEquals("可提现次数不足", usedBinding.titleText.text.toString())
        usedBinding.closeButton.performClick()
        // Confirm on the first dialog and close on the second both report 0, and close also
        // dismisses.
        assertEquals(listOf(0, 0), results)
        assertFalse(used.isShow)
    }
}
