package com.garrilix.common.bean.qcjb

/**
 * A claimed game-task reward: red is the amount in yuan.
 */
class GameTaskResultBean {
    class Result(val red: String?)
}
