package com.garrilix.common.event

/**
 * EventBus: a reward video played for [position] (an AuthEventKeys value) was watched to the end;
 * [did] is the reward's id that the video was played for, if any.
 */
class WatchVideoEvent(val position: Int, val did: String? = null)
