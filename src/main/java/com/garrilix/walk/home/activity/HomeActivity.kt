package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/**
 * The launcher: hosts the home pages.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }

    companion object {
        /** 0 while the home page may (re)load; HomeStepView resets it on a load error. */
        @JvmField
        var homeState: Int = 0

        /** How often the home was refreshed since the last full load. */
        @JvmField
        var refreshCount: Int = 0
    }
}
