/*
 * Shows a centered sign-in popup with a grid of daily rewards and a reminder switch. onCreate
 * wires the switch, fills a RecyclerView from item.daily_gold, stores today's entry in todayGold
 * and picks the sign-in button image from that entry. Tapping sign-in passes todayGold to callback
 * and dismisses the popup, while tapping close calls cancelCallback and dismisses it. todayGold is
 * the only state shared between onCreate and the click handlers, so it is null until onCreate has
 * run.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.ReminderSettings
import com.garrilix.walk.widget.SmallTrackSwitch
import unnamed.EventReporter

@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog(
    private val activity: Activity,
    private val item: SignInDataHomeBean,
    private val callback: ((gold: SignInDataHomeBean.DailyGold) -> Unit),
    private val cancelCallback: (() -> Unit)
) : BaseCenterPopupView(activity) {
    private val itemAdapter: SignInTaskNewAdapter by lazy {
        SignInTaskNewAdapter()
    }

    /**
     * Holds the last daily_gold entry whose is_today() returned true. It stays null when the list
     * is empty or no entry matches, and then the sign-in button does nothing.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_new_sign_in_task_k

    override fun onCreate() {
        super.onCreate()
        val reminderSwitch = findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)
        reminderSwitch?.let {
            it.setShowText(false)
            it.isChecked = ReminderSettings.isReminderOn(activity)
            it.setOnCheckedChangeListener { _, checked ->
                if (checked == ReminderSettings.isReminderOn(activity)) return@setOnCheckedChangeListener
                if (checked) EventReporter.getInstance().onEvent(AppConstants.application, "homepg_signbegin_click")
                ReminderSettings().setReminder(39321, activity, checked)
                reminderSwitch.isChecked = !checked
            }
        }
        val signInRv = findViewById<RecyclerView>(R.id.signInRv)
        signInRv?.let {
            // Adds spacing to the grid with a column count of 4; ScreenUtils.dp2px converts the two
            // spacing values to pixels.
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    ScreenUtils.dp2px(4), ScreenUtils.dp2px(10), false
                )
            )
            it.adapter = itemAdapter
        }
        if (item.daily_gold.isNotEmpty()) {
            // If no entry is today, todayDays stays 0 and every entry receives setToday(0). If
            // several entries match, the last one sets both todayDays and todayGold.
            var todayDays = 0
            item.daily_gold.forEach {
                if (it.is_today()) {
                    todayDays = it.day
                    todayGold = it
                }
            }
            // This needs a second pass because each entry must get the final today day, which is
            // known only after the first loop ends.
            item.daily_gold.forEach {
                it.setToday(todayDays)
            }
            // Only the last entry gets itemType 1, so the adapter can tell the final day apart.
            // The isNotEmpty check above keeps the index from being -1.
            item.daily_gold[item.daily_gold.size - 1].itemType = 1
            itemAdapter.setData(item.daily_gold)
        }
        val closeIv = findViewById<ImageView>(R.id.closeIv)
        closeIv?.let {
            it.setOnClickListener { view ->
                onCloseClick(view)
            }
        }
        val btnIv = findViewById<ImageView>(R.id.signInBtn)
        btnIv?.let {
            it.animation =
                AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            // Shows the ad button image only when today's getJlsp_num() is positive. A null
            // todayGold counts as 0 and shows the plain image.
            if ((todayGold?.getJlsp_num() ?: 0) > 0) {
                it.setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                it.setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }
            it.setOnClickListener { view ->
                onSignInClick(view)
            }
        }
    }

    private fun onSignInClick(view: View) {
        val gold = todayGold
        // Checks is_today() again at tap time. When nothing matched, the tap fires no event, calls
        // no callback and leaves the popup open.
        if (gold != null && gold.is_today()) {
            EventReporter.getInstance().onEvent(activity, "homepage_sign_click")
            callback.invoke(gold)
            dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        cancelCallback.invoke()
        dismiss()
    }
}
