package com.garrilix.common.event

/**
 * The red-packet rain page closed; withdrawSucceeded tells whether its cash was withdrawn.
 */
class RedRainExitEvent(val withdrawSucceeded: Boolean)
