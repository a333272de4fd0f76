package com.garrilix.common.event

/**
 * EventBus: a reward video played for [position] (an AuthEventKeys value) was watched to the end.
 */
class WatchVideoEvent(val position: Int)
