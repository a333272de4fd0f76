package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows one fragment, handed over through [router] (a fragment can't travel in an
 * Intent): router.replace(fragment, activity) opens a new one showing the fragment.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return // the fragment manager brings the fragment back
        val fragment = router.take(intent.getIntExtra(EXTRA_KEY, -1))
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    class Router {
        private val pending = mutableMapOf<Int, Fragment>()
        private var nextKey = 0

        /** Opens a BaseReplaceFragmentActivity over [activity] showing [fragment]. */
        fun replace(fragment: Fragment, activity: Activity) {
            val key = synchronized(this) { nextKey++.also { pending[it] = fragment } }
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java).putExtra(EXTRA_KEY, key))
        }

        @Synchronized
        internal fun take(key: Int): Fragment? = pending.remove(key)
    }

    companion object {
        private const val EXTRA_KEY = "replace_fragment_key"

        @JvmField
        val router = Router()
    }
}
