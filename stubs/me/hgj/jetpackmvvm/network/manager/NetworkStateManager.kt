// Stand-in for JetpackMvvm's NetworkStateManager (me.hgj.jetpackmvvm.network.manager): carries
// network state changes to the pages that observe them. Whoever learns of a change sets
// mNetworkStateCallback's value; nothing in the app does yet.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
