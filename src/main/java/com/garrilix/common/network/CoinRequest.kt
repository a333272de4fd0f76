/*
 * Wraps the callback-based coin request in a coroutine on the owner's viewModelScope, so clearing
 * the view model cancels the wait. The server callback resumes the coroutine with the bean, or
 * with null after a toast of the failure message. Only a non-null bean reaches the caller's
 * callback.
 */
package com.garrilix.common.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.helper.ToastHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ResultCallback
import kotlin.coroutines.resume

/**
 * The coin reward request of a view model: the answer reaches the callback only while the view
 * model lives; a failure shows the server's message.
 */
class CoinRequest private constructor(private val owner: ViewModel) {

    fun requestCoin(type: String, changjing: String, callback: ResultCallback<WithdrawCoinBean>) {
        owner.viewModelScope.launch {
            val bean = suspendCancellableCoroutine<WithdrawCoinBean?> { cont ->
                ServerApi.instance.requestCoin(type, changjing, object : ApiCallbacks.Callback<WithdrawCoinBean> {
                    override fun onSuccess(data: WithdrawCoinBean?, code: Int, message: String) {
                        // isActive is false once the continuation is cancelled or already resumed,
                        // and a second resume would throw.
                        if (cont.isActive) cont.resume(data)
                    }

                    override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                        ToastHelper.show(errMsg)
                        if (cont.isActive) cont.resume(null)
                    }
                })
            }
            // A null bean, from a failure or a null success payload, ends the request without
            // calling back.
            if (bean != null) callback.onResult(bean)
        }
    }

    companion object {
        @JvmStatic
        fun of(owner: ViewModel): CoinRequest = CoinRequest(owner)
    }
}
