// Stand-in for JetpackMvvm's NetState (me.hgj.jetpackmvvm.network.manager): whether the device
// is online.
package me.hgj.jetpackmvvm.network.manager

class NetState(val isSuccess: Boolean = true)
