package com.teldevia.zszlb.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.teldevia.zszlb.R

/**
 * An activity that shows one tools page; the page gets the activity's extras as its arguments.
 */
abstract class ToolHostActivity : AppCompatActivity() {

    protected abstract fun newPage(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_host)
        if (savedInstanceState == null) {
            val page = newPage().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().add(R.id.toolContainer, page).commit()
        }
    }
}
