package com.garrilix.common.event

/** EventBus: a withdraw dialog closed; pages that show withdraw data reload it. */
class RefreshEvent
