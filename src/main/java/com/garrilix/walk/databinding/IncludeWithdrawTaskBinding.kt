package com.garrilix.walk.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garrilix.walk.R

/**
 * Views of the included layout include_withdraw_task: the extra-task row (icon, title, progress,
 * finish state).
 */
class IncludeWithdrawTaskBinding(val root: View) {
    @JvmField val contentLayout: View = root
    @JvmField val taskTitle: TextView = root.findViewById<TextView>(R.id.taskTitle)!!
    @JvmField val leftIcon: ImageView = root.findViewById<ImageView>(R.id.leftIcon)!!
    @JvmField val progressBar: ProgressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!
    @JvmField val finishIv: ImageView = root.findViewById<ImageView>(R.id.finishIv)!!
}
