package com.garrilix.common.network

import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedUpdateInfoBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.bean.tx.UserWalletBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.TargetWithdrawBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.tx.WithdrawUserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.xyjb.AnswerWinHomeBean
import com.garrilix.common.bean.xyjb.WithdrawInfoBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean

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

    /** The signed request with which the user authorises the app in Alipay. */
    fun alipayAuthInfo(callback: ApiCallbacks.Callback<String>)

    /** Binds the Alipay account that [authCode] (from Alipay's authorisation) stands for. */
    fun bindAlipay(authCode: String, callback: ApiCallbacks.Callback<Any>)

    /** Pays the target ("1 yuan") withdrawal to the user's Alipay; once per user. */
    fun targetWithdraw(callback: ApiCallbacks.Callback<TargetWithdrawBean>)

    // ---- red-packet rain (RedEnvelopRainFallingViewModel, RedEnvelopRainFragment) ----

    /** Today's red-packet rain: whether it falls, its coins, length, plays left and its cash. */
    fun redRainInfo(callback: ApiCallbacks.Callback<RedFallInfoBean>)

    /** A round was played: one play fewer; the answer is the rain's info after it. */
    fun redRainConsume(callback: ApiCallbacks.Callback<RedFallInfoBean>)

    /** The round's [gold] coins (its end: [clickCount] 1 by a tap, 0 by the clock) added to the rain's. */
    fun redRainResult(gold: Int, clickCount: Int, callback: ApiCallbacks.Callback<RedUpdateInfoBean>)

    /** Withdraws the rain's cash [tid] of [money] to [payType] ("1" WeChat, "2" Alipay); [flag] "2" pays out. */
    fun redRainWithdraw(money: String, tid: String, type: String, flag: String, payType: String,
                        callback: ApiCallbacks.Callback<WithdrawResult>)
    // ---- wallet of the answer module (UserWalletPresenter) ----

    /** The wallet: balance, normal and level amounts, the bound WeChat, today's captcha allowance. */
    fun userWallet(callback: ApiCallbacks.Callback<UserWalletBean>)

    /** A wallet withdrawal of amount [withdrawId] to WeChat: prepay "1" checks it, "2" pays it out. */
    fun userWalletWithdraw(withdrawId: String, prepay: String, callback: ApiCallbacks.Callback<UserWithdrawResultBean>)

    /** A captcha check failed: whether today's checks are used up. */
    fun reportCaptchaFailed(callback: ApiCallbacks.Callback<YiDunVerifyErrorBean>)

    /** The home's data: the user's balances and icons, the header tasks, the tasks, the short video and the cards. */
    fun homeData(callback: ApiCallbacks.Callback<HomeDataBean>)

    /** The coins of home task [taskId] of the list [position] (AuthEventKeys); the answer's gold is the coins given. */
    fun claimTaskGold(position: Int, taskId: Int, callback: ApiCallbacks.Callback<GoldBean>)

    // ---- the "win a thousand" (赢千元) challenge page (AnswerWinHomeViewModel) ----

    /** The challenge home: status, sign-ups used, the round's progress and time left, lives, bound accounts. */
    fun answerWinHome(callback: ApiCallbacks.Callback<AnswerWinHomeBean>)

    /** The challenge's withdraw tiers and the feed of recent withdrawals. */
    fun answerWithdrawInfo(callback: ApiCallbacks.Callback<WithdrawInfoBean>)

    /** Signs up for a new round: "1" when one started, "0" when none may start. */
    fun answerSignUp(callback: ApiCallbacks.Callback<String>)

    /** The free energy claim: the lives are full again. */
    fun answerTakeLives(callback: ApiCallbacks.Callback<TakeLivesBean.Result>)

    /** The outcome of the last round and the sign-ups left. */
    fun answerChallengeResult(callback: ApiCallbacks.Callback<AnswerQYResultBean.Result>)

    /** Starts the challenge over once every sign-up has failed. */
    fun answerRestartChallenge(callback: ApiCallbacks.Callback<Any>)

    /** The withdrawal of tier [withdrawId] to [payType] ("1" WeChat, "2" Alipay): [type] "1" checks it, "2" pays it. */
    fun answerWithdraw(type: String, withdrawId: String, payType: String, callback: ApiCallbacks.Callback<WithdrawResultBean.Result>)

    /** Pays the prize of a passed challenge to [payType] ("1" WeChat, "2" Alipay). */
    fun answerPrizeWithdraw(payType: String, callback: ApiCallbacks.Callback<Any>)

    /** A failed captcha check of the challenge withdrawal: whether today's checks are used up. */
    fun answerCaptchaFailed(callback: ApiCallbacks.Callback<com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean.Result>)

    /** Binds the WeChat account that [code] (WeChat's answer to a login) stands for. */
    fun bindWechat(code: String, callback: ApiCallbacks.Callback<WechatBean>)

    // ---- the home's floats and sign-in (NewHomeStepFragment through HomePresenter) ----

    /** The week of the daily sign-in: each day's coins, which day is today, the videos it asks for. */
    fun signInWeek(callback: ApiCallbacks.Callback<SignInDataHomeBean>)

    /** Signs today ([day] of the week) in: the answer's gold is the day's coins. */
    fun signIn(day: Int, callback: ApiCallbacks.Callback<GoldBean>)

    /** The flow reward of a watched video of the home's red-packet float, doubled for the [did] that the last one gave. */
    fun flowReward(did: String?, callback: ApiCallbacks.Callback<GoldBean>)

    /** The money that the home offers to withdraw. */
    fun homeWithdrawInfo(callback: ApiCallbacks.Callback<HomeWithdrawMoneyInfo>)

    // ---- the idiom quiz page (AnswerIdiomThousandViewModel) ----

    /** The quiz page: red packets left, the lives, the user's money and level, the round's progress and status. */
    fun answerPage(callback: ApiCallbacks.Callback<AnswerPageBean>)

    /** The question of the user's level: an idiom with blanks, the options that fill them, its meaning. */
    fun answerQuestion(callback: ApiCallbacks.Callback<QuestionIdiomBean>)

    /** Checks [answer], the idiom as filled in, of question [questionNum]: a right one passes the level, a wrong one costs a life. */
    fun answerSubmit(questionNum: Int, answer: String, callback: ApiCallbacks.Callback<AnswerResultBean>)

    /** One life more (up to full lives). */
    fun answerAddLife(callback: ApiCallbacks.Callback<LiveBean>)

    /** The quiz's red packets, opened or not. */
    fun answerRedList(callback: ApiCallbacks.Callback<List<AnswerRedBean>>)

    /** Opens red packet [index]: its money goes to the user's. */
    fun answerOpenRed(index: String, callback: ApiCallbacks.Callback<RedPackageBean>)
}
