package com.garrilix.common.network

/**
 * State of a request as a page shows it.
 */
enum class Status {
    LOADING,
    SUCCESS,
    /** The request worked and brought nothing to show. */
    EMPTY,
    ERROR,
}
