package com.garrilix.common.network

import com.garrilix.common.helper.ToastHelper

/**
 * The app's small requests that pages make without a view model.
 */
class ApiCallbacks {

    /**
     * The answer of one request, on the main thread: onSuccess with the data, the server's code and
     * message, or onFail with isSuccess false, the code and the message for the user.
     */
    interface Callback<T> {
        fun onSuccess(data: T?, code: Int, message: String)
        fun onFail(isSuccess: Boolean, code: Int, errMsg: String)
    }

    /** "Earn money" of the withdraw page: the coins of the reward video it played. */
    fun request(callback: Callback<Any>) {
        ServerApi.instance.earnCoin(callback)
    }

    /** Tells the server that the customer-service entry was opened. */
    fun reportServiceClick(callback: Callback<Any>) {
        ServerApi.instance.reportServiceClick(callback)
    }
}

/** A callback that hands the data to [onData] and the failure's message to [onFail] (a toast by default). */
fun <T> answer(onFail: (String) -> Unit = { ToastHelper.show(it) }, onData: (T?) -> Unit) =
    object : ApiCallbacks.Callback<T> {
        override fun onSuccess(data: T?, code: Int, message: String) = onData(data)
        override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) = onFail(errMsg)
    }
