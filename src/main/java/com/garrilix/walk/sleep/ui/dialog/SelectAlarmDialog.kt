/*
 * Shows a centered popup with hour and minute pickers and, on confirm, stores the chosen wake-up
 * time through SpUtils, then runs the caller's callback and dismisses. The picker listeners write
 * only into the hour and minute fields, so nothing is saved until confirm. Cancel just dismisses.
 */
package com.garrilix.walk.sleep.ui.dialog

import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import me.simple.picker.widget.TextPickerView
import unnamed.SpUtils

class SelectAlarmDialog(context: Context, private val confirmCallback: () -> Unit) : CenterPopupView(context) {
    /**
     * Starting values of 8 and 0 are what confirm saves if neither picker listener ever fires.
     */
    private var hour: Int =8
    private var minute: Int =0

    override fun getImplLayoutId() = R.layout.dialog_select_alarm

    override fun onCreate() {
        super.onCreate()
        val pickerViewHour: TextPickerView = findViewById(R.id.pickerViewHour)
        val pickerViewMinute: TextPickerView = findViewById(R.id.pickerViewMinute)


        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(it) }


        //时
        val pickerDataHour = arrayListOf<String>()
        // Labels run "00" to "23", zero-padded by %02d, so label i sits at index i.
        for (i in 0 until 24) {
            pickerDataHour.add(String.format("%02d", i))
        }
        pickerViewHour.setData(pickerDataHour)
        pickerViewHour.setSelectedItem("08")
        pickerViewHour.addOnSelectedListener {
            hour = it
        }

        //分
        val pickerDataMinute = arrayListOf<String>()
        for (i in 0 until 60) {
            pickerDataMinute.add(String.format("%02d", i))
        }
        pickerViewMinute.setData(pickerDataMinute)
        pickerViewMinute.addOnSelectedListener {
            minute = it
        }
    }

    private fun onConfirmClick(view: View) {
        // Both values are written before confirmCallback runs, so the callback can already read
        // the new time from SpUtils.
        SpUtils.put("WAKEUP_TIME_KEY", hour)
        SpUtils.put("WAKEUP_TIME_MINUTE_KEY", minute)
        confirmCallback()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
