package com.garrilix.common.network

/**
 * A page whose error view can load it again.
 */
interface Reloadable {
    fun reload()
}
