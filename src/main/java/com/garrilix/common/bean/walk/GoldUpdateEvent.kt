package com.garrilix.common.bean.walk

/**
 * EventBus: the coins in the preferences (KEY_USER_GOLD) changed; gold views read them again.
 */
class GoldUpdateEvent
