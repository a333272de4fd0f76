package com.garrilix.common.bean

/**
 * One finished workout, as shown on its last screen: type, end time (ms), distance, duration and
 * calories.
 */
class ToolSportTypeBean {
    var sportType: String = ""
    var timestamp: Long = 0
    var kilometre: String = ""
    var time: String = ""
    var calories: String = ""
}
