/*
 * Receives a withdraw API result through both callback methods and does nothing with either
 * outcome.
 */
package com.garrilix.jxjb.withdraw.fragment

import com.garrilix.common.network.ApiCallbacks

class WithdrawCallback : ApiCallbacks.Callback<Any> {

    override fun onSuccess(data: Any?, code: Int, message: String) {
    }

    override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
    }
}
