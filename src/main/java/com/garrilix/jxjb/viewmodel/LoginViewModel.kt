package com.garrilix.jxjb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.tx.TargetWithdrawBean
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi

/**
 * The account requests of the login and target-withdrawal popups.
 */
class LoginViewModel : ViewModel() {

    private val targetWithdrawResult = MutableLiveData<TargetWithdrawBean?>()

    /** The payout of each targetWithdraw(): the bean, or null when it failed. */
    fun getTargetWithdrawResult(): LiveData<TargetWithdrawBean?> = targetWithdrawResult

    /** Asks the server to pay the target amount to the user's Alipay. */
    fun targetWithdraw() {
        ServerApi.instance.targetWithdraw(object : ApiCallbacks.Callback<TargetWithdrawBean> {
            override fun onSuccess(data: TargetWithdrawBean?, code: Int, message: String) {
                targetWithdrawResult.value = data
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                targetWithdrawResult.value = null
            }
        })
    }
}
