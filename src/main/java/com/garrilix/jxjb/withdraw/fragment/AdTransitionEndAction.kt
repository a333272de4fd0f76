/*
 * Runs when a countdown finishes: it maps an ad type string to an ad event key and has the
 * fragment's view model fire that event against the host activity. The fragment is read only at
 * invoke time.
 */
package com.garrilix.jxjb.withdraw.fragment

import android.util.Log
import com.garrilix.common.event.AuthEventKeys

/**
 * Runs when the ad transition countdown ends and triggers the ad event for the given type.
 */
class AdTransitionEndAction(
    private val type: String,
    private val fragment: WithdrawFragment
) : (() -> Unit) {

    override fun invoke() {
        Log.e("devtag", "倒计时结束--")
        // Only these four strings fire an event, and any other type does nothing. requireActivity
        // throws if the fragment is detached by then.
        when (type) {
            "random" -> {
                fragment.mViewModel.triggerAdEvent(
                    fragment.requireActivity(),
                    AuthEventKeys.RANDOM_AD
                )
            }
            "coin" -> {
                fragment.mViewModel.triggerAdEvent(
                    fragment.requireActivity(),
                    AuthEventKeys.COIN_AD
                )
            }
            "sign" -> {
                fragment.mViewModel.triggerAdEvent(
                    fragment.requireActivity(),
                    AuthEventKeys.SIGN_AD
                )
            }
            "extra" -> {
                fragment.mViewModel.triggerAdEvent(
                    fragment.requireActivity(),
                    AuthEventKeys.EXTRA_AD
                )
            }
        }
    }
}
