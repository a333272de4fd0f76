package com.garrilix.common.bean.walk

/*
 * Events the home pages post or receive (EventBus).
 */

/** Asks for the tab configuration to be reloaded (posted on pull-to-refresh). */
class TabConfigEvent

/** Asks the floating views of the home to refresh. */
class HomeUpdateFloatViewEvent

/** Tells whether the home list shows its task-list title. */
class HomeShowListTitleEvent(val show: Boolean)

/** A step of the user guide: the guide position and its status. */
class HomeGuideEvent(val position: Int, val status: Status) {
    enum class Status { START }
}
