package com.garrilix.common.bean.qcjb

/**
 * The outcome of the last challenge round: bm_cg_status 2 passed, 5 failed; bm_surplus_count is
 * the sign-ups left.
 */
class AnswerQYResultBean {
    class Result(var bm_cg_status: Int? = null, var bm_surplus_count: Int? = null)
}
