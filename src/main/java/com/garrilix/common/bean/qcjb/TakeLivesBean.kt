package com.garrilix.common.bean.qcjb

/**
 * The answer of a free energy (lives) claim: the lives the user has now.
 */
class TakeLivesBean {
    class Result(var lives: Int? = null)
}
