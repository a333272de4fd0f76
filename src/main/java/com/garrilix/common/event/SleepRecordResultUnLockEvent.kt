package com.garrilix.common.event

/** Posted when the reward video that unlocks the night's sounds (type 24101) was watched. */
class SleepRecordResultUnLockEvent
