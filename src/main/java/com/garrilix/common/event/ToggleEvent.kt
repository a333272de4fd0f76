package com.garrilix.common.event

/** EventBus: false while a withdraw dialog covers the page, true when it is gone again. */
class ToggleEvent(val enabled: Boolean)
