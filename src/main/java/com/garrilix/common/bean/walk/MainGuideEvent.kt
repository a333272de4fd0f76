package com.garrilix.common.bean.walk

/**
 * Moves the home guide to [step]; [from] names the popup that asked for it.
 */
class MainGuideEvent(val step: Int, val from: String)
