package com.garrilix.common.event

/**
 * A red-packet rain withdrawal was paid out and its popup closed.
 */
class WithdrawSuccessEvent
