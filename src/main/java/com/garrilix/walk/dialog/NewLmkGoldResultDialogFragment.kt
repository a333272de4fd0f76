/*
 * Shows a reward result popup for a GoldBean and sends the user to withdrawal, a rewarded video or
 * a plain close. setData copies the bean, did and reward type before the view is built. initView
 * uses two tests, whether user_money is at least 0.01 and whether did is empty, to pick the title,
 * button label, animation and ad icon. onClick repeats the same tests to choose its action, so the
 * label matches what happens. Every exit goes through finishWithRewards, which dismisses and posts
 * home refresh events, while trackClick reports an analytics label chosen by the same branches.
 * Page timing starts in initView and ends in onDismiss.
 */
package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.DialogCloseEvent
import com.garrilix.common.event.DialogStateEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.view.NewHomeStepView
import org.greenrobot.eventbus.EventBus
import unnamed.DelayUtils
import unnamed.DelayedTask
import unnamed.DialogManager
import unnamed.GoldRewardListener
import unnamed.EventReporter

class NewLmkGoldResultDialogFragment : BaseDialogFragment() , View.OnClickListener {
    private var goldBean: GoldBean? = null
    private var hongbao: String? = null
    private var money: String? = null
    private var taskId: String? = null
    /**
     * Receives onDoubleReward(1) when the user takes the withdrawal path.
     */
    private var listener: GoldRewardListener? = null
    private var canDouble: Boolean = false
    /**
     * Reward type from setData, passed on in RefreshHomeEvent when the dialog finishes.
     */
    private var rewardType: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.dialog_hong_bao_gold
    }

    fun setListener(listener: GoldRewardListener) {
        this.listener = listener
    }

    fun setData(data: GoldBean, type: Int, moduleType: String?) {
        var did = data.did
        // hongbao and money are kept as strings; initView only checks money for emptiness, while
        // hongbao is the amount it shows.
        this.hongbao = data.hongbao.toString() + ""
        this.money = data.money.toString() + ""
        // A literal "null" string for did is cleared to empty, so the empty-did branches treat it
        // as no did.
        if (did == "null") {
            did = ""
        }
        this.did = did
        this.rewardType = type
        goldBean = data
        module_type = moduleType
    }

    private fun trackClick(isCloseClick: Boolean) {
        // The label mirrors the branch onClick took, and whether did is empty picks the 翻倍奖励 or
        // 首次奖励 prefix.
        if (isCloseClick) {
            if (TextUtils.isEmpty(did)) {
                EventReporter.onEvent(
                        AppConstants.MODULE_NAME,
                        "redpacket-click",
                        "redpacket-popup-click",
                        "翻倍奖励-关闭"
                )
            } else {
                EventReporter.onEvent(
                        AppConstants.MODULE_NAME,
                        "redpacket-click",
                        "redpacket-popup-click",
                        "首次奖励-关闭"
                )
            }
        } else {
            // A null bean counts as 0.0 and falls to the below-threshold labels; for example,
            // user_money 0.005 with a did set gives 首次奖励-翻倍 plus the Redpacket-dehbclick event.
            if ((if (goldBean != null) goldBean!!.user_money else 0.0) >= 0.01) {
                if (TextUtils.isEmpty(did)) {
                    EventReporter.onEvent(
                            AppConstants.MODULE_NAME,
                            "redpacket-click",
                            "redpacket-popup-click",
                            "翻倍奖励-立即提现"
                    )
                } else {
                    EventReporter.onEvent(
                            AppConstants.MODULE_NAME,
                            "redpacket-click",
                            "redpacket-popup-click",
                            "首次奖励-立即提现"
                    )
                }
            } else {
                if (TextUtils.isEmpty(did)) {
                    EventReporter.onEvent(
                            AppConstants.MODULE_NAME,
                            "redpacket-click",
                            "redpacket-popup-click",
                            "翻倍奖励-关闭"
                    )
                } else {
                    EventReporter.onEvent(
                            AppConstants.MODULE_NAME,
                            "redpacket-click",
                            "redpacket-popup-click",
                            "首次奖励-翻倍"
                    )
                    EventReporter.getInstance().onEvent(AppConstants.MODULE_NAME, "Redpacket-dehbclick")
                }
            }
        }
    }


    private fun trackReward() {
        EventReporter.getInstance().onEvent(AppConstants.MODULE_NAME, "Redpacket-reward")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Ends the page timing that onPageStart opened at the end of initView, whichever path
        // dismissed the dialog.
        EventReporter.getInstance().onPageEnd(null, "lingmenkanjltc_view")
    }

    /**
     * Builds the rewarded-video request from taskId and the current did, then hands it to the base
     * class's showRewardVideo.
     */
    private fun requestRewardVideo() {
        val param = RewardVideoParam()
        param.type = 23001
        param.taskId = taskId
        param.position = AuthEventKeys.POSITION
        param.did = did
        showRewardVideo(param)
    }

    private fun finishWithRewards() {
        // Dismisses first and then notifies: GoldUpdateEvent goes out 300 ms later, while the home
        // refresh carrying rewardType and the dialog-state event are posted at once.
        super.dismissDialog(true)
        DelayUtils.postDelayed(object : DelayedTask() {
            override fun run() {
                EventBus.getDefault().post(GoldUpdateEvent())
            }
        }, 300)
        EventBus.getDefault().post(RefreshHomeEvent(true, rewardType))
        EventBus.getDefault().post(DialogStateEvent(true))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                // Only the close icon posts DialogCloseEvent, and it does so before the shared
                // finish steps.
                EventBus.getDefault().post(DialogCloseEvent())
                finishWithRewards()
                trackClick(true)
            }
            R.id.doubleBtnIv ->{
                //直接提现
                if ((goldBean?.user_money?:0.0) >= 0.01) {
                    canDouble = false
                    listener?.onDoubleReward(1)
                    finishWithRewards()
                } else if (TextUtils.isEmpty(did)) {
                    finishWithRewards()
                    if (!TextUtils.isEmpty(module_type)) {
                        EventBus.getDefault().post(GoldCloseEvent(module_type, true))
                    }
                } else {
                    canDouble = false
                    // With a did, the video is requested and the dialog is then dismissed in the
                    // same click.
                    requestRewardVideo()
                    EventReporter.getInstance().onEvent(mContext, "count_click_lmk_hb_double")
                    finishWithRewards()
                }
                // Runs after the branch and reads the same did and user_money, so the reported
                // label matches the action taken.
                trackClick(false)
            }
        }

    }

    override fun initView(view: View) {
        NewHomeStepView.canShowMoneyDialog = false
        DialogManager.setCanShow((DialogManager.getCanShow()))
        // The dim amount is applied only when both the dialog and its window exist; 0.85 darkens
        // the backdrop strongly.
        if (!(dialog == null || dialog!!.window == null)) {
            dialog!!.window!!.setDimAmount(0.85f)
        }
        pageName = "ShowGoldDialogFragment"
        val moneyTv = view.findViewById<TextView>(R.id.goldTv)

        val btnLay = view.findViewById<View>(R.id.doubleBtnLay)
        val btnIV = view.findViewById<View>(R.id.doubleBtnIv)
        val btnTv = view.findViewById<TextView>(R.id.doubleBtnTv)
        val fanbeiTv = view.findViewById<TextView>(R.id.doubleRewardTv)


        val userGoldTv = view.findViewById<TextView>(R.id.userGoldTv)
        val titleHintTv = view.findViewById<TextView>(R.id.titleHintTv)
        val btnAdIv = view.findViewById<View>(R.id.doubleBtnAdIv)
        closeIv = view.findViewById(R.id.closeIv)
        val userMoneyTipsTv = view.findViewById<TextView>(R.id.userMoneyTv)
        closeIv!!.setOnClickListener(this)
        // Only the button image and the close icon take clicks; the surrounding layout only
        // carries the animation.
        btnIV.setOnClickListener(this)
        // Withdrawal case: isLastOne switches the label to 明日可提现 with no animation; otherwise the
        // button shows the animated 立刻提现. The ad icon stays hidden either way.
        if ((if (goldBean != null) goldBean!!.user_money else 0.0) >= 0.01) {
            titleHintTv.text = "恭喜提现"
            if (goldBean != null && goldBean!!.isLastOne) {
                btnTv.text = "明日可提现"
                btnAdIv.visibility = View.GONE
            } else {
                btnLay.animation =
                        AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)

                btnTv.text = "立刻提现"
                btnAdIv.visibility = View.GONE
            }
        } else {
            // Below the threshold, tx_tips replaces the default minimum-withdrawal hint when it is
            // present.
            if (TextUtils.isEmpty(goldBean?.tx_tips)) {
                titleHintTv.text = "最低可提现0.01元"
            } else {
                titleHintTv.text = goldBean?.tx_tips.toString()
            }
            // With a did, the animated button and visible ad icon mark the video path that onClick
            // takes; without one, the static 开心收下 button just closes.
            if (TextUtils.isEmpty(did)) {
                btnLay.clearAnimation()
                btnTv.text = "开心收下"
                btnAdIv.visibility = View.GONE
            } else {
                btnLay.animation =
                        AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)

                btnTv.text = "领取大额红包"
                btnAdIv.visibility = View.VISIBLE
            }
        }

        if (TextUtils.isEmpty(goldBean?.fanbei_text)) {
            // INVISIBLE keeps the text's space, so the layout does not shift.
            fanbeiTv.visibility = View.INVISIBLE
        } else {
            fanbeiTv.visibility = View.VISIBLE
            fanbeiTv.text = goldBean?.fanbei_text
        }
        // A non-empty money string selects the hongbao amount, otherwise 1 is shown; for example,
        // hongbao 88 renders the dialog_money string with 88, parsed as HTML.
        if (!TextUtils.isEmpty(money)) {
            moneyTv.text =
                    Html.fromHtml(getString(R.string.dialog_money, "" + hongbao), Html.FROM_HTML_MODE_COMPACT)
        } else {
            moneyTv.text =
                    Html.fromHtml(getString(R.string.dialog_money, "1"), Html.FROM_HTML_MODE_COMPACT)
        }
        // Without a bean, both balance views show empty text.
        userGoldTv.text = if (goldBean != null) goldBean!!.user_hongbao.toString() + "" else ""
        userMoneyTipsTv.text = getString(
                R.string.dialog_user_money,
                if (goldBean != null) goldBean!!.user_money.toString() + "" else ""
        )
        // The reward event and the page start are reported each time the view is built.
        trackReward()

        EventReporter.getInstance().onPageStart(null, "lingmenkanjltc_view")
    }

    companion object {
        /**
         * Arguments stay empty, and initView reads the fields that setData fills, so setData has
         * to be called before the view is created or the default texts appear.
         */
        fun newInstance(): NewLmkGoldResultDialogFragment {
            val args = Bundle()
            val fragment = NewLmkGoldResultDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
