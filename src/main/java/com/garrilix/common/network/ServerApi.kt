package com.garrilix.common.network

import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.tx.WithdrawUserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.GoldBean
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

    // ---- withdraw page (WithdrawViewModel) ----

    /** How many extra withdrawals (看视频额外提现) the user has left today. */
    fun extraWithdrawsLeft(callback: ApiCallbacks.Callback<Int>)

    /** The withdraw page of user [uid]: balance, amount rules, bound accounts and checks. */
    fun withdrawInfo(uid: String, type: String, callback: ApiCallbacks.Callback<WithdrawUserInfo>)

    /** The extra-reward tasks of the withdraw page. */
    fun withdrawExtraTasks(type: String, callback: ApiCallbacks.Callback<List<EwjlBean>>)

    /** A withdrawal of rule [withdrawId] to [payType] ("1" WeChat, "2" Alipay): prepay "1" checks it, "2" pays it out. */
    fun withdraw(money: String, withdrawId: String, type: String, prepay: String, payType: String,
                 callback: ApiCallbacks.Callback<WithdrawResult>)

    /** The token [validate] of the captcha check [captchaId]. */
    fun verifyCaptcha(validate: String, captchaId: String, callback: ApiCallbacks.Callback<Any>)

    /** The tokens of the one-tap phone check. */
    fun verifyPhone(token: String, accessToken: String, callback: ApiCallbacks.Callback<Any>)

    /** A reward video unlocked the random amount ("random") or its sign step ("sign"). */
    fun unlockRandomWithdraw(type: String, callback: ApiCallbacks.Callback<Any>)

    /** A video of the withdraw task of rule [withdrawId] was watched: the videos of today. */
    fun watchWithdrawTaskVideo(withdrawId: String, callback: ApiCallbacks.Callback<Int>)

    /** A video of the extra-reward task was watched: the task's progress. */
    fun watchExtraTaskVideo(callback: ApiCallbacks.Callback<EwjlBean>)

    /** Binds the user's WeChat account (after WeChat's authorisation). */
    fun bindWechat(callback: ApiCallbacks.Callback<WechatBean>)

    /** Binds the user's Alipay account (after Alipay's authorisation). */
    fun bindAlipay(callback: ApiCallbacks.Callback<Any>)

    /** The user's withdrawals, newest first. */
    fun withdrawRecords(callback: ApiCallbacks.Callback<List<WithdrawResult>>)

    /** The extra withdrawal of the extra task [withdrawId] (its videos all watched) to [payType]. */
    fun extraWithdraw(withdrawId: String, payType: String, callback: ApiCallbacks.Callback<WithdrawResult>)

    /** The game tasks of tab [type] ("1" daily, "2" growth). */
    fun gameTasks(type: String, callback: ApiCallbacks.Callback<GameTaskBean.Result>)

    /** Claims the reward of game task [id]. */
    fun takeGameTaskReward(id: String, callback: ApiCallbacks.Callback<GameTaskResultBean.Result>)
    /** Sends a verification code to [phone] by SMS. */
    fun sendSmsCode(phone: String, callback: ApiCallbacks.Callback<Any>)

    /** Checks [code] against the last one sent to [phone]; a match verifies the user's phone. */
    fun verifySmsCode(phone: String, code: String, callback: ApiCallbacks.Callback<Any>)

    companion object {
        @JvmStatic
        lateinit var instance: ServerApi
    }

    /** The home's data: the user's balances and icons, the header tasks, the tasks, the short video and the cards. */
    fun homeData(callback: ApiCallbacks.Callback<HomeDataBean>)

    /** The coins of home task [taskId] of the list [position] (AuthEventKeys); the answer's gold is the coins given. */
    fun claimTaskGold(position: Int, taskId: Int, callback: ApiCallbacks.Callback<GoldBean>)
}
