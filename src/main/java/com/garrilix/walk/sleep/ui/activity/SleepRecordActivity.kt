package com.garrilix.walk.sleep.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R
import com.garrilix.walk.sleep.ui.fragment.SleepRecordFragment

/**
 * Host of the sleep record (its own entry in the manifest): shows SleepRecordFragment, which
 * switches between the ready, recording and result screens. Their back buttons finish it.
 */
class SleepRecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sleep_record)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.sleepContainer, SleepRecordFragment())
                .commit()
        }
    }
}
