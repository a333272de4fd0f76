package com.garrilix.walk.plays.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The red-packet group page, opened when the home has no red-packet group tab. */
class RedEnvelopesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSimplePage("红包群", null)
    }
}
