/*
 * Stands in for the app's server (which can't be had here): a plain in-process implementation of
 * com.garrilix.common.network.ServerApi. It keeps a little state (the user's coins, the
 * customer-service reports …) and answers every call from the request and that state, on the main
 * thread. WalkApplication installs it.
 */
package com.garrilix.server

import android.os.Handler
import android.os.Looper
import com.garrilix.common.bean.tx.TargetWithdrawBean
import android.util.Log
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import java.util.Locale

open class LocalServer : ServerApi {

    private val main = Handler(Looper.getMainLooper())

    /** The user's coins; GOLD_PER_YUAN of them make one yuan. */
    var gold = 0

    /** How often the customer-service entry was opened. */
    var serviceClicks = 0

    /** The last code sent to each phone ("sent": written to the log, tag LocalServer). */
    val smsCodes = HashMap<String, String>()

    /** The phone the user verified, if any. */
    var verifiedPhone: String? = null

    private var smsSeed = 0

    /** The user's money in yuan, as the coins are worth. */
    fun money(): Double = gold.toDouble() / GOLD_PER_YUAN

    private fun moneyText(): String = String.format(Locale.US, "%.2f", money())

    private fun <T> ok(callback: ApiCallbacks.Callback<T>, data: T?) {
        main.post { callback.onSuccess(data, CODE_OK, "success") }
    }

    private fun <T> fail(callback: ApiCallbacks.Callback<T>, code: Int, msg: String) {
        main.post { callback.onFail(false, code, msg) }
    }

    override fun earnCoin(callback: ApiCallbacks.Callback<Any>) {
        gold += EARN_COINS
        ok(callback, EARN_COINS)
    }

    override fun reportServiceClick(callback: ApiCallbacks.Callback<Any>) {
        serviceClicks++
        ok(callback, null)
    }

    override fun requestCoin(type: String, scene: String, callback: ApiCallbacks.Callback<WithdrawCoinBean>) {
        val coins = when (type) {
            "1" -> COIN_REWARD
            "2" -> COIN_REWARD * 2
            else -> return fail(callback, CODE_BAD_REQUEST, "未知的奖励类型")
        }
        gold += coins
        val bean = WithdrawCoinBean()
        bean.gold = coins
        bean.userGold = gold
        bean.userMoney = moneyText()
        bean.reward_text = "恭喜获得<font color='#FF5A00'>$coins</font>金币"
        bean.btn_text = if (type == "1") "金币翻倍" else "开心收下"
        bean.jiaobiao_text = if (type == "1") "翻倍" else ""
        bean.jindu_num = (gold * 100 / FIRST_WITHDRAW_GOLD).coerceAtMost(100)
        ok(callback, bean)
    }

    override fun sendSmsCode(phone: String, callback: ApiCallbacks.Callback<Any>) {
        if (!phone.matches(Regex("1\\d{10}"))) return fail(callback, CODE_BAD_REQUEST, "手机号格式不正确")
        smsSeed++
        val code = String.format(Locale.US, "%06d", (phone.takeLast(4).toInt() * 97 + smsSeed * 7919) % 1000000)
        smsCodes[phone] = code
        Log.i("LocalServer", "SMS to $phone: $code")
        ok(callback, null)
    }

    override fun verifySmsCode(phone: String, code: String, callback: ApiCallbacks.Callback<Any>) {
        if (smsCodes[phone] == null || smsCodes[phone] != code) return fail(callback, CODE_BAD_REQUEST, "验证码错误")
        smsCodes.remove(phone)
        verifiedPhone = phone
        ok(callback, null)
    }

    companion object {
        const val CODE_OK = 200
        const val CODE_BAD_REQUEST = 400
        const val GOLD_PER_YUAN = 10000

        /** Coins of one "earn money" video. */
        const val EARN_COINS = 1000

        /** Coins of a normal coin reward; a doubled one gives twice as many. */
        const val COIN_REWARD = 100

        /** Coins of the first withdraw amount (0.3 yuan): the coin popups' progress runs to it. */
        const val FIRST_WITHDRAW_GOLD = 3000

        /** The target ("1 yuan") withdrawal, in yuan. */
        const val TARGET_MONEY = "1.00"
    }

    /** Whether the user's Alipay account is bound. */
    var alipayBound = false

    /** Whether the target withdrawal was paid. */
    var targetWithdrawn = false

    override fun alipayAuthInfo(callback: ApiCallbacks.Callback<String>) {
        ok(callback, "apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&scope=kuaijie")
    }

    override fun bindAlipay(authCode: String, callback: ApiCallbacks.Callback<Any>) {
        if (authCode.isBlank()) return fail(callback, CODE_BAD_REQUEST, "支付宝授权失败")
        alipayBound = true
        ok(callback, null)
    }

    override fun targetWithdraw(callback: ApiCallbacks.Callback<TargetWithdrawBean>) {
        if (targetWithdrawn) return fail(callback, CODE_BAD_REQUEST, "已提现")
        targetWithdrawn = true
        ok(callback, TargetWithdrawBean(TARGET_MONEY))
    }
}
