package com.garrilix.answer.yudong

import androidx.lifecycle.LiveData
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.jxjb.withdraw.viewmodel.WithdrawCoinViewModel

/**
 * The coin reward of the sport (运动) gold dialogs: WithdrawCoinViewModel's coin request under the
 * names these dialogs call, with the reward type as a number (1 normal, 2 doubled).
 */
class YunDongCoinViewModel : WithdrawCoinViewModel() {

    fun fetchWithdrawCoin(type: Int, scene: String) {
        requestRandomCoin("$type", scene)
    }

    fun getWithdrawCoinLiveData(): LiveData<WithdrawCoinBean> = getCoinLiveData()
}
