package com.teldevia.zszlb.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teldevia.zszlb.R

/**
 * A finished workout: its kind and the distance, time and calories it ended with
 * (extras "Title", "Kilometre", "Time", "Calories").
 */
class ToolFinishSportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_finish_sport)
        findViewById<TextView>(R.id.finishTitleTv).text = "${intent.getStringExtra("Title")}完成"
        findViewById<TextView>(R.id.finishKilometreTv).text = intent.getStringExtra("Kilometre")
        findViewById<TextView>(R.id.finishTimeTv).text = intent.getStringExtra("Time")
        findViewById<TextView>(R.id.finishCaloriesTv).text = intent.getStringExtra("Calories")
        findViewById<TextView>(R.id.finishDoneTv).setOnClickListener { finish() }
    }
}
