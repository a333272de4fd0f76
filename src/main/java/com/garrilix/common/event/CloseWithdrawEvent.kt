package com.garrilix.common.event

/** EventBus: the user left the extra-withdraw dialog without withdrawing. */
class CloseWithdrawEvent
