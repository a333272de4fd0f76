package com.garrilix.common.bean.walk

/** EventBus: the withdraw-coin reward changed; its views reload it. */
class RefreshWithdrawCoinEvent
