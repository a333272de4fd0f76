package com.garrilix.common.event

import com.garrilix.common.bean.walk.TabBean

/**
 * EventBus: the home's tab host switches from tab [from] to tab [to].
 */
class SwitchTabEvent(val from: TabBean, val to: TabBean)
