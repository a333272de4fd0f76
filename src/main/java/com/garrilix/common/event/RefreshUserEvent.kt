package com.garrilix.common.event

/** EventBus: the user's data (gold, balance) changed; views showing it reload it. */
class RefreshUserEvent
