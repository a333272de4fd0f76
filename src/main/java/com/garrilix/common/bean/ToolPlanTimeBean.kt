package com.garrilix.common.bean

/**
 * A time slot offered by the add-plan grid, e.g. 早晨 "6:00" to "8:00".
 */
class ToolPlanTimeBean(val title: String, val startTime: String, val endTime: String) {

    var isSelect: Boolean = false
}
