package com.garrilix.common.event

/** A popup changed state: [finished] true when it has finished. */
class DialogStateEvent(val finished: Boolean)
