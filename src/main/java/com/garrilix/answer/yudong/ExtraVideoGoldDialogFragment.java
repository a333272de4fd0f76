/*
 * initView hides the whole view, wires both buttons, asks the view model for the reward and turns
 * the page's loading on; showCoin then fills the texts and progress bar, shows the view and turns
 * the loading off.
 */
package com.garrilix.answer.yudong;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrilix.answer.R;
import com.garrilix.common.bean.tx.WithdrawCoinBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.RefreshWithdrawCoinEvent;
import com.garrilix.common.widget.bar.StripeProgressBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.ClickAspect;

/**
 * The gold reward after a video of the extra withdrawal: the coins earned, the user's money and
 * the progress towards the next withdrawal. Both buttons take the reward and close the dialog.
 * A click goes through ClickAspect with an ExtraVideoClickClosure, whose run calls handleClick.
 */
public class ExtraVideoGoldDialogFragment extends BaseYDDialogFragment implements View.OnClickListener {

    /**
     * Describes onClick (public, one View parameter v, returning void) for the join point each
     * click builds.
     */
    private static final JoinPoint.StaticPart clickStaticPart;

    static {
        Factory factory = new Factory("ExtraVideoGoldDialogFragment.java", ExtraVideoGoldDialogFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.answer.yudong.ExtraVideoGoldDialogFragment",
                        "android.view.View", "v", "", "void"), 0);
    }

    private YunDongCoinViewModel viewModel;

    public static ExtraVideoGoldDialogFragment create() {
        return new ExtraVideoGoldDialogFragment();
    }

    /**
     * Either button ends here: posts RefreshWithdrawCoinEvent, then dismisses allowing state loss,
     * so the close goes through even after the host saved its state.
     */
    static void handleClick(ExtraVideoGoldDialogFragment fragment, View view, JoinPoint joinPoint) {
        EventBus.getDefault().post(new RefreshWithdrawCoinEvent());
        fragment.dismissDialog(true);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        // The fragment, the clicked view and the join point: the three values handleClick takes.
        Object[] args = {this, v, joinPoint};
        ClickAspect.aspectOf().aroundClick(new ExtraVideoClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_nine_lottery_random_gold_result;
    }

    @Override
    protected void initView(View view) {
        title = "额外提现-看视频得金币";
        logTag = "ExtraVideoGoldDialog";
        // Hidden until showCoin has the reward, so no blank values show while the request runs.
        rootView.setVisibility(View.GONE);
        view.findViewById(R.id.ivDouble).setVisibility(View.GONE);
        view.findViewById(R.id.tagLay).setVisibility(View.GONE);
        TextView button = view.findViewById(R.id.doubleBtnIv);
        button.setText("开心收下");
        closeImg = view.findViewById(R.id.closeIv);
        closeImg.setOnClickListener(this);
        button.setOnClickListener(this);
        viewModel = new YunDongCoinViewModel();
        // Bound to the view's lifecycle, so no update reaches rootView after the view is
        // destroyed.
        viewModel.getWithdrawCoinLiveData().observe(getViewLifecycleOwner(), this::showCoin);
        // Reward type 1 is the normal one (2 is doubled, per YunDongCoinViewModel), asked for
        // scene extra_video.
        viewModel.fetchWithdrawCoin(1, "extra_video");
        setLoading(true);
    }

    private void showCoin(WithdrawCoinBean bean) {
        // A null reward returns early: the dialog stays hidden and the loading stays on.
        if (bean == null) {
            return;
        }
        TextView goldTv = rootView.findViewById(R.id.goldTv);
        // An empty reward_text falls back to dialog_gold filled with the coin count, e.g. gold 50
        // fills in "50"; either text is read as HTML.
        goldTv.setText(Html.fromHtml(TextUtils.isEmpty(bean.getReward_text())
                ? getString(R.string.dialog_gold, "" + bean.getGold()) : bean.getReward_text()));
        TextView userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        userMoneyTv.setText(bean.getUserMoney() + "元");
        StripeProgressBar progressBar = rootView.findViewById(R.id.progress);
        // jindu_num is taken as a percent: with max 100, a value of 40 fills 40% of the bar.
        progressBar.setMax(100);
        progressBar.setProgress(bean.getJindu_num());
        EventBus.getDefault().post(new GoldUpdateEvent());
        rootView.setVisibility(View.VISIBLE);
        setLoading(false);
    }
}
