/*
 * Shows a gold-reward dialog from a GoldBean: a caller fills it through setGoldData, directly or
 * through showWithGold, which does so before show. bindView then draws the amount, the double
 * button, a corner tag and a progress bar from that GoldBean. It also adds the rewarded gold to
 * the "KEY_USER_GOLD" total in SpUtils, shows the total's yuan value, and posts GoldUpdateEvent
 * 300 ms later. Both buttons end in finishWithRefresh, which dismisses the dialog and, outside the
 * lottery screens, posts RefreshHomeEvent; the OnCloseListener gets an action code first.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRandomGoldResultBinding
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.plays.activity.CircleLotteryActivity
import com.garrilix.walk.plays.activity.LuckyRedActivity
import com.garrilix.walk.utils.GoldUtils
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import unnamed.DelayUtils
import unnamed.DelayedTask
import unnamed.DialogHelper
import unnamed.LogUtils
import unnamed.SpUtils

/**
 * 显示红包弹框
 */
class ShowYDGoldDialogFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Stays null until setGoldData runs; every read uses safe calls, so a dialog shown without
     * data treats remain and jindu_num as 0 and shows empty button text.
     */
    private var goldBean: GoldBean? = null

    // 金币
    private var goldText: String? = null

    // 奖励提示
    private var rewardText: String? = null

    // 刷新action
    private var refreshSource: Int = 0

    // 是否双倍
    private var doubleRequested = false

    /**
     * Receives 0 for the close icon, 2 when the double button is tapped with doubles remaining,
     * and 1 when it is tapped with none left.
     */
    private var closeListener: OnCloseListener? = null

    companion object {

        /**
         * Attaches an empty argument Bundle; all reward data arrives later through setGoldData.
         */
        fun newInstance(): ShowYDGoldDialogFragment {
            val args = Bundle()
            val fragment = ShowYDGoldDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> { //关闭
                closeListener?.onAction(0)
                // Only a non-empty module type produces a GoldCloseEvent.
                if (!TextUtils.isEmpty(module_type)) {
                    EventBus.getDefault().post(GoldCloseEvent(module_type, true))
                }
                finishWithRefresh()
            }
            R.id.doubleBtnLay -> { //点击双倍
                // The elvis binds tighter than the comparison, so a null bean or null remain
                // counts as 0 and takes the else branch.
                if (goldBean?.remain ?: 0 > 0) {
                    // Read by finishWithRefresh, which then posts the refresh only if the bean is
                    // marked as double.
                    doubleRequested = true
                    closeListener?.onAction(2)
                } else {
                    closeListener?.onAction(1)
                }
                finishWithRefresh()
            }
        }
    }

    /**
     * Example: max 100 and progress 35 give scale 0.35, and on a 400-pixel-wide bar barWidth is
     * 140, a value that is only logged. max is the divisor, and bindView always passes 100.
     */
    private fun updateProgress(binding: DialogRandomGoldResultBinding, max: Int, progress: Int) {
        binding.progress.max = max
        binding.progress.progress = progress
        val scale: Double = progress.toDouble() / max
        val barWidth = (binding.progress.width * scale).toInt()
        LogUtils.d("ShowYDGoldDialogFragment-", "binding.progress.progressBarWidth=${binding.progress.getProgressBarWidth()}")
        LogUtils.d("ShowYDGoldDialogFragment-", "scale=$scale")
        LogUtils.d("ShowYDGoldDialogFragment-", "binding.progress.width=${binding.progress.width}")
        LogUtils.d("ShowYDGoldDialogFragment-", "barWidth=$barWidth")
        // 进度条宽度确定后同步进度区域宽度
        binding.progress.getProgressBarWidth { progressBarWidth ->
            val layoutParams = binding.progressLay.layoutParams
            // The width of progressLay comes from the value handed to the callback, not from
            // barWidth; a view without layout params is left unchanged.
            layoutParams?.let {
                it.width = progressBarWidth
                binding.progressLay.layoutParams = it
            }
        }
    }

    /**
     * 带刷新结束
     */
    private fun finishWithRefresh() {
        // The dialog is dismissed before any event is posted, whichever branch follows.
        super.dismissDialog(true)
        // Inside LuckyRedActivity or CircleLotteryActivity no RefreshHomeEvent is sent; only the
        // home gold-animation flag is turned off.
        if (activity != null && (activity is LuckyRedActivity || activity is CircleLotteryActivity)) {
            NewHomeStepView.canShowGoldAnimation = false
        } else {
            LogUtils.i("刷新首页1414", "")
            // If no double was requested the refresh is always posted; if one was requested, it is
            // posted only when isIs_double is true.
            if (doubleRequested) {
                if (goldBean?.isIs_double == true) {
                    EventBus.getDefault().post(RefreshHomeEvent(true, refreshSource))
                }
            } else {
                EventBus.getDefault().post(RefreshHomeEvent(true, refreshSource))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_random_gold_result

    override fun bindView(view: View) {
        // Without a dialog or window, bindView returns before any listener, text or stored gold is
        // set.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setDimAmount(0.85f)
        DialogHelper.onShow(DialogHelper.getInstance())
        val binding: DialogRandomGoldResultBinding = DialogRandomGoldResultBinding.bind(view) ?: return
        // The close icon goes into the base class field closeView and shares this class's click
        // handler with the double button.
        closeView = binding.closeIv
        val doubleBtnLay = binding.doubleBtnLay
        val ivDouble = binding.ivDouble
        val goldTv = binding.goldTv
        val guideFingerLay = binding.guideFingerLay.guideFingerContainer

        closeView.setOnClickListener(this)
        doubleBtnLay.setOnClickListener(this)
        // With no doubles left the pulsing animation is cleared and the double icon and finger
        // guide are hidden; the button text still comes from btn_text.
        if ((goldBean?.remain ?: 0) <= 0) {
            doubleBtnLay.clearAnimation()
            binding.doubleBtnText.text = goldBean?.btn_text ?: ""
            ivDouble.gone()
            guideFingerLay.gone()
        } else {
            binding.doubleBtnText.text = goldBean?.btn_text ?: ""
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)
            doubleBtnLay.animation = animation
            ivDouble.visible()
            guideFingerLay.visible()
            val cashRedTipsTv = binding.guideFingerLay.cashRedTipsTv
            cashRedTipsTv.gone()
        }
        // invisible rather than gone keeps the tag's space in the layout when jiaobiao_text is
        // empty.
        if (TextUtils.isEmpty(goldBean?.jiaobiao_text)) {
            binding.tagLay.invisible()
        } else {
            binding.tagLay.visible()
            binding.jiaobiaoTv.text = goldBean?.jiaobiao_text
        }
        // runCatching swallows any exception while building the HTML, leaving goldTv with its
        // layout text.
        runCatching {
            // With no reward_text the gold amount is formatted into R.string.dialog_new_gold;
            // otherwise reward_text itself is rendered as HTML.
            if (TextUtils.isEmpty(rewardText)) {
                goldTv.text = Html.fromHtml(getString(R.string.dialog_new_gold, "$goldText"))
            } else {
                goldTv.text = Html.fromHtml(rewardText)
            }
        }
        // 显示的金币转人民币
        val newUserGold = GoldUtils.toInt(SpUtils.getString("KEY_USER_GOLD", "0")) + GoldUtils.toInt(goldText)
        // The stored total grows every time bindView runs: a stored "1200" plus a goldText of
        // "300" gives 1500, which is written back and converted to yuan below.
        SpUtils.putString("KEY_USER_GOLD", newUserGold.toString())

        val goldToRmb = GoldUtils.goldToRmb(newUserGold)
        binding.goldToRmbTv.text = "${goldToRmb}元"
        LogUtils.d("ShowYDGoldDialogFragment-", "newUserGold =$newUserGold")
        LogUtils.d("ShowYDGoldDialogFragment-", "goldToRmbText =$goldToRmb")

        // jindu_num acts as a percentage because the bar's max is fixed at 100.
        val jinduNum = goldBean?.jindu_num ?: 0
        binding?.apply {

            // post defers the update until after the bar has been laid out, so its width is no
            // longer 0 when updateProgress reads it.
            progress.post {
                updateProgress(binding, 100, jinduNum)
            }
        }

        // GoldUpdateEvent goes out through DelayUtils 300 ms after binding, not immediately.
        DelayUtils.postDelayed(object : DelayedTask() {
            override fun run() {
                EventBus.getDefault().post(GoldUpdateEvent())
            }
        }, 300)
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        closeListener = listener
    }

    fun showWithGold(
        manager: FragmentManager,
        tag: String?,
        goldBean: GoldBean,
        refreshSource: Int,
        moduleType: String?,
    ) {
        // The data must be set before show, because bindView reads it when the view is created.
        setGoldData(goldBean, refreshSource, moduleType)
        super.show(manager, tag)
    }

    fun setGoldData(
        goldBean: GoldBean,
        refreshSource: Int,
        moduleType: String?,
    ) {
        this.goldBean = goldBean
        // gold is kept as text; bindView both formats it into the string resource and parses it
        // with GoldUtils.toInt.
        goldText = goldBean.gold.toString()
        this.refreshSource = refreshSource
        this.module_type = moduleType
        this.rewardText = goldBean.reward_text
    }

    /**
     * Only stored and returned here; nothing in this class reads it to block dismissal.
     */
    private var dismissEnabled: Boolean = true

    fun setDismissEnabled(dismissEnabled: Boolean) {
        this.dismissEnabled = dismissEnabled
    }

    fun isDismissEnabled(): Boolean = dismissEnabled

    interface OnCloseListener {
        fun onAction(type: Int)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
