/*
 * Stands in for the app's server (which can't be had here): a plain in-process implementation of
 * com.garrilix.common.network.ServerApi. It keeps a little state (the user's coins, the
 * customer-service reports …) and answers every call from the request and that state, on the main
 * thread. WalkApplication installs it.
 */
package com.garrilix.server

import android.os.Handler
import android.os.Looper
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedUpdateInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.bean.tx.UserWalletBean
import com.garrilix.common.bean.tx.UserWalletItemBean
import com.garrilix.common.bean.tx.UserWalletRuleListBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.TargetWithdrawBean
import android.util.Log
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.tx.WithdrawNoteRuleBean
import com.garrilix.common.bean.tx.WithdrawUserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import android.os.SystemClock
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.xyjb.AnswerWinHomeBean
import com.garrilix.common.bean.xyjb.WithdrawInfoBean
import com.garrilix.common.network.ServerApi
import java.math.BigDecimal
import com.garrilix.common.bean.UserProfileBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.QuestionsBean
import com.garrilix.common.bean.ccy.RedPackageBean
import java.util.Locale
import kotlin.random.Random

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

    // ---- withdraw page ----

    var bindZfb = false
    var bindWx = false

    /** The account's status ("2" blocked), whether today's captcha checks are used up, and the
     * "earn money" videos left today. */
    var accountStatus = "1"
    var captchaOut = false
    var earnVideosLeft = EARN_VIDEOS

    /** Extra withdrawals left today, and the videos watched of the extra task. */
    var extraWithdraws = 3
    var extraVideos = 0

    /** The random amount: unlocked by its video, then by its sign step. */
    var randomUnlocked = false
    var randomSigned = false

    /** One-time rules already withdrawn, videos of each rule's task today, and the payouts. */
    val usedRules = mutableSetOf<Int>()
    val taskVideos = mutableMapOf<Int, Int>()
    val withdrawals = mutableListOf<WithdrawResult>()

    private class Rule(
        val id: Int, val money: Double, val type: String, val needVideo: Int = 0,
        val captcha: Boolean = false, val phone: Int = 0, val big: Boolean = false
    )

    private val rules = listOf(
        Rule(1, 0.3, "new"),
        Rule(2, 0.5, "random"),
        Rule(3, 1.0, "normal", needVideo = 2),
        Rule(4, 5.0, "normal", captcha = true),
        Rule(5, 10.0, "normal", phone = 1),
        Rule(6, 50.0, "normal", captcha = true, big = true),
    )

    private fun openRules() = rules.filter { it.id !in usedRules }

    private fun ruleBean(rule: Rule): WithdrawNoteRuleBean {
        val random = rule.type == "random"
        return WithdrawNoteRuleBean(
            money = if (random && !randomUnlocked) 0.0 else rule.money,
            withdrawId = rule.id,
            type = rule.type,
            jhjiesuo = if (random) !randomUnlocked else null,
            qdjiesuo = if (random) !randomSigned else null,
            isVerifyCaptcha = rule.captcha,
            isBig = rule.big,
            isVerifyPhone = rule.phone,
            needVideo = rule.needVideo,
            dayVideo = taskVideos[rule.id] ?: 0,
            payType = 2,
            captchaId = if (rule.captcha) "captcha-${rule.id}" else "",
        )
    }

    private fun extraTask() = EwjlBean(
        needNum = EXTRA_VIDEOS, finishNum = extraVideos, icon = "", money = "1.00", withdrawId = "101",
        type = "extra", captchaId = "", verifyMode = "", isVerifyCaptcha = false, isVerifyPhone = false,
        bind_zfb = bindZfb, bind_wx = bindWx,
    )

    override fun extraWithdrawsLeft(callback: ApiCallbacks.Callback<Int>) = ok(callback, extraWithdraws)

    override fun withdrawInfo(uid: String, type: String, callback: ApiCallbacks.Callback<WithdrawUserInfo>) {
        ok(callback, WithdrawUserInfo(
            money = moneyText(),
            withdrawNoteRules = openRules().map { ruleBean(it) }.toMutableList(),
            yundong_red_remain = earnVideosLeft,
            captchaVerifyOut = captchaOut,
            captchaVerifyOutText = "今日验证次数已用完，请明天再来",
            bindZfb = bindZfb,
            bindWx = bindWx,
            uname = if (bindWx) WX_NAME else "",
            status = accountStatus,
            yzsm = "为保障您的资金安全，<b>大额提现</b>需先完成安全验证。",
            txguizeUrl = "about:blank",
        ))
    }

    override fun withdrawExtraTasks(type: String, callback: ApiCallbacks.Callback<List<EwjlBean>>) =
        ok(callback, listOf(extraTask()))

    override fun withdraw(money: String, withdrawId: String, type: String, prepay: String, payType: String,
                          callback: ApiCallbacks.Callback<WithdrawResult>) {
        val rule = openRules().firstOrNull { "${it.id}" == withdrawId }
            ?: return fail(callback, CODE_BAD_REQUEST, "提现金额不存在")
        when {
            payType == "2" && !bindZfb -> return fail(callback, CODE_UNBOUND, "请先绑定支付宝")
            payType == "1" && !bindWx -> return fail(callback, CODE_UNBOUND, "请先绑定微信")
            rule.type == "random" && !(randomUnlocked && randomSigned) -> return fail(callback, CODE_BAD_REQUEST, "请先解锁提现金额")
            (taskVideos[rule.id] ?: 0) < rule.needVideo -> return fail(callback, CODE_BAD_REQUEST, "请先完成提现任务")
            money() + 1e-9 < rule.money -> return fail(callback, CODE_BAD_REQUEST, "红包余额不足")
        }
        val result = WithdrawResult(money = String.format(Locale.US, "%.2f", rule.money), payType = payType.toIntOrNull() ?: 2)
        if (prepay == "1") {
            result.prepay = "1"
            return ok(callback, result)
        }
        // No money goes to Alipay or WeChat in this stub. A payout only takes the rule's coins off
        // gold and records the result in withdrawals.
        gold -= Math.round(rule.money * GOLD_PER_YUAN).toInt()
        if (rule.type == "new") usedRules.add(rule.id)
        if (rule.type == "random") {
            randomUnlocked = false
            randomSigned = false
        }
        taskVideos.remove(rule.id)
        result.prepay = "2"
        result.withdraw_tips2 = "提现申请已提交，预计24小时内到账"
        result.isIs_big = rule.big
        result.detx_btn_text = if (rule.big) "联系客服" else ""
        result.waiter_url = "about:blank"
        withdrawals.add(0, result)
        ok(callback, result)
    }

    /**
     * Any non-empty validate string passes in this stub, and captchaId is ignored. A real NetEase
     * YiDun captcha result is only accepted after the server checks the validate string with
     * YiDun.
     */
    override fun verifyCaptcha(validate: String, captchaId: String, callback: ApiCallbacks.Callback<Any>) =
        if (validate.isEmpty()) fail(callback, CODE_BAD_REQUEST, "验证失败，请重试") else ok(callback, null)

    /**
     * Any two non-empty tokens pass in this stub, and no phone number is looked up. With NetEase
     * YiDun one-tap login, the server trades the token and access token with YiDun for the phone
     * number, and the check fails if YiDun rejects them.
     */
    override fun verifyPhone(token: String, accessToken: String, callback: ApiCallbacks.Callback<Any>) =
        if (token.isEmpty() || accessToken.isEmpty()) fail(callback, CODE_BAD_REQUEST, "手机号认证失败") else ok(callback, null)

    override fun unlockRandomWithdraw(type: String, callback: ApiCallbacks.Callback<Any>) {
        when (type) {
            "random" -> randomUnlocked = true
            "sign" -> randomSigned = true
            else -> return fail(callback, CODE_BAD_REQUEST, "未知的解锁类型")
        }
        ok(callback, null)
    }

    override fun watchWithdrawTaskVideo(withdrawId: String, callback: ApiCallbacks.Callback<Int>) {
        val id = withdrawId.toIntOrNull() ?: return fail(callback, CODE_BAD_REQUEST, "提现金额不存在")
        val count = (taskVideos[id] ?: 0) + 1
        taskVideos[id] = count
        ok(callback, count)
    }

    override fun watchExtraTaskVideo(callback: ApiCallbacks.Callback<EwjlBean>) {
        extraVideos = (extraVideos + 1).coerceAtMost(EXTRA_VIDEOS)
        ok(callback, extraTask())
    }

    /**
     * This overload binds WeChat at once, with no authorization code, and always reports the fixed
     * name WX_NAME.
     */
    override fun bindWechat(callback: ApiCallbacks.Callback<WechatBean>) {
        bindWx = true
        ok(callback, WechatBean(WX_NAME))
    }

    /**
     * This overload binds Alipay at once, with no authorization step at all.
     */
    override fun bindAlipay(callback: ApiCallbacks.Callback<Any>) {
        bindZfb = true
        ok(callback, null)
    }

    override fun withdrawRecords(callback: ApiCallbacks.Callback<List<WithdrawResult>>) =
        ok(callback, withdrawals.toList())

    override fun extraWithdraw(withdrawId: String, payType: String, callback: ApiCallbacks.Callback<WithdrawResult>) {
        when {
            extraWithdraws <= 0 -> return fail(callback, CODE_BAD_REQUEST, "今日额外提现次数已用完")
            extraVideos < EXTRA_VIDEOS -> return fail(callback, CODE_BAD_REQUEST, "请先看完视频")
            payType == "2" && !bindZfb -> return fail(callback, CODE_UNBOUND, "请先绑定支付宝")
            payType == "1" && !bindWx -> return fail(callback, CODE_UNBOUND, "请先绑定微信")
        }
        extraWithdraws--
        extraVideos = 0
        val result = WithdrawResult(money = extraTask().money, payType = payType.toIntOrNull() ?: 2, prepay = "2")
        result.withdraw_tips2 = "额外提现已到账"
        withdrawals.add(0, result)
        ok(callback, result)
    }

    // ---- game tasks of the answer home ----

    /** The tasks of each tab: id, type (1 sign-in, 2/4/7 answering, 8 withdraw), status, name, reward. */
    val gameTasks = mutableMapOf(
        1 to mutableListOf(
            GameTaskBean.Result.TaskItemBean(1, 1, 1, "每日签到", "0.05"),
            GameTaskBean.Result.TaskItemBean(2, 2, 0, "答对10道题", "0.10"),
            GameTaskBean.Result.TaskItemBean(3, 8, 0, "完成一次提现", "0.10"),
        ),
        2 to mutableListOf(
            GameTaskBean.Result.TaskItemBean(4, 4, 1, "累计闯过5关", "0.20"),
            GameTaskBean.Result.TaskItemBean(5, 7, 0, "累计闯过20关", "0.50"),
        ),
    )

    override fun gameTasks(type: String, callback: ApiCallbacks.Callback<GameTaskBean.Result>) {
        val tasks = gameTasks[type.toIntOrNull()] ?: return fail(callback, CODE_BAD_REQUEST, "未知的任务类型")
        ok(callback, GameTaskBean.Result(tasks.map {
            GameTaskBean.Result.TaskItemBean(it.id, it.type, it.status, it.title, it.red)
        }.toMutableList()))
    }

    override fun takeGameTaskReward(id: String, callback: ApiCallbacks.Callback<GameTaskResultBean.Result>) {
        val task = gameTasks.values.flatten().firstOrNull { "${it.id}" == id }
            ?: return fail(callback, CODE_BAD_REQUEST, "任务不存在")
        if (task.status != 1) return fail(callback, CODE_BAD_REQUEST, if (task.status == 2) "奖励已领取" else "任务未完成")
        task.status = 2
        gold += Math.round((task.red?.toDoubleOrNull() ?: 0.0) * GOLD_PER_YUAN).toInt()
        ok(callback, GameTaskResultBean.Result(task.red))
    }

    /**
     * No SMS is sent in this stub. The six-digit code comes from the phone's last four digits and
     * a call counter, so the same phone gets a new code on each call. The code is written to the
     * log under the tag LocalServer and kept in smsCodes until verifySmsCode matches it.
     */
    override fun sendSmsCode(phone: String, callback: ApiCallbacks.Callback<Any>) {
        if (!phone.matches(Regex("1\\d{10}"))) return fail(callback, CODE_BAD_REQUEST, "手机号格式不正确")
        smsSeed++
        val code = String.format(Locale.US, "%06d", (phone.takeLast(4).toInt() * 97 + smsSeed * 7919) % 1000000)
        smsCodes[phone] = code
        Log.i("LocalServer", "SMS to $phone: $code")
        ok(callback, null)
    }

    /**
     * A code is used once: a match removes it from smsCodes. A wrong or missing code leaves the
     * stored one in place and can be tried again without limit.
     */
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

        /** A withdrawal to an account that is not bound. */
        const val CODE_UNBOUND = 10001

        /** "Earn money" videos a day, videos of the extra task, the bound WeChat's name. */
        const val EARN_VIDEOS = 10
        const val EXTRA_VIDEOS = 5
        const val WX_NAME = "微信用户"
        /** The target ("1 yuan") withdrawal, in yuan. */
        const val TARGET_MONEY = "1.00"

        /** Coins of a flow reward (the home's red-packet float); the doubled one gives twice as many. */
        const val FLOW_GOLD = 50
    }

    /** Whether the target withdrawal was paid. */
    var targetWithdrawn = false

    /**
     * This stub returns a fixed auth string with no sign field. The Alipay SDK's account
     * authorization expects a string that the server has signed with the app's key.
     */
    override fun alipayAuthInfo(callback: ApiCallbacks.Callback<String>) {
        ok(callback, "apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&scope=kuaijie")
    }

    /**
     * Any non-blank auth code binds Alipay in this stub. In Alipay's OAuth flow, the server trades
     * the code with Alipay for the user's account, and a bad code fails there.
     */
    override fun bindAlipay(authCode: String, callback: ApiCallbacks.Callback<Any>) {
        if (authCode.isBlank()) return fail(callback, CODE_BAD_REQUEST, "支付宝授权失败")
        bindZfb = true
        ok(callback, null)
    }

    override fun targetWithdraw(callback: ApiCallbacks.Callback<TargetWithdrawBean>) {
        if (targetWithdrawn) return fail(callback, CODE_BAD_REQUEST, "已提现")
        targetWithdrawn = true
        ok(callback, TargetWithdrawBean(TARGET_MONEY))
    }

    // ---- red-packet rain ----

    /** Plays of the rain left today, rounds played, the rain's coins toward its cash target. */
    var rainPlays = RAIN_PLAYS
    var rainRounds = 0
    var rainGold = 0

    /** Whether the rain's cash ("1") and the target's cash ("2") were withdrawn. */
    var rainCashPaid = false
    var rainTargetPaid = false

    /** The checks that a rain withdrawal asks for. */
    var rainVerifyCaptcha = false
    var rainVerifyPhone = false

    private fun rainTx(tid: String, money: String) = RedWithdrawInfoBean(
        money = money, tid = tid, type = "hby", isZf = bindZfb, isWx = bindWx,
        isVerifyCaptcha = rainVerifyCaptcha, isVerifyPhone = rainVerifyPhone, captchaId = "hby-captcha", verifyMode = 0
    )

    private fun rainInfo() = RedFallInfoBean(
        isType = if (rainPlays > 0) 1 else 0, txInfo = rainTx(RAIN_CASH_TID, if (rainCashPaid) "0" else RAIN_CASH),
        maximumAvailable = RAIN_MAX_GOLD, oneGolds = RAIN_ONE_GOLD, time = RAIN_SECONDS, count = rainPlays
    )

    private fun yuan(coins: Int) = String.format(Locale.US, "%.2f", coins.toDouble() / GOLD_PER_YUAN)

    override fun redRainInfo(callback: ApiCallbacks.Callback<RedFallInfoBean>) = ok(callback, rainInfo())

    override fun redRainConsume(callback: ApiCallbacks.Callback<RedFallInfoBean>) {
        if (rainPlays <= 0) return fail(callback, CODE_BAD_REQUEST, "今日红包雨次数已用完")
        rainPlays--
        ok(callback, rainInfo())
    }

    override fun redRainResult(gold: Int, clickCount: Int, callback: ApiCallbacks.Callback<RedUpdateInfoBean>) {
        val coins = gold.coerceIn(0, RAIN_MAX_GOLD)
        rainRounds++
        rainGold += coins
        this.gold += coins
        val missing = (RAIN_TARGET_GOLD - rainGold).coerceAtLeast(0)
        ok(callback, RedUpdateInfoBean(
            u_gold = "${(rainGold * 100 / RAIN_TARGET_GOLD).coerceAtMost(100)}",
            chaYuan = yuan(missing), is_type = if (rainRounds == 1) 2 else 1, gold_yu_shu = rainPlays,
            goldYuan = yuan(coins), chaGold = "$missing", result_gold = "$rainGold",
            txInfo = if (missing == 0 && !rainTargetPaid) rainTx(RAIN_TARGET_TID, yuan(RAIN_TARGET_GOLD)) else null
        ))
    }

    override fun redRainWithdraw(money: String, tid: String, type: String, flag: String, payType: String,
                                 callback: ApiCallbacks.Callback<WithdrawResult>) {
        val (paid, amount) = when (tid) {
            RAIN_CASH_TID -> rainCashPaid to RAIN_CASH
            RAIN_TARGET_TID -> rainTargetPaid to yuan(RAIN_TARGET_GOLD)
            else -> return fail(callback, CODE_BAD_REQUEST, "提现金额不存在")
        }
        when {
            paid -> return fail(callback, CODE_BAD_REQUEST, "今日红包雨现金已提现")
            payType == "2" && !bindZfb -> return fail(callback, CODE_UNBOUND, "请先绑定支付宝")
            payType == "1" && !bindWx -> return fail(callback, CODE_UNBOUND, "请先绑定微信")
            payType != "1" && payType != "2" -> return fail(callback, CODE_BAD_REQUEST, "请选择提现方式")
        }
        val result = WithdrawResult(money = amount, payType = payType.toInt(), prepay = flag)
        if (flag != "2") return ok(callback, result)
        if (tid == RAIN_CASH_TID) rainCashPaid = true else rainTargetPaid = true
        result.withdraw_tips2 = "红包雨现金已到账"
        withdrawals.add(0, result)
        ok(callback, result)
    }

    // ---- wallet of the answer module ----

    /** The user's quiz level, which the level amounts need (the account status and today's
     * captcha quota are the withdraw page's accountStatus and captchaOut). */
    var answerLevel = 6

    /** The risk control stops the next payout; failed captcha checks today; wallet payouts today. */
    var walletRisk = false
    var captchaFails = 0
    var walletWithdrawsToday = 0

    /** Level amounts already paid out (each is paid once). */
    val walletLevelsPaid = mutableSetOf<Int>()

    private val walletDayLimit = 3
    private val captchaFailsMax = 3
    private val captchaOutText = "今日验证次数已用完，请明天再来"

    private class WalletRule(
        val id: Int, val money: Double, val level: Int = 0, val captcha: Boolean = false,
        val big: Boolean = false, val phone: Int = 0
    )

    private val walletNormal = listOf(
        WalletRule(201, 0.3),
        WalletRule(202, 1.0, phone = 1),
        WalletRule(203, 5.0, captcha = true),
        WalletRule(204, 20.0, captcha = true, big = true),
    )
    private val walletLevels = listOf(
        WalletRule(211, 0.5, level = 5),
        WalletRule(212, 1.0, level = 10),
        WalletRule(213, 3.0, level = 30),
    )

    private fun walletRuleBean(rule: WalletRule) = UserWalletRuleListBean().apply {
        money = rule.money
        withdraw_id = rule.id
        is_verify_phone = rule.phone
        isIs_verify_captcha = rule.captcha
        isIs_big = rule.big
        captcha_id = if (rule.captcha) "captcha-${rule.id}" else ""
        verify_mode = if (rule.big) "MODE_CAPTCHA" else "MODE_INTELLIGENT_NO_SENSE"
        level = rule.level
        user_level = answerLevel
        describe = "答题达到第${rule.level}关"
        withdraw_status = when {
            rule.level == 0 -> 0
            rule.id in walletLevelsPaid -> 3
            answerLevel >= rule.level -> 2
            else -> 1
        }
    }

    override fun userWallet(callback: ApiCallbacks.Callback<UserWalletBean>) {
        val balance = money()
        ok(callback, UserWalletBean().apply {
            money = balance
            normal_withdraw = UserWalletItemBean("普通提现", "每日可提现${walletDayLimit}次", walletNormal.map { walletRuleBean(it) })
            level_withdraw = UserWalletItemBean("等级提现", "答题闯关，解锁更多提现额度", walletLevels.map { walletRuleBean(it) })
            isBind_wx = bindWx
            isCaptcha_verify_out = captchaOut
            captcha_verify_out_text = captchaOutText
            status = accountStatus.toIntOrNull() ?: 1
            zysm = "为保障您的资金安全，<b>大额提现</b>需先完成安全验证。"
            withdraw_rule_url = "about:blank"
        })
    }

    override fun userWalletWithdraw(withdrawId: String, prepay: String,
                                    callback: ApiCallbacks.Callback<UserWithdrawResultBean>) {
        val rule = (walletNormal + walletLevels).firstOrNull { "${it.id}" == withdrawId }
            ?: return fail(callback, CODE_BAD_REQUEST, "提现金额不存在")
        when {
            !bindWx -> return fail(callback, CODE_UNBOUND, "请先绑定微信")
            rule.id in walletLevelsPaid -> return fail(callback, CODE_BAD_REQUEST, "该额度已提现")
            answerLevel < rule.level -> return fail(callback, CODE_BAD_REQUEST, "请先完成任务")
            money() + 1e-9 < rule.money -> return fail(callback, CODE_BAD_REQUEST, "红包余额不足")
            walletWithdrawsToday >= walletDayLimit -> return fail(callback, 11004, "今日提现次数超过限制！请明日再来")
        }
        if (prepay == "1") return ok(callback, UserWithdrawResultBean("1", 0, "", 0))
        if (walletRisk) return ok(callback, UserWithdrawResultBean("2", 2, "系统检测账号状态异常，提现失败", 0))
        gold -= Math.round(rule.money * GOLD_PER_YUAN).toInt()
        walletWithdrawsToday++
        if (rule.level > 0) walletLevelsPaid.add(rule.id)
        ok(callback, UserWithdrawResultBean("2", 0, "", 1))
    }

    override fun reportCaptchaFailed(callback: ApiCallbacks.Callback<YiDunVerifyErrorBean>) {
        captchaFails++
        if (captchaFails >= captchaFailsMax) captchaOut = true
        ok(callback, YiDunVerifyErrorBean(captchaOut, if (captchaOut) captchaOutText else ""))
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
            card("限时红包雨", "限时红包雨", "去抢红包", "app://hongbaoyu"),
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

    // ---- the home's sign-in and red-packet float ----

    /** Coins of each day of the sign-in week; its last day asks for a reward video first. */
    private val signGold = intArrayOf(100, 150, 200, 250, 300, 400, 800)

    /** Days of the sign-in week signed so far. */
    var signedDays = 0

    /** The did of the last flow reward while its doubled reward is still to be had. */
    private var flowDid: String? = null
    private var flowSeed = 0

    override fun signInWeek(callback: ApiCallbacks.Callback<SignInDataHomeBean>) {
        val today = if (signedToday) signedDays else signedDays % signGold.size + 1
        val week = SignInDataHomeBean()
        week.daily_gold = signGold.mapIndexed { i, coins ->
            SignInDataHomeBean.DailyGold(i + 1, coins, i + 1 == today, if (i == signGold.size - 1) 1 else 0)
        }
        ok(callback, week)
    }

    override fun signIn(day: Int, callback: ApiCallbacks.Callback<GoldBean>) {
        if (signedToday) return fail(callback, CODE_BAD_REQUEST, "今日已签到")
        if (day != signedDays % signGold.size + 1) return fail(callback, CODE_BAD_REQUEST, "只能签到今天")
        signedToday = true
        signedDays = day
        gold += signGold[day - 1]
        val bean = GoldBean()
        bean.gold = signGold[day - 1]
        bean.user_money = money()
        bean.btn_text = "开心收下"
        ok(callback, bean)
    }

    override fun flowReward(did: String?, callback: ApiCallbacks.Callback<GoldBean>) {
        val doubled = did != null && did == flowDid
        val coins = if (doubled) FLOW_GOLD * 2 else FLOW_GOLD
        flowDid = if (doubled) null else "flow${++flowSeed}"
        gold += coins
        val bean = GoldBean()
        bean.gold = coins
        bean.hongbao = BigDecimal(coins).divide(BigDecimal(GOLD_PER_YUAN)).stripTrailingZeros().toPlainString()
        bean.money = bean.hongbao
        bean.did = flowDid ?: ""
        bean.user_money = money()
        bean.user_hongbao = gold
        ok(callback, bean)
    }

    override fun homeWithdrawInfo(callback: ApiCallbacks.Callback<HomeWithdrawMoneyInfo>) {
        val info = HomeWithdrawMoneyInfo()
        info.money = money()
        ok(callback, info)
    }

    // ---- the "win a thousand" (赢千元) challenge ----

    /** Levels of a round, sign-ups of the challenge, full lives, and a round's length in seconds. */
    val cgLevelsToPass = 1000
    val cgSignUpsAllowed = 3
    val cgFullLives = 5
    val cgRoundSeconds = 3 * 24 * 3600

    /**
     * The challenge: status (1 not signed up, 2 in a round, 3 the round is over, 4 passed), sign-ups
     * used, levels passed in this round, when the round ends (elapsed ms), lives, the last round's
     * outcome (0 none, 2 passed, 5 failed) and whether the prize was paid.
     */
    var cgStatus = 1
    var cgSignUps = 0
    var cgLevels = 0
    var cgEndsAt = 0L
    var cgLives = cgFullLives
    var cgLastRound = 0
    var cgPrizePaid = false

    /** Failed captcha checks today; the third uses them up. */
    var cgCaptchaFails = 0

    /** Tiers of the challenge withdrawal: id, amount, tiers in its row, payout way, video, phone check, captcha. */
    private class CgTier(val id: Int, val money: String, val place: Int, val txfs: Int, val video: Int = 0,
                         val phone: Int = 0, val captcha: Boolean = false)

    private val cgTiers = listOf(
        CgTier(1, "0.3", 3, 1),
        CgTier(2, "0.5", 3, 1, video = 1),
        CgTier(3, "1", 3, 2, captcha = true),
        CgTier(4, "5", 1, 2, phone = 1),
    )

    /** Tiers already paid (each pays once). */
    val cgTiersPaid = mutableSetOf<Int>()

    /** A round in progress ends when its levels are passed or its time runs out. */
    private fun cgSettle() {
        cgRegen()
        if (cgStatus != 2) return
        if (cgLevels >= cgLevelsToPass) {
            cgStatus = 4
            cgLastRound = 2
        } else if (SystemClock.elapsedRealtime() >= cgEndsAt) {
            cgStatus = 3
            cgLastRound = 5
        }
    }

    override fun answerWinHome(callback: ApiCallbacks.Callback<AnswerWinHomeBean>) {
        cgSettle()
        val bean = AnswerWinHomeBean()
        bean.bmCgStatus = cgStatus
        bean.bm_count = cgSignUps
        bean.cgingInfo = AnswerWinHomeBean.CgingInfo().also {
            it.remainingTime = if (cgStatus == 2) secondsUntil(cgEndsAt) else 0
            it.cgNum = cgLevels
        }
        bean.drawRule = AnswerWinHomeBean.DrawRule().also {
            it.money = "0"
            it.num = cgLevelsToPass - cgLevels
            it.routine_money = "0.3"
        }
        bean.live = AnswerWinHomeBean.Live().also { it.lives = cgLives }
        bean.ctivity_rules_link = "about:blank"
        bean.bind_ali = bindZfb
        bean.bind_wx = bindWx
        bean.bind_phone = verifiedPhone != null
        ok(callback, bean)
    }

    override fun answerWithdrawInfo(callback: ApiCallbacks.Callback<WithdrawInfoBean>) {
        val bean = WithdrawInfoBean()
        bean.list = cgTiers.filter { it.id !in cgTiersPaid }.map { tier ->
            WithdrawInfoBean.WithdrawList().also {
                it.withdraw_id = tier.id
                it.money = tier.money
                it.place = tier.place
                it.txfs = tier.txfs
                it.jlsp_num = tier.video
                it.set_verify_phone(tier.phone)
                it.set_verify_captcha(tier.captcha)
                it.captcha_id = if (tier.captcha) "pass-captcha-${tier.id}" else ""
                it.verify_mode = if (tier.captcha) "MODE_CAPTCHA" else ""
            }
        }
        bean.lb_list = listOf("用户138****2716" to "0.3", "用户159****0342" to "5", "用户186****9051" to "1").map { (name, money) ->
            WithdrawInfoBean.Lb_list().also {
                it.nickname = name
                it.money = money
            }
        }
        ok(callback, bean)
    }

    override fun answerSignUp(callback: ApiCallbacks.Callback<String>) {
        cgSettle()
        if ((cgStatus != 1 && cgStatus != 3) || cgSignUps >= cgSignUpsAllowed) return ok(callback, "0")
        cgStatus = 2
        cgSignUps++
        cgLevels = 0
        cgEndsAt = SystemClock.elapsedRealtime() + cgRoundSeconds * 1000L
        cgLastRound = 0
        ok(callback, "1")
    }

    override fun answerTakeLives(callback: ApiCallbacks.Callback<TakeLivesBean.Result>) {
        if (cgLives > 0) return fail(callback, CODE_BAD_REQUEST, "能量充足，去答题吧")
        cgLives = cgFullLives
        ok(callback, TakeLivesBean.Result(cgLives))
    }

    override fun answerChallengeResult(callback: ApiCallbacks.Callback<AnswerQYResultBean.Result>) {
        cgSettle()
        ok(callback, AnswerQYResultBean.Result(cgLastRound, cgSignUpsAllowed - cgSignUps))
    }

    override fun answerRestartChallenge(callback: ApiCallbacks.Callback<Any>) {
        cgSettle()
        if (cgStatus != 3 || cgSignUps < cgSignUpsAllowed) return fail(callback, CODE_BAD_REQUEST, "还有闯关机会")
        cgStatus = 1
        cgSignUps = 0
        cgLevels = 0
        cgLastRound = 0
        ok(callback, null)
    }

    override fun answerWithdraw(type: String, withdrawId: String, payType: String,
                                callback: ApiCallbacks.Callback<WithdrawResultBean.Result>) {
        val tier = cgTiers.firstOrNull { "${it.id}" == withdrawId && it.id !in cgTiersPaid }
            ?: return fail(callback, CODE_BAD_REQUEST, "提现档位不存在")
        when {
            payType == "1" && !bindWx -> return fail(callback, CODE_UNBOUND, "请先绑定微信")
            payType == "2" && !bindZfb -> return fail(callback, CODE_UNBOUND, "请先绑定支付宝")
            type != "1" && type != "2" -> return fail(callback, CODE_BAD_REQUEST, "未知的提现步骤")
        }
        if (type == "2") cgTiersPaid.add(tier.id)
        ok(callback, WithdrawResultBean.Result(money = tier.money))
    }

    override fun answerPrizeWithdraw(payType: String, callback: ApiCallbacks.Callback<Any>) {
        cgSettle()
        if (cgStatus != 4 || cgPrizePaid) return fail(callback, CODE_BAD_REQUEST, "暂无可提现的闯关奖励")
        if (payType != "1" && payType != "2") return fail(callback, CODE_BAD_REQUEST, "请选择提现方式")
        cgPrizePaid = true
        ok(callback, null)
    }

    override fun answerCaptchaFailed(callback: ApiCallbacks.Callback<com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean.Result>) {
        cgCaptchaFails++
        val out = cgCaptchaFails >= 3
        ok(callback, com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean.Result(out, if (out) "今日验证次数已用完，请明天再来" else "验证失败，请重试"))
    }

    /**
     * Any non-blank code binds WeChat in this stub, and the name is always WX_NAME. In WeChat's
     * OAuth login, the server trades the code with WeChat for the user's identity, and an invalid
     * or reused code fails there.
     */
    override fun bindWechat(code: String, callback: ApiCallbacks.Callback<WechatBean>) {
        if (code.isBlank()) return fail(callback, CODE_BAD_REQUEST, "微信授权失败")
        bindWx = true
        ok(callback, WechatBean(WX_NAME))
    }

    // ---- the idiom quiz page ----

    /** The quiz's idioms with their meanings: the question of level n is the n-th, round the list. */
    val idioms = listOf(
        "画蛇添足" to "画蛇时给蛇添上脚，比喻做了多余的事，反而不恰当",
        "守株待兔" to "比喻死守狭隘经验，不知变通，或妄想不劳而获",
        "亡羊补牢" to "羊丢了再修补羊圈，比喻出了问题以后及时想办法补救",
        "对牛弹琴" to "比喻对不懂道理的人讲道理，对外行人说内行话",
        "井底之蛙" to "井底的青蛙只看到井口大的天，比喻见识狭窄的人",
        "杯弓蛇影" to "把映在酒杯里的弓影当成蛇，比喻疑神疑鬼，自相惊扰",
    )

    /** Seconds until a lost life comes back, and when the next one comes (elapsed ms; 0: none due). */
    val cgLifeSeconds = 600
    var cgLifeAt = 0L

    /** The quiz's red packets (1 not opened, 0 opened), their money in yuan, and how many may still be opened. */
    val quizReds = IntArray(6) { 1 }
    private val quizRedMoney = listOf(0.05, 0.08, 0.1, 0.12, 0.15, 0.2)
    var quizRedsLeft = 3

    /** Lost lives come back one every cgLifeSeconds, up to full lives. */
    private fun cgRegen() {
        while (cgLives < cgFullLives && cgLifeAt in 1..SystemClock.elapsedRealtime()) {
            cgLives++
            cgLifeAt += cgLifeSeconds * 1000L
        }
        cgLifeAt = when {
            cgLives >= cgFullLives -> 0L
            cgLifeAt == 0L -> SystemClock.elapsedRealtime() + cgLifeSeconds * 1000L
            else -> cgLifeAt
        }
    }

    private fun cgLive() = LiveBean(cgLives, if (cgLifeAt == 0L) -1 else secondsUntil(cgLifeAt))

    private fun quizPage(): AnswerPageBean {
        cgSettle()
        return AnswerPageBean(quizRedsLeft, (FIRST_WITHDRAW_GOLD - gold).coerceAtLeast(0).toDouble() / GOLD_PER_YUAN,
            quizReds.all { it == 1 }, cgLive(), money(), answerLevel + 1, cgLevels, cgLevelsToPass, cgStatus)
    }

    override fun answerPage(callback: ApiCallbacks.Callback<AnswerPageBean>) = ok(callback, quizPage())

    override fun answerQuestion(callback: ApiCallbacks.Callback<QuestionIdiomBean>) {
        val page = quizPage()
        val (idiom, explain) = idioms[answerLevel % idioms.size]
        val blanks = setOf(answerLevel % 4, (answerLevel + 2) % 4)
        val random = Random(answerLevel)
        val others = idioms.flatMap { it.first.toList() }.filter { it !in idiom }.distinct().shuffled(random).take(6)
        val options = (blanks.map { idiom[it] } + others).shuffled(random).map { "$it" }
        val words = idiom.mapIndexed { i, c -> if (i in blanks) "" else "$c" }
        ok(callback, QuestionIdiomBean(QuestionsBean(page.level, words, options, explain), UserProfileBean(0), "about:blank").also {
            it.live = page.live
            it.remove_red_num = page.remove_red_num
            it.withdrawal_limit = page.withdrawalLimit
            it.setIs_first_get_question_red(page.isIs_first_get_question_red)
        })
    }

    override fun answerSubmit(questionNum: Int, answer: String, callback: ApiCallbacks.Callback<AnswerResultBean>) {
        cgSettle()
        if (questionNum != answerLevel + 1) return fail(callback, CODE_BAD_REQUEST, "题目已更新，请重新作答")
        if (cgLives <= 0) return fail(callback, CODE_BAD_REQUEST, "体力不足，请先补充体力")
        val right = answer == idioms[answerLevel % idioms.size].first
        if (right) {
            answerLevel++
            if (cgStatus == 2) cgLevels++
        } else {
            cgLives--
        }
        cgSettle()
        val rule = if (cgStatus == 2) "再过<font color='#F54322'>${cgLevelsToPass - cgLevels}</font>关，即可赢取1000元现金" else null
        ok(callback, AnswerResultBean(right, cgLive(), rule))
    }

    override fun answerAddLife(callback: ApiCallbacks.Callback<LiveBean>) {
        cgSettle()
        if (cgLives >= cgFullLives) return fail(callback, CODE_BAD_REQUEST, "体力已满")
        cgLives++
        cgRegen()
        ok(callback, cgLive())
    }

    override fun answerRedList(callback: ApiCallbacks.Callback<List<AnswerRedBean>>) =
        ok(callback, quizReds.mapIndexed { index, status -> AnswerRedBean(index, status) })

    override fun answerOpenRed(index: String, callback: ApiCallbacks.Callback<RedPackageBean>) {
        val i = index.toIntOrNull()?.takeIf { it in quizReds.indices } ?: return fail(callback, CODE_BAD_REQUEST, "红包不存在")
        if (quizReds[i] == 0) return fail(callback, CODE_BAD_REQUEST, "红包已拆开")
        if (quizRedsLeft <= 0) return fail(callback, CODE_BAD_REQUEST, "今日红包已拆完，请明日再来")
        quizReds[i] = 0
        quizRedsLeft--
        gold += Math.round(quizRedMoney[i] * GOLD_PER_YUAN).toInt()
        ok(callback, RedPackageBean(quizRedMoney[i]))
    }
}

/** The rain's plays a day, seconds a round, coins a packet and at most a round. */
private const val RAIN_PLAYS = 5
private const val RAIN_SECONDS = 10
private const val RAIN_ONE_GOLD = 10
private const val RAIN_MAX_GOLD = 300

/** The rain's cash of the day ("1") and the coins of its cash target ("2", 0.30 yuan). */
private const val RAIN_CASH_TID = "1"
private const val RAIN_CASH = "0.20"
private const val RAIN_TARGET_TID = "2"
private const val RAIN_TARGET_GOLD = 3000
