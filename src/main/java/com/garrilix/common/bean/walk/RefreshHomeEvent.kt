package com.garrilix.common.bean.walk

/**
 * EventBus: the home page reloads (refresh) because of [position] (where the change came from).
 */
class RefreshHomeEvent(val refresh: Boolean, val position: Int) {
    companion object {
        const val POSITION_HOME_MAIN = 0
    }
}
