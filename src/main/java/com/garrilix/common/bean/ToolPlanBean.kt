package com.garrilix.common.bean

import java.io.Serializable

/**
 * A daily plan of the tools page: a title and a time slot ("6:00" to "8:00", the end may be
 * "24:00") on a date ("yyyy-MM-dd"). type: 0 open, 1 checked in, 2 the "new plan" cell.
 * id 0 means not stored yet.
 */
class ToolPlanBean @JvmOverloads constructor(
    var id: Int = 0,
    var title: String? = null,
    var date: String? = null,
    var startTime: String? = null,
    var endTime: String? = null
) : Serializable {

    var type: Int = 0
}
