package com.garrilix.common.event

/** EventBus: show (true) or hide (false) the page's loading state. */
class LoadingEvent(val show: Boolean)
