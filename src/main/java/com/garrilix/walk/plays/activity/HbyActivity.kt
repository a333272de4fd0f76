package com.garrilix.walk.plays.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The limited-time red-packet rain page: extras "url" (the rain's link) and "Title". */
class HbyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("Title")
        showSimplePage(if (title.isNullOrEmpty()) "限时红包雨" else title, intent.getStringExtra("url"))
    }
}
