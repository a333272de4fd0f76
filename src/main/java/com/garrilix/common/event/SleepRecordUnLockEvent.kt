package com.garrilix.common.event

/** Posted when the reward video that unlocks the sleep record (type 24100) was watched. */
class SleepRecordUnLockEvent
