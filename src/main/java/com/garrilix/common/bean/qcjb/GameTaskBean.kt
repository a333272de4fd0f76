package com.garrilix.common.bean.qcjb

/**
 * The game tasks of one tab.
 */
class GameTaskBean {

    class Result(val taskList: MutableList<TaskItemBean>?) {

        /**
         * status 0 to do, 1 reward to claim, 2 claimed; type 1 sign-in, 2/4/7 answering,
         * 8 withdraw.
         */
        class TaskItemBean(
            val id: Int,
            val type: Int,
            var status: Int,
            val title: String? = null,
            val red: String? = null,
        )
    }
}
