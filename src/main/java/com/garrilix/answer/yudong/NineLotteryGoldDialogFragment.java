/*
 * Shows the reward dialog after a nine-lottery result: earned gold, the user's money, and a
 * progress bar with an index view sized to the bar. initView hides the root and starts loading. It
 * asks YunDongCoinViewModel for withdraw-coin data in mode 1 or 2, depending on isExtraVideoResult
 * and isContinue, and observes the LiveData. updateWithdrawCoin, or onFetchGoldSuccess for a
 * GoldBean, then fills the views, reveals the root and ends loading. A click goes through
 * ClickAspect.aroundClick with a NineLotteryClickClosure, whose run calls handleClick.
 * handleClick posts refresh events, dismisses the dialog, then calls the listener.
 */
package com.garrilix.answer.yudong;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.garrilix.answer.R;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.tx.WithdrawCoinBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.RefreshWithdrawCoinEvent;
import com.garrilix.common.event.LoadingEvent;
import com.garrilix.common.event.RefreshUserEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.widget.bar.StripeProgressBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.ClickAspect;
import unnamed.DelayedTask;
import unnamed.DelayUtils;
import unnamed.LogUtils;
import unnamed.NumberUtils;
import unnamed.SpUtils;
import unnamed.EventReporter;
import unnamed.StatusBarUtils;

public class NineLotteryGoldDialogFragment extends BaseYDDialogFragment implements View.OnClickListener {

    /**
     * Describes the onClick(View) method execution. It is built once in the static block, and each
     * onClick uses it to create a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        initJoinPoints();
    }

    /**
     * Both flags are read in initView and in handleClick, so set them before the view is created.
     * When either is true, the double badge is hidden, mode 2 is requested, and the double button
     * closes instead of asking for a video.
     */
    public boolean isExtraVideoResult;
    public boolean isContinue;

    public NineLotteryGoldDialogFragment() {
    }

    /**
     * May stay null; every call site checks before use.
     */
    private ResultActionListener listener;
    private FrameLayout tagLayout;
    private TextView tagTv;
    private TextView doubleBtn;
    private TextView goldTv;
    private TextView userGoldTv, userMoneyTv;
    private ImageView doubleImage;
    private String coinType;
    /**
     * Cached gold total, read once in initView from "KEY_USER_GOLD" with "0" as the default.
     * onFetchGoldSuccess adds to this value rather than to the last value it stored.
     */
    private String userGoldText;
    private YunDongCoinViewModel viewModel;

    /**
     *接口
     */
    public interface ResultActionListener {
        void onDoubleVideo();
        void onClose();
    }

    /**
     * Fills the dialog from LiveData data. A null bean returns early, which leaves the root hidden
     * and loading on. The reward line uses the bean's reward HTML when it is non-empty, otherwise
     * dialog_gold formatted with the gold amount.
     */
    private void updateWithdrawCoin(WithdrawCoinBean bean) {
        if (bean == null) {
            return;
        }
        tagTv.setText(bean.getJiaobiao_text());
        doubleBtn.setText(bean.getBtn_text());

        int gold = bean.getGold();

        // GoldUpdateEvent is posted 300 ms later so subscribers refresh their gold display.
        DelayUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300);

        if (TextUtils.isEmpty(bean.getReward_text())) {
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, "" + gold)));
        } else {
            // If building the reward text throws, the exception is printed and goldTv keeps its
            // previous text.
            try {
                goldTv.setText(Html.fromHtml(bean.getReward_text()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (userGoldTv != null && userMoneyTv != null) {
            userGoldTv.setText(String.valueOf(bean.getUserGold()));
            userMoneyTv.setText(getString(R.string.dialog_user_money, bean.getUserMoney().toString()));

        }
        // A local view looked up from rootView receives the money value with the "元" suffix.
        TextView userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        userMoneyTv.setText(bean.getUserMoney().toString() + "元");
        // The bar's max is set to 100 below, so jindu_num is read as a percentage; for example, 40
        // fills 40% of the bar.
        int progressNum = bean.getJindu_num();
        StripeProgressBar progressBar = rootView.findViewById(R.id.progress);

        // Posted to the bar's queue, so max and progress are applied after this call returns. The
        // bar then reports a width, which is copied onto progressIndexView.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(100);
                progressBar.setProgress(progressNum);

                progressBar.getProgressBarWidth();
                View progressIndexView = rootView.findViewById(R.id.progressIndexView);
                ViewGroup.LayoutParams layoutParams = progressIndexView.getLayoutParams();
                progressBar.getProgressBarWidth(new StripeProgressBar.StripeProgressBarListener() {
                    @Override
                    public void getProgressBarWidth(int width) {
                        // If the index view has no layout params, its width is left unchanged.
                        if (layoutParams != null) {
                            layoutParams.width = width;
                            progressIndexView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        });
        // The root was hidden in initView; it is shown only once data has been applied.
        rootView.setVisibility(View.VISIBLE);

        setLoading(false);
    }


    /**
     * The arguments bundle is empty; callers set the flags and the listener on the returned
     * instance.
     */
    public static NineLotteryGoldDialogFragment newInstance() {
        NineLotteryGoldDialogFragment fragment = new NineLotteryGoldDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Actual click handling, invoked through the click aspect's closure.
    static final void handleClick(NineLotteryGoldDialogFragment fragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.closeIv) {
            fragment.postRefreshEvents();
            ResultActionListener listener = fragment.listener;
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.doubleBtnIv) {
            fragment.postRefreshEvents();
            Log.e("devtag", "isContinue:" + fragment.isContinue);
            Log.e("devtag", "isExtraVideoResult:" + fragment.isExtraVideoResult);
            if (!fragment.isContinue && !fragment.isExtraVideoResult) {
                ResultActionListener listener = fragment.listener;
                if (listener != null) {
                    listener.onDoubleVideo();
                }
            } else {
                ResultActionListener listener = fragment.listener;
                if (listener != null) {
                    listener.onClose();
                }
            }
            EventReporter.getInstance().onEvent(fragment.pageName, "count_click_jb_double");
        }
    }

    /**
     * Builds the static part for the public void onClick(View v) execution of this class. onClick
     * needs it to make each JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NineLotteryGoldDialogFragment.java", NineLotteryGoldDialogFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.answer.yudong.NineLotteryGoldDialogFragment", "android.view.View",
                        "v", "", "void"), 247);
    }

    /**
     * Shows loading, asks the home page, withdraw coin and user data to refresh, then dismisses.
     * This runs on both buttons and on a fetch failure while showing.
     */
    private void postRefreshEvents() {
        EventBus.getDefault().post(new LoadingEvent(true));
        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
        EventBus.getDefault().post(new RefreshWithdrawCoinEvent());
        EventBus.getDefault().post(new RefreshUserEvent());
        dismissDialog(true);
    }

    @Override
    public void onClick(View v) {
        // The click is not handled here. The fragment, view and join point are wrapped in a
        // closure for ClickAspect.aroundClick, and handleClick runs only when that closure is
        // invoked.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect dispatcher = ClickAspect.aspectOf();
        // The order must match the casts in NineLotteryClickClosure.run: fragment, then view, then
        // join point.
        Object[] args = {this, v, joinPoint};
        dispatcher.aroundClick(new NineLotteryClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the loading state that postRefreshEvents sets with LoadingEvent(true).
        EventBus.getDefault().post(new LoadingEvent(false));

    }

    @Override
    protected void initView(View view) {
        StatusBarUtils.setTransparentStatusBar(getActivity());
        title = "运动红包-领金币";
        if (getDialog() != null && getDialog().getWindow() != null) getDialog().getWindow().setDimAmount(0.85f);
        // Stays hidden until updateWithdrawCoin or onFetchGoldSuccess fills the views.
        rootView.setVisibility(View.GONE);
        logTag = "JLGoldDialogFragment";

        goldTv = view.findViewById(R.id.goldTv);
        doubleBtn = view.findViewById(R.id.doubleBtnIv);
        doubleImage = view.findViewById(R.id.ivDouble);
        closeImg = view.findViewById(R.id.closeIv);
        userMoneyTv = view.findViewById(R.id.userMoneyTv);
        tagLayout = view.findViewById(R.id.tagLay);
        tagTv = view.findViewById(R.id.tagTv);
        userGoldText = SpUtils.getString("KEY_USER_GOLD", "0");
        coinType = "withdraw_coin";
        // Hiding the badge and double image here matches handleClick, where the double button only
        // closes when either flag is set.
        if (isExtraVideoResult || isContinue) {
            doubleImage.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        } else {
            doubleImage.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
        }

        // The fetch is requested only when pageName is set: mode 2 for extra-video or continue,
        // mode 1 otherwise, both tagged "nine_lottery".
        if (viewModel == null) {
            viewModel = new YunDongCoinViewModel();
        }
        if (pageName != null) {

            if ("jlvideo".equals(coinType)) {
                coinType = "video";
            }
            if (isExtraVideoResult || isContinue) {
                viewModel.fetchWithdrawCoin(2, "nine_lottery");
            } else {
                viewModel.fetchWithdrawCoin(1, "nine_lottery");
            }

        }
        // Bound to the view lifecycle, so updates stop arriving once the view is destroyed.
        viewModel.getWithdrawCoinLiveData().observe(getViewLifecycleOwner(), new Observer<WithdrawCoinBean>() {
            @Override
            public void onChanged(WithdrawCoinBean bean) {
                updateWithdrawCoin(bean);
            }
        });


        closeImg.setOnClickListener(this);
        doubleBtn.setOnClickListener(this);
        // Stays on until updateWithdrawCoin or onFetchGoldSuccess calls setLoading(false).
        setLoading(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_nine_lottery_random_gold_result;
    }

    public void setActionListener(ResultActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFetchGoldFail(String errMsg) {
        setLoading(true);
        if (isReleased()) return;
        if ("done".equals(errMsg)) {
            ToastHelper.show("今日任务已全部完成，请明天再来");
        }
        if (isShowing) {
            postRefreshEvents();
        }
        Log.e(logTag, "onFetchGoldFail errMsg = " + errMsg + " mType = " + coinType + " isShowing = " + isShowing);
        super.onFetchGoldFail(errMsg);
    }

    @Override
    public void onFetchGoldSuccess(GoldBean goldBean, String msg) {

        // Results that arrive after release, while hidden, when not added, without a root, or with
        // a null bean are dropped.
        if (isReleased() || !isShowing) {
            return;
        }

        if (!isAdded() || rootView == null || goldBean == null) {
            return;
        }
        int gold = goldBean.getGold();
        LogUtils.d(logTag, "onFetchGoldSuccess gold = " + gold + " , msg = " + msg);


        // For "local" or "double", the button shows the accept label and the double image is
        // hidden; any other message is stored in message.
        if ("local".equals(msg) || "double".equals(msg)) {
            if (doubleBtn != null) {
                doubleBtn.clearAnimation();
                doubleBtn.setText("开心收下");
                doubleImage.clearAnimation();
                doubleImage.setVisibility(View.GONE);
            }

        } else {
            this.message = msg;
        }


        // The earned gold is added to the cached text and written back. For example, a cached
        // "100" with gold 20 stores "120".
        int userGold = NumberUtils.parseInt(userGoldText) + gold;


        SpUtils.putString("KEY_USER_GOLD", String.valueOf(userGold));

        DelayUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300);

        if (TextUtils.isEmpty(goldBean.getReward_text())) {
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, "" + gold)));
        } else {
            try {
                goldTv.setText(Html.fromHtml(goldBean.getReward_text()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (userGoldTv != null && userMoneyTv != null) {
            userGoldTv.setText(String.valueOf(userGold));
            userMoneyTv.setText(getString(R.string.dialog_user_money, "" + goldBean.getUser_money()));
        }
        TextView userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        userMoneyTv.setText(goldBean.getUser_money() + "元");
        // The progress bar is filled the same way as in updateWithdrawCoin, with jindu_num on a
        // 0–100 scale.
        int progressNum = goldBean.getJindu_num();
        StripeProgressBar progressBar = rootView.findViewById(R.id.progress);

        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(100);
                progressBar.setProgress(progressNum);

               progressBar.getProgressBarWidth();
                View progressIndexView = rootView.findViewById(R.id.progressIndexView);
                ViewGroup.LayoutParams layoutParams = progressIndexView.getLayoutParams();
                progressBar.getProgressBarWidth(new StripeProgressBar.StripeProgressBarListener() {
                    @Override
                    public void getProgressBarWidth(int width) {
                        if (layoutParams != null) {
                            layoutParams.width = width;
                            progressIndexView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        });
        rootView.setVisibility(View.VISIBLE);

        // Ends the loading state started in initView.
        setLoading(false);
    }
}
