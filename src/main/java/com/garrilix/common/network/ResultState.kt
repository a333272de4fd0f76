package com.garrilix.common.network

/**
 * The outcome of a request for a page: its [status], the [data] it brought and, on error, the
 * server's [message].
 */
class ResultState<T>(val status: Status, val data: T? = null, val message: String? = null) {

    companion object {
        @JvmStatic
        fun <T> loading(): ResultState<T> = ResultState(Status.LOADING)

        @JvmStatic
        fun <T> success(data: T?): ResultState<T> = ResultState(Status.SUCCESS, data)

        @JvmStatic
        fun <T> empty(): ResultState<T> = ResultState(Status.EMPTY)

        @JvmStatic
        fun <T> error(message: String?): ResultState<T> = ResultState(Status.ERROR, message = message)
    }
}
