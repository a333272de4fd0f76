package com.garrilix.common.network

import com.garrilix.common.bean.tx.TargetWithdrawBean
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.walk.HomeDataBean

/**
 * Every call the app makes to its server. WalkApplication installs the implementation in
 * [instance]; each answer reaches its callback on the main thread (ApiCallbacks.Callback: onSuccess
 * with code 200, or onFail with the code and the message for the user).
 */
interface ServerApi {

    /** Coins for the "earn money" reward video of the withdraw page. */
    fun earnCoin(callback: ApiCallbacks.Callback<Any>)

    /** The customer-service entry was opened. */
    fun reportServiceClick(callback: ApiCallbacks.Callback<Any>)

    /** The coin reward of [type] ("1" normal, "2" doubled) in [scene] (changjing). */
    fun requestCoin(type: String, scene: String, callback: ApiCallbacks.Callback<WithdrawCoinBean>)

    /** Sends a verification code to [phone] by SMS. */
    fun sendSmsCode(phone: String, callback: ApiCallbacks.Callback<Any>)

    /** Checks [code] against the last one sent to [phone]; a match verifies the user's phone. */
    fun verifySmsCode(phone: String, code: String, callback: ApiCallbacks.Callback<Any>)

    companion object {
        @JvmStatic
        lateinit var instance: ServerApi
    }

    /** The signed request with which the user authorises the app in Alipay. */
    fun alipayAuthInfo(callback: ApiCallbacks.Callback<String>)

    /** Binds the Alipay account that [authCode] (from Alipay's authorisation) stands for. */
    fun bindAlipay(authCode: String, callback: ApiCallbacks.Callback<Any>)

    /** Pays the target ("1 yuan") withdrawal to the user's Alipay; once per user. */
    fun targetWithdraw(callback: ApiCallbacks.Callback<TargetWithdrawBean>)
    /** The home's data: the user's balances and icons, the header tasks, the tasks, the short video and the cards. */
    fun homeData(callback: ApiCallbacks.Callback<HomeDataBean>)

    /** The coins of home task [taskId] of the list [position] (AuthEventKeys); the answer's gold is the coins given. */
    fun claimTaskGold(position: Int, taskId: Int, callback: ApiCallbacks.Callback<GoldBean>)
}
