/*
 * Drives a wallet screen: it inflates a layout, asks the presenter for wallet data, and renders a
 * three-column grid of normal withdrawal amounts plus a list of level-gated withdrawals. Every
 * withdrawal goes through withdraw, which calls canWithdraw to check balance, WeChat binding,
 * captcha, phone verification and account status in that order, showing a status dialog or
 * starting a verification for the first check that fails. The presenter answers through the public
 * callbacks (updateWallet, onWithdrawResult, onWithdrawFailed, onVerifySuccess, onWechatBound,
 * onPhoneVerified), which update walletBean or selectedRule and often re-enter withdraw.
 * walletBean, selectedRule and firstSubmit are the state these paths share. onCreateView must run
 * before any data callback, because binding uses the views it creates.
 */
package com.garrilix.answer.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.answer.R;
import com.garrilix.answer.widget.TextProgressBar;
import com.garrilix.common.app.AppConstants;
import com.garrilix.common.app.AppExitHelper;
import com.garrilix.common.auth.yidun.YiDunHelper;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.ccy.RuleBean;
import com.garrilix.common.bean.tx.UserWalletBean;
import com.garrilix.common.bean.tx.UserWalletItemBean;
import com.garrilix.common.bean.tx.UserWalletRuleListBean;
import com.garrilix.common.bean.tx.UserWithdrawResultBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.withDrawSuccessEvent;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.common.event.AuthEventKeys;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.utils.AdUtils;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.MoneyUtils;
import com.garrilix.common.utils.RouterUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.StrokeTextView;
import com.garrilix.common.widget.XGridLayoutManager;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonRecyclerAdapter;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogUtils;
import unnamed.SpUtils;
import unnamed.UserWalletPresenter;
import unnamed.WalletCallback;

/**
 * A plain helper rather than a View subclass: it handles its own clicks for back, rules, normal
 * withdraw and the bottom button, and the host attaches the view returned by getRootView.
 */
public class UserWalletView implements View.OnClickListener {
    private String TAG = "UserWalletView";
    private FrameLayout rootLayout;
    /**
     * True means the next captcha-gated withdraw sends a pre-request with prepay "1" instead of
     * opening a captcha. onWithdrawResult clears it on the first prepay "1" answer and calls
     * withdraw(2). withdraw(1) sets it back to true.
     */
    private boolean firstSubmit = true;
    /**
     * Created once in startCaptcha and reused for every later captcha run.
     */
    private CaptchaListener captchaListener;
    UserWalletPresenter presenter;
    Activity activity;
    private WalletCallback callback;
    private TextView titleTv;
    private TextView subtitleTv;
    private TextView goldTv;
    private TextView normalTxTv;
    private RecyclerView gridRecyclerView;
    private RecyclerView speedRecyclerView;
    private TextView des2Tv;
    private TextView des3Tv;
    private TextView des4Tv;
    private View speedTxLayout;
    private StrokeTextView withdrawBtn;
    private PullRefreshLayout refreshLayout;

    /**
     * Latest wallet from the presenter; null until the first updateWallet, and several callbacks
     * reload the wallet instead of retrying when it is still null.
     */
    private UserWalletBean walletBean;
    private List<UserWalletRuleListBean> levelRuleList;
    CommonRecyclerAdapter<UserWalletRuleListBean> normalAdapter;
    private CommonRecyclerAdapter<UserWalletRuleListBean> speedAdapter;
    List<UserWalletRuleListBean> normalRuleList;
    /**
     * Rule the next withdraw acts on. It is set while the normal grid binds whichever item is
     * selected, by a normal withdrawal (to the chosen amount), or when a speed row is tapped.
     */
    UserWalletRuleListBean selectedRule;

    public UserWalletView(Activity activity, UserWalletPresenter presenter, WalletCallback callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }


    public void updateWallet(UserWalletBean mWallet) {
        // Every presenter callback starts with this guard, so late answers after the activity
        // finishes do nothing.
        if (isActivityGone()) return;
        walletBean = mWallet;
        bindWalletData();

    }

    public void submitWithdraw(String sence, String captcha_ticket) {
        if (isActivityGone()) return;
        if (presenter != null) {
            presenter.submitWithdraw(sence, captcha_ticket);
        }

    }

    /**
     * Setting the phone flag to 0 locally makes canWithdraw skip verifyPhone on the retry. With no
     * rule selected, the wallet is reloaded and the user is asked to try again.
     */
    public void onPhoneVerified() {
        if (isActivityGone()) return;
        if (selectedRule != null) {
            selectedRule.setIs_verify_phone(0);
            withdraw(1);
        } else {
            loadWallet();
            ToastHelper.show("恭喜认证成功，请继续提现！");
        }
    }

    public void showStatus(int status) {
        showStatusDialog(status, "");


    }


    /**
     * Stores the server's verify-out flag in walletBean, so later captcha-gated attempts in
     * canWithdraw show the stored tip instead of starting a captcha.
     */
    public void onYiDunVerifyError(YiDunVerifyErrorBean errBean) {
        LogUtils.d(TAG, "YiDunVerify reportYiDunVerifyErrorSuccess");
        if (isActivityGone()) return;
        if (null != errBean && null != walletBean) {
            boolean isCaptchaVerifyOut = errBean.isCaptchaVerifyOut();
            walletBean.setCaptcha_verify_out(isCaptchaVerifyOut);
            if (isCaptchaVerifyOut) {
                try {
                    // Destroying the captcha instance is best effort; any failure is only printed.
                    Captcha.getInstance().destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(errBean.getCaptchaVerifyOutText())) {
                String outText = errBean.getCaptchaVerifyOutText();
                walletBean.setCaptcha_verify_out_text(outText);
                ToastHelper.show(outText);
            }
            LogUtils.d(TAG, "YiDunVerify isCaptchaVerifyOut = " + isCaptchaVerifyOut + " tips = " + errBean.getCaptchaVerifyOutText());


        }
    }

    /**
     * Code 11007 opens the non-cancelable status 4 dialog and 11004 opens status 6 with the server
     * text. Any other code only shows an error toast.
     */
    public void onWithdrawFailed(int code, String msg) {
        if (isActivityGone()) return;
        if (code == 11007) {
            showStatusDialog(4, msg);
        } else if (code == 11004) {
            // 频率超限
            showStatusDialog(6, msg);
        } else {
            ToastHelper.show(msg);
        }

    }

    public void withdrawNormal() {
        // A normal withdrawal acts on the amount chosen in the grid, not on a level row tapped
        // before.
        if (normalRuleList != null) {
            for (UserWalletRuleListBean rule : normalRuleList) {
                if (rule.isSelect()) selectedRule = rule;
            }
        }
        withdraw(1);
    }

    public void onBindFailed() {
        if (isActivityGone()) return;
        ToastHelper.show("绑定失败！");
    }

    /**
     * Returns kotlin.Unit for use as a Kotlin lambda. A retry sends the user to the message auth
     * screen, not back into a captcha.
     */
    private kotlin.Unit onCaptchaRetry() {
        onAuthRequired("", "");
        return null;
    }

    /**
     * Inflates with no parent, then requests the wallet; updateWallet later fills the views found
     * here.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (activity == null) return;
        rootLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.view_user_wallet, null);
        initViews(rootLayout);
        loadWallet();
    }

    public void onWithdrawResult(UserWithdrawResultBean resultBean) {
        if (isActivityGone()) return;
        // Prepay "1" is the answer to a pre-request. Only the first such answer after firstSubmit
        // was set triggers withdraw(2). A second prepay "1" answer returns without action until
        // withdraw(1) resets the flag.
        if ("1".equals(resultBean.getPrepay())) {
            if (firstSubmit) {
                firstSubmit = false;
                withdraw(2);
            }
            return;
        } else {
            // Risk 2 opens the status 4 dialog, whose only button exits the app, and stops before
            // any success handling.
            if (resultBean.getRisk() == 2) {
                //风控被命中
                showStatusDialog(4, resultBean.getRisk_tips());
                return;
            }
        }

        // Status 5 makes the speed row show the in-transfer label with its button disabled. Only
        // speed rows read this status; the normal grid ignores it.
        if (selectedRule != null) {
            if (speedAdapter != null) {
                //先把本地状态改为正在转账
                selectedRule.setWithdraw_status(5);
                speedAdapter.notifyDataSetChanged();
            }

        }
        // Contact tips 1 shows the success dialog, whose button also leaves the screen; any other
        // value shows the generic status 2 dialog.
        if (resultBean.getContact_tips() == 1) {
            //提交成功
            showStatus(8);
        } else {
            showStatus(2);
        }
        // Notifies other subscribers that a withdrawal was accepted.
        EventBus.getDefault().post(new withDrawSuccessEvent());

    }

    /**
     * Clears the shared loading flag that startCaptcha sets.
     */
    public void hideLoading() {
        AppConstants.setCaptchaShowing(false);
    }

    public void onVisible() {
        showAdIfNeeded();
    }

    /**
     * Re-initialises the verifier so that a retry opens message auth, then shows the server
     * message.
     */
    public void onValidateError(String msg, int code) {
        if (isActivityGone()) return;
        YiDunHelper.getInstance().preVerify(activity, () -> {
            return onCaptchaRetry();
        });
        ToastHelper.show(msg);
    }

    public View getRootView() {
        return rootLayout;
    }

    /**
     * Clearing the captcha flag makes canWithdraw skip the captcha branch, so the re-entered
     * withdraw(1) can reach the real submission.
     */
    public void onVerifySuccess() {
        LogUtils.d(TAG, "YiDunVerify Success 服务端校验通过 ");
        if (isActivityGone()) return;
        if (selectedRule != null) {
            selectedRule.setIs_verify_captcha(false);
        }
        withdraw(1);
    }

    /**
     * @param status
     *                0、绑定微信号
     *                1、账户余额不足
     *                2、提交失败，请稍后再试，如有疑问，可联系客服。
     *                3、请先完成任务提现
     *                5、提现账号异常
     */
    public void showStatusDialog(int status, String msg) {
        // Status 4 cannot be dismissed by back or an outside tap, leaving exit or the close icon
        // as the ways out. Every other status is cancelable.
        CommonDialog commonDialog = new CommonDialog(activity, true);
        if (status == 4) {
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
        } else {
            commonDialog.setCancelable(true);
            commonDialog.setCanceledOnTouchOutside(true);
        }
        View view = View.inflate(activity, R.layout.dialog_withdraw_status, null);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        ImageView closeIv = view.findViewById(R.id.close_btn);
        TextView submitBtnTv = view.findViewById(R.id.submitBtnTv);
        if (status == 0) {
            //绑定微信号
            submitBtnTv.setText("立即绑定");
            contentTv.setText("红包直接提现至微信账户\n请先绑定微信");
        } else if (status == 1) {
            //账户余额不足
            submitBtnTv.setText("做任务");
            contentTv.setText("账户余额不足");
        } else if (status == 3) {
            //请先完成任务提现
            submitBtnTv.setText("做任务");
            contentTv.setText("请先完成任务");
        } else if (status == 2) {
            //提交失败，请稍后再试
            submitBtnTv.setText("知道了");
            contentTv.setText("提交失败，请稍后再试\n如有疑问，可联系客服");
        } else if (status == 4) {
            //风控被命中
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("温馨提示");
            submitBtnTv.setText("退出App");
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            if (TextUtils.isEmpty(msg)) {
                contentTv.setText("系统检测账号状态异常");
            } else {
                contentTv.setText(msg);
            }
        } else if (status == 5) {
            //账号异常
            submitBtnTv.setText("知道了");
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            contentTv.setText("系统检测账号状态异常，提现失败！\n如有疑问请联系软件下方客服QQ反馈。");
        } else if (status == 6) {
            //提现次数超限
            submitBtnTv.setText("好的");
            if (TextUtils.isEmpty(msg)) {
                contentTv.setText("今日提现次数超过限制！请明日再来");
            } else {
                contentTv.setText(msg);
            }
        } else if (status == 8) {
            //提交成功
            submitBtnTv.setText("知道了");
            contentTv.setText("提款申请提交成功\n请稍后查看你的微信余额");
        } else {
            submitBtnTv.setText("知道了");
            contentTv.setText("提交失败，请稍后再试\n如有疑问，可联系客服");
        }
        // Only statuses 0, 4 and 8 add an action: bind WeChat, exit the app, or go back. Every
        // status then dismisses the dialog.
        submitBtnTv.setOnClickListener(v -> {
            if (status == 0) {
                //绑定微信号
                if (presenter != null) {
                    presenter.bindWechat();
                }

            } else if (status == 4) {
                AppExitHelper.getInstance().exitApp();
            } else if (status == 8) {
                //回退
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
            commonDialog.dismiss();
        });
        closeIv.setOnClickListener(v -> {
            commonDialog.dismiss();
        });
        commonDialog.setView(view);
        // The dialog is built regardless, but it is shown only while the activity is alive,
        // because showing a window on a finishing activity fails.
        if (isActivityGone()) return;
        commonDialog.show();


    }

    /**
     * Marks WeChat as bound locally and retries withdraw(1), so canWithdraw moves past the binding
     * check. Without a wallet, it reloads and toasts success.
     */
    public void onWechatBound(WechatBean wechatBean) {
        if (isActivityGone()) return;
        if (walletBean != null) {
            walletBean.setBind_wx(true);
            withdraw(1);
        } else {
            loadWallet();
            ToastHelper.show("绑定成功！");
        }
    }

    /**
     * Both arguments are ignored; every caller passes empty strings.
     */
    public void onAuthRequired(String unused, String unused1) {
        if (isActivityGone()) return;
        startMessageAuth();
    }

    /**
     * The activity class is resolved by name at runtime. If it cannot be loaded or started, the
     * exception is printed and nothing opens.
     */
    private void startMessageAuth() {
        try {
            Class<?> clazz = Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity");
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("position", AuthEventKeys.AUTH_POSITION);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }


    private void loadWallet() {
        //加载数据
        if (presenter != null) {
            presenter.requestWallet();
        }
    }

    /**
     * The visit counter is persisted and starts at 1. First visit: 1 is not 2, so it becomes 2.
     * Second visit: if ad slot 6 is enabled, the ad shows and the counter becomes 3, so the ad
     * appears once per stored counter. While ads are disabled, the count is rewritten and the ad
     * id stored, then it still increments in the else branch.
     */
    private void showAdIfNeeded() {
        //按进入次数控制广告显示频率
        if (!AdUtils.isAdEnabled(6)) {
            SpUtils.putInt("KEY_AD_USERWALLETVIEW_NUM", SpUtils.getInt("KEY_AD_USERWALLETVIEW_NUM", 1));
            SpUtils.putString("KEY_AD_USERWALLETVIEW", AdUtils.getAdId());
        }
        //计数为2时显示广告
        if (AdUtils.isAdEnabled(6) && SpUtils.getInt("KEY_AD_USERWALLETVIEW_NUM", 1) == 2) {
            //调用显示广告的回调
            callback.showAd();
            SpUtils.putInt("KEY_AD_USERWALLETVIEW_NUM", SpUtils.getInt("KEY_AD_USERWALLETVIEW_NUM", 1) + 1);
        } else {
            SpUtils.putInt("KEY_AD_USERWALLETVIEW_NUM", SpUtils.getInt("KEY_AD_USERWALLETVIEW_NUM", 1) + 1);
        }
    }

    /**
     * An empty scene or ticket from the verifier sends the user to message auth; otherwise the
     * pair goes to the presenter as a withdraw submission.
     */
    private kotlin.Unit submitCaptcha(String sence, String captcha_ticket) {

        if (sence.isEmpty() || captcha_ticket.isEmpty()) {
            onAuthRequired("", "");
        } else {
            submitWithdraw(sence, captcha_ticket);
        }

        return null;
    }


    /**
     * Stops the spinner after a fixed 4000 ms, whether or not the wallet answer has arrived.
     */
    private void refreshWallet() {
        loadWallet();

        refreshLayout.postDelayed(this::stopRefresh, 4000);

    }

    private void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Returns true only when every check passes; every false path has already shown a dialog or
     * toast, or started a request or verification. For example, a selected rule of 0.3 against a
     * balance of 0.2 shows status 1 and returns false.
     */
    private boolean canWithdraw() {
        boolean canWithdraw = false;
        if (walletBean == null || selectedRule == null || walletBean.getNormal_withdraw() == null) {
            showStatus(2);
            return canWithdraw;
        }

        List<UserWalletRuleListBean> normal_list = walletBean.getNormal_withdraw().getRule_list();
        double targetMoney = selectedRule.getMoney();

        if (normal_list == null || normal_list.isEmpty()) {
            showStatus(2);

        } else {
            if (targetMoney > walletBean.getMoney()) {
                showStatus(1);

            } else {
                if (!walletBean.isBind_wx()) {
                    //未绑定微信号
                    showStatus(0);
                } else {
                    //需要人机验证
                    if (selectedRule.isIs_verify_captcha()) {
                        // The first captcha-gated attempt sends a prepay "1" pre-request and
                        // returns false; the captcha is only offered once onWithdrawResult calls
                        // withdraw(2) with firstSubmit cleared.
                        if (firstSubmit) {
                            //预请求
                            if (presenter != null) {
                                presenter.withdraw(selectedRule.getWithdraw_id() + "", "1");
                            }
                        } else {
                            if (!walletBean.isCaptcha_verify_out()) {
                                // Rules marked big first show an explanatory dialog whose button
                                // starts the captcha; others start it directly.
                                if (selectedRule.isIs_big()) {
                                    //显示验证的弹窗
                                    showVerifyDialog();
                                } else {
                                    //走验证流程
                                    startCaptcha();
                                }
                            } else {
                                //人机验证次数超出
                                String tips = walletBean.getCaptcha_verify_out_text();
                                ToastHelper.show(tips);
                            }
                        }
                    } else {
                        // Any nonzero phone flag triggers verifyPhone; onPhoneVerified sets it to
                        // 0 before retrying.
                        if (selectedRule.getIs_verify_phone() != 0) {
                            verifyPhone();
                        } else {
                            int status = walletBean.getStatus();
                            // Account status 2 blocks the withdrawal with the account-error
                            // dialog.
                            if (status == 2) {
                                //账号异常
                                showStatus(5);
                            } else {
                                canWithdraw = true;
                            }
                        }
                    }
                }
            }

        }
        return canWithdraw;
    }

    private void initViews(FrameLayout rootLayout) {
        ImageView backIv = rootLayout.findViewById(R.id.backIv);
        titleTv = rootLayout.findViewById(R.id.titleTv);
        subtitleTv = rootLayout.findViewById(R.id.subtitleTv);
        goldTv = rootLayout.findViewById(R.id.goldTv);
        normalTxTv = rootLayout.findViewById(R.id.normalTxTv);
        gridRecyclerView = rootLayout.findViewById(R.id.gridView);
        speedRecyclerView = rootLayout.findViewById(R.id.recyclerView);
        des2Tv = rootLayout.findViewById(R.id.des2Tv);
        des3Tv = rootLayout.findViewById(R.id.des3Tv);
        des4Tv = rootLayout.findViewById(R.id.des4Tv);
        speedTxLayout = rootLayout.findViewById(R.id.speedTxLay);
        withdrawBtn = rootLayout.findViewById(R.id.tv_btn_withdraw);
        refreshLayout = rootLayout.findViewById(R.id.pull_refresh_layout);
        // Normal amounts are laid out three per row; speed rules are a vertical list.
        gridRecyclerView.setLayoutManager(new XGridLayoutManager(activity, 3));
        speedRecyclerView.setLayoutManager(new XLinearLayoutManager(activity));

        titleTv.setText("我的钱包");
        subtitleTv.setText("提现规则");
        refreshLayout.setOnRefreshListener(this::refreshWallet);
        backIv.setOnClickListener(this);
        subtitleTv.setOnClickListener(this);
        normalTxTv.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        // The verifier's cancel callback routes to message auth, the same as a retry.
        YiDunHelper.getInstance().preVerify(activity, () -> {
            return onCaptchaCancel();
        });
    }

    private kotlin.Unit onCaptchaCancel() {
        onAuthRequired("", "");
        return null;
    }

    /**
     * Dereferences both the normal and level withdraw items without checks, so the wallet must
     * carry both.
     */
    private void bindWalletData() {
        goldTv.setText(MoneyUtils.format(walletBean.getMoney()));
        UserWalletItemBean normalItem = walletBean.getNormal_withdraw();
        UserWalletItemBean speedItem = walletBean.getLevel_withdraw();
        des2Tv.setText(normalItem.getTitle());
        des3Tv.setText(speedItem.getTitle());
        des4Tv.setText(speedItem.getDesc());
        // Each load replaces the list, and refreshNormalList marks its first item selected.
        normalRuleList = normalItem.getRule_list();
        refreshNormalList();
        levelRuleList = speedItem.getRule_list();
        if (levelRuleList == null || levelRuleList.isEmpty()) {
            speedTxLayout.setVisibility(View.GONE);
        } else {
            speedTxLayout.setVisibility(View.VISIBLE);
            refreshSpeedList();
        }

    }

    /**
     * selectedRule is not set here; it changes only when the adapter binds an item whose select
     * flag is true.
     */
    private void refreshNormalList() {
        if (normalRuleList != null && !normalRuleList.isEmpty()) {
            //默认最前面是选中的
            normalRuleList.get(0).setSelect(true);
        }

        if (normalAdapter == null) {
            // The adapter is created once with this list; later loads pass the new list through
            // replaceAll.
            normalAdapter = new CommonRecyclerAdapter<UserWalletRuleListBean>(activity, R.layout.item_wallet_normal, normalRuleList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, UserWalletRuleListBean item, final int position) {
                    TextView goldTv = helper.getView(R.id.goldTv);
                    goldTv.setSelected(item.isSelect());
                    goldTv.setText(MoneyUtils.format(item.getMoney()) + "元");
                    if (item.isSelect()) {
                        selectedRule = item;
                    }
                    goldTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaves exactly the tapped item selected. Tapping position 2 of 3
                            // gives false, false, true; the rebind then moves selectedRule to that
                            // item.
                            int count = normalRuleList.size();
                            for (int i = 0; i < count; i++) {
                                if (position == i) {
                                    normalRuleList.get(i).setSelect(true);
                                } else {
                                    normalRuleList.get(i).setSelect(false);
                                }
                            }
                            normalAdapter.notifyDataSetChanged();

                        }
                    });
                }
            };
            gridRecyclerView.setAdapter(normalAdapter);
        } else {
            normalAdapter.replaceAll(normalRuleList);
        }
    }

    private void refreshSpeedList() {
        if (speedAdapter == null) {
            speedAdapter = new CommonRecyclerAdapter<UserWalletRuleListBean>(activity, R.layout.item_wallet_speed, levelRuleList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, UserWalletRuleListBean item, final int position) {
                    TextView taskTargetTextTv = helper.getView(R.id.taskTargetTextTv);
                    TextProgressBar taskTargetPb = helper.getView(R.id.taskTargetPb);
                    TextView taskTargetTipsTv = helper.getView(R.id.taskTargetTipsTv);
                    StrokeTextView txTargetTv = helper.getView(R.id.txTargetTv);
                    // Progress is capped at the target level. A user level of 7 against a level of
                    // 5 gives a full bar of 5.
                    taskTargetPb.setMax(item.getLevel());
                    taskTargetPb.setProgress(Math.min(item.getUser_level(), item.getLevel()));
                    taskTargetTextTv.setText(item.getDescribe());
                    //禁用按钮
                    txTargetTv.setEnabled(!(item.getWithdraw_status() == 3 || item.getWithdraw_status() == 5));
                    // A failed row shows failure text instead of the amount.
                    if (item.getWithdraw_status() == 4) {
                        taskTargetTipsTv.setText("提现失败");
                    } else {
                        taskTargetTipsTv.setText(MoneyUtils.format(item.getMoney()) + "元");
                    }
                    // Status 1 is green waiting, 2 yellow withdraw now, 3 gray withdrawn, 4 red
                    // see reason; any other value, including the local 5, is gray in transfer.
                    if (item.getWithdraw_status() == 1) {
                        txTargetTv.setStrokeColor(Color.parseColor("#36A231"));
                        txTargetTv.setText("待提现");
                        txTargetTv.setBackgroundResource(R.mipmap.icon_wallet_btn_green);
                    } else if (item.getWithdraw_status() == 2) {
                        txTargetTv.setStrokeColor(Color.parseColor("#CD660A"));
                        txTargetTv.setText("立即提现");
                        txTargetTv.setBackgroundResource(R.mipmap.icon_wallet_btn_yellow);
                    } else if (item.getWithdraw_status() == 3) {
                        txTargetTv.setStrokeColor(Color.parseColor("#A2A2A2"));
                        txTargetTv.setText("已提现");
                        txTargetTv.setBackgroundResource(R.mipmap.icon_wallet_btn_gray);
                    } else if (item.getWithdraw_status() == 4) {
                        //提现失败
                        txTargetTv.setStrokeColor(Color.parseColor("#C01B21"));
                        txTargetTv.setText("查看原因");
                        txTargetTv.setBackgroundResource(R.mipmap.icon_wallet_btn_red);
                    } else {
                        //正在转账
                        txTargetTv.setStrokeColor(Color.parseColor("#A2A2A2"));
                        txTargetTv.setText("正在转账");
                        txTargetTv.setBackgroundResource(R.mipmap.icon_wallet_btn_gray);
                    }
                    // The click reads the item from the tag set on this bind, so a recycled row
                    // acts on the item it currently shows.
                    txTargetTv.setTag(R.id.tagId, item);
                    txTargetTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserWalletRuleListBean selectedItem = (UserWalletRuleListBean) v.getTag(R.id.tagId);
                            selectedRule = selectedItem;

                            // Only status 2 starts a withdrawal; status 4 shows the failure reason
                            // and status 1 shows the do-tasks dialog. Statuses 3 and 5 do nothing.
                            if (selectedItem.getWithdraw_status() == 2) {
                                withdraw(1);

                            } else if (selectedItem.getWithdraw_status() == 4) {
                                showTransferError(selectedItem.getWithdraw_error_msg());

                            } else if (selectedItem.getWithdraw_status() == 1) {
                                showStatus(3);
                            }

                        }
                    });
                }
            };
            speedRecyclerView.setAdapter(speedAdapter);
        } else {
            speedAdapter.replaceAll(levelRuleList);
        }
    }

    /**
     * Proceeds only when ClickUtils.isValidClick() returns true; the verifier's two result strings
     * go to submitCaptcha.
     */
    private void verifyPhone() {
        //验证手机号
        if (isActivityGone()) return;
        if (!ClickUtils.isValidClick()) {
            return;
        }
        YiDunHelper.getInstance().getToken((token, token2) -> {
            submitCaptcha(token, token2);
            return null;

        });
    }

    /**
     * Sets the shared loading flag before any check, so it stays set even when the method returns
     * early.
     */
    private void startCaptcha() {

        AppConstants.setCaptchaShowing(true);
        if (captchaListener == null) {
            captchaListener = new CaptchaListener() {

                @Override
                public void onClose(Captcha.CloseType closeType) {

                    //验证码关闭--->用户关闭、loading关闭、验证通过自动关闭
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtils.d(TAG, "YiDunVerify onClose 用户关闭验证码 ");

                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtils.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ");

                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtils.d(TAG, "YiDunVerify onClose loading关闭");
                    }

                }

                @Override
                public void onError(int errorCode, String msg) {
                    LogUtils.d(TAG, "YiDunVerify code = " + errorCode + " msg = " + msg);

                }

                @Override
                public void onReady() {
                    LogUtils.d(TAG, "YiDunVerify onReady");
                }

                @Override
                public void onValidate(String result, String validate, String msg) {
                    LogUtils.d(TAG, "YiDunVerify result = " + result + " validate = " + validate + " msg = " + msg);

                    // A non-empty validate token goes to the presenter with the rule's captcha id
                    // for checking on the server, which answers through onVerifySuccess or
                    // onValidateError; an empty token reports failure.
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils.d(TAG, "YiDunVerify 验证成功 ");

                        if (presenter != null && selectedRule != null) {
                            presenter.validateCaptcha(validate, selectedRule.getCaptcha_id());
                        }
                    } else {
                        LogUtils.d(TAG, "YiDunVerify 验证失败 ");
                        if (presenter != null) {
                            presenter.onCaptchaFailed();
                        }
                    }
                }
            };
        }
        // Without a selected rule or captcha id, no captcha is started.
        if (selectedRule == null || TextUtils.isEmpty(selectedRule.getCaptcha_id())) {
            return;
        }

        String captchaId = selectedRule.getCaptcha_id();

        // Compares the rule's mode text to the enum's name; any other value, including null,
        // selects the no-sense mode.
        boolean isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString().equals(selectedRule.getVerify_mode());
        LogUtils.d(TAG, "YiDunVerify captchaId = " + captchaId + " isModeCaptcha = " + isModeCaptcha);


        // Built fresh on each run with the current rule's captcha id and a 10000 ms timeout.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder().
                captchaId(captchaId).
                //普通验证码对应MODE_CAPTCHA，否则用无感知模式
        mode(isModeCaptcha ? CaptchaConfiguration.ModeType.MODE_CAPTCHA : CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE).
                listener(captchaListener).
                timeout(10000L).
                build(activity);

        // Validation starts right after init, and results arrive through captchaListener.
        Captcha.getInstance().init(configuration).validate();
    }

    /**
     * Calls the presenter only when canWithdraw passes. Prepay 1 resets firstSubmit so one later
     * prepay "1" answer can trigger withdraw(2); prepay 2 leaves the flag as it is.
     */
    private void withdraw(int prepay) {
        if (canWithdraw()) {
            //做提现操作
            if (presenter != null) {
                if (prepay == 1) {
                    firstSubmit = true;
                }
                presenter.withdraw(selectedRule.getWithdraw_id() + "", prepay + "");
            }
        }

    }

    /**
     * Shows the wallet's explanatory text, rendered from HTML when present, before a big
     * withdrawal; its button dismisses the dialog and starts the captcha.
     */
    private void showVerifyDialog() {
        CommonDialog commonDialog = new CommonDialog(activity, true);
        commonDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(activity, R.layout.dialog_withdraw_verify, null);
        TextView tips_tv = view.findViewById(R.id.tv_msg);
        Button verifyBtn = view.findViewById(R.id.verify_btn);
        ImageView closeIv = view.findViewById(R.id.closeIv);
        if (walletBean != null && !TextUtils.isEmpty(walletBean.getZysm())) {
            //解析内容富文本需要用到
            tips_tv.setText(Html.fromHtml(walletBean.getZysm()));
        }
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                startCaptcha();
            }
        });
        closeIv.setOnClickListener(v -> {
            if (commonDialog != null) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setView(view);
        // The dialog is new on each call, so this check only prevents a second show of the same
        // instance.
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }

    }

    /**
     * The host shows the failure reason in a rule dialog; nothing happens without a callback.
     */
    private void showTransferError(String msg) {
        if (callback != null) {
            RuleBean ruleBean = new RuleBean();
            ruleBean.setTitle("转账失败");
            ruleBean.setContent(msg);
            callback.showRuleDialog(ruleBean);
        }

    }

    /**
     * The bottom button always navigates to the withdraw route, whatever the wallet state; the
     * normal-withdraw text goes through the full checks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.subtitleTv) {
            if (callback != null && walletBean != null) {
                callback.openWebUrl(walletBean.getWithdraw_rule_url());

            }
        } else if (id == R.id.normalTxTv) {
            withdrawNormal();
        } else if (id == R.id.tv_btn_withdraw) {
            RouterUtils.navigate("/b_walk_feed/AtmWithDrawActivity", null);
        }
    }
}
