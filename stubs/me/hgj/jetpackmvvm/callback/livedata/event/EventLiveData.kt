// Stand-in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm.callback.livedata.event): a
// LiveData of events, which a new observer does not get the value set before it came.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    /** Observes events from now on while the fragment's view is there. */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, fresh(observer))
    }

    /** Observes events from now on while the activity is there. */
    fun observeInActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        observe(activity, fresh(observer))
    }

    private fun fresh(observer: Observer<in T>): Observer<T> {
        val since = version
        return Observer { value -> if (version > since) observer.onChanged(value) }
    }
}
