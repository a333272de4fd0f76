package com.garrilix.common.event

/** A popup finished; [finished] true lets the next queued popup show. */
class DialogStateEvent(val finished: Boolean)
