package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AppConstants

/**
 * A screen that shows one fragment, handed over by start(). finishLiveData gets true when the
 * screen finishes, before it goes.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    val finishLiveData = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // After a recreation the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            val fragment = pending.remove(intent.getIntExtra(EXTRA_KEY, -1)) ?: return finish()
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        }
    }

    override fun finish() {
        finishLiveData.value = true
        super.finish()
    }

    companion object {
        private const val EXTRA_KEY = "fragment_key"
        private val pending = HashMap<Int, Fragment>()
        private var nextKey = 0

        /** Opens a new screen that shows [fragment], over [activity] (or the application). */
        @JvmStatic
        fun start(fragment: Fragment, activity: Activity?) {
            val key = nextKey++
            pending[key] = fragment
            val context: Context = activity ?: AppConstants.application
            val intent = Intent(context, BaseReplaceFragmentActivity::class.java).putExtra(EXTRA_KEY, key)
            if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
