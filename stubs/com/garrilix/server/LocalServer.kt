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
import android.os.SystemClock
import com.garrilix.common.bean.GoldBean
import android.util.Log
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean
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

    /** The home's cash red packet in yuan. */
    var cash = 0.3

    /** Whether today's sign-in is done. */
    var signedToday = false

    /** The home tasks: id to title, coins and cool-down in seconds; [taskReadyAt] holds when each may be claimed again. */
    private val homeTasks = listOf(Triple("走满1000步", 50, 600), Triple("看视频领金币", 100, 300), Triple("喝水打卡", 20, 1800))
    private val started = SystemClock.elapsedRealtime()
    private val taskReadyAt = LongArray(homeTasks.size) { if (it == 2) started + homeTasks[it].third * 1000L else 0L }

    /** Seconds from the start until the home's exercise red packet and its next short video. */
    private val redPacketSeconds = 180
    private val videoSeconds = 60

    private fun secondsUntil(at: Long) = ((at - SystemClock.elapsedRealtime()) / 1000).coerceAtLeast(0).toInt()

    override fun homeData(callback: ApiCallbacks.Callback<HomeDataBean>) {
        val user = NewHomeMainUserInfo.NewHomeMainUserInfoDataBean()
        user.gold = gold
        user.money = money()
        user.xjhb_money = cash
        user.kf_url = "https://kf.walk.invalid/feedback"
        user.pfhb_icon = "android.resource://com.garrilix.walk/mipmap/home_icon_piao"
        user.cgpfrk_icon = "android.resource://com.garrilix.walk/mipmap/home_float_thousands_pass"
        user.isBaiyuan_guide = true
        user.yundong_red_time = secondsUntil(started + redPacketSeconds * 1000L)
        val sign = MainHeaderTaskBean()
        sign.type = "signed"
        sign.title = "签到"
        sign.sign_data = NewerSevenSignInBean(signedToday)
        val video = MainHeaderTaskBean()
        video.type = "video"
        video.title = "视频红包"
        video.times = secondsUntil(started + videoSeconds * 1000L)
        val tasks = HomeTask()
        tasks.data = HomeTask.DataBean()
        tasks.data.list = homeTasks.mapIndexed { id, (title, coins, _) ->
            HomeTask.DataBean.ListBean().also {
                it.id = id
                it.title = title
                it.gold = coins
                it.countdown = secondsUntil(taskReadyAt[id])
            }
        }
        val videoTask = VideoTaskInfo()
        videoTask.data = VideoTaskInfo.DataBean()
        videoTask.data.title = "刷视频赚金币"
        videoTask.data.remain_time = video.times
        val cards = NewHomeSingleTask()
        cards.data = NewHomeSingleTask.Data()
        cards.data.list = listOf(card("翻牌赢金币", "翻开就有金币", "去翻牌", "app://flop"),
            card("限时红包雨", "限时红包雨", "去抢红包", "https://hby.walk.invalid/"),
            card("成语闯关", "答对领现金", "去答题", "app://chengyu"))
        ok(callback, HomeDataBean(user, listOf(sign, video), tasks, videoTask, cards))
    }

    private fun card(title: String, desc: String, btn: String, url: String) =
        NewHomeSingleTask.Data.NewHomeSingleTaskDataBean().also {
            it.title = title
            it.desc = desc
            it.btn_text = btn
            it.url = url
        }

    override fun claimTaskGold(position: Int, taskId: Int, callback: ApiCallbacks.Callback<GoldBean>) {
        val task = homeTasks.getOrNull(taskId) ?: return fail(callback, CODE_BAD_REQUEST, "任务不存在")
        if (secondsUntil(taskReadyAt[taskId]) > 0) return fail(callback, CODE_BAD_REQUEST, "任务冷却中，请稍后再来")
        taskReadyAt[taskId] = SystemClock.elapsedRealtime() + task.third * 1000L
        gold += task.second
        val bean = GoldBean()
        bean.gold = task.second
        bean.user_money = money()
        ok(callback, bean)
    }
}
