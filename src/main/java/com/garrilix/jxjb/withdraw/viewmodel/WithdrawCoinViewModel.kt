/*
 * Holds the latest coin result for the withdrawal screen. requestRandomCoin passes type and
 * changjing to CoinRequest, and the callback stores the returned bean in coinLiveData. Observers
 * reach that LiveData through getCoinLiveData.
 */
package com.garrilix.jxjb.withdraw.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.network.CoinRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

open class WithdrawCoinViewModel : BaseViewModel() {
    private val coinLiveData: MutableLiveData<WithdrawCoinBean> = MutableLiveData<WithdrawCoinBean>()

    init {
        MutableLiveData<Any>()
    }

    fun getCoinLiveData(): MutableLiveData<WithdrawCoinBean> {
        return coinLiveData
    }

    fun requestRandomCoin(type: String, changjing: String) {
        // LiveData.setValue must run on the main thread. Each bean replaces the previous value and
        // goes to active observers.
        CoinRequest.of(this).requestCoin(type, changjing, ResultCallback<WithdrawCoinBean> { bean ->
            coinLiveData.setValue(bean)
        })
    }
}
