package com.garrilix.walk.plays.activity

import android.app.Activity
import android.widget.TextView
import com.garrilix.walk.R

/**
 * The plain page of an activity that the home opens: its title, a line of text and a back button.
 */
fun Activity.showSimplePage(title: String, text: String?) {
    setContentView(R.layout.activity_simple_page)
    findViewById<TextView>(R.id.simple_page_title).text = title
    findViewById<TextView>(R.id.simple_page_text).text = text
    findViewById<TextView>(R.id.simple_page_close).setOnClickListener { finish() }
}
