package com.garrilix.common.bean.walk

/**
 * EventBus: the home pager shows [page].
 */
class HomeViewPageEvent(val page: Int) {
    companion object {
        /** The idiom quiz (成语). */
        const val HOME_CCY_PAGE = 1
        /** The red-packet group (红包群). */
        const val HOME_HBQ_PAGE = 2
        /** The red-packet rain (红包雨). */
        const val HOME_HBY_PAGE = 3
    }
}
