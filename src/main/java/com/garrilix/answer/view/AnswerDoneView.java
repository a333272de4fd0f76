/*
 * Drives the screen shown after an answer. It inflates one layout, registers itself as the click
 * listener for its buttons, and draws from a QuestionIdiomBean that setQuestion must supply before
 * showAnswerResult, updateAnswerPage or onLifeAdded can change anything. The host pushes data in
 * through the public methods, and each of them redraws the lives, withdrawal and red-packet header
 * through updateLifeView. User actions go back out through AnswerCallback, PageCallback or an ad
 * presenter. A single CountDownTimer counts down to the next life, and both its finish and the end
 * of the add-money animation ask the callback to refresh user data.
 */
package com.garrilix.answer.view;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullAdListener;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.app.AppConstants;
import com.garrilix.common.bean.UserProfileBean;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerRedBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.QuestionIdiomBean;
import com.garrilix.common.bean.ccy.QuestionsBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.event.AuthEventKeys;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.utils.AdUtils;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.MoneyUtils;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonAdapter;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import java.util.List;

import unnamed.AdRequestBuilder;
import unnamed.AnswerCallback;
import unnamed.DateUtils;
import unnamed.EventReporter;
import unnamed.LogUtils;
import unnamed.PageCallback;
import unnamed.RewardAdListener;
import unnamed.SpUtils;

/**
 * 答题结果页：展示答案解析、下一关/复活按钮、体力/提现/红包信息及拆红包选择层。
 */
public class AnswerDoneView implements View.OnClickListener {

    /**
     * Every public update method checks this through isActivityInvalid, so updates are dropped
     * once the activity is finishing or destroyed.
     */
    private final Activity activity;
    /**
     * Null until onCreateView runs, so setDoneLayoutVisible does nothing and getDoneLayout returns
     * null before then.
     */
    private FrameLayout doneLayout;

    private LottieAnimationView addMoneyAnim;
    private LottieAnimationView clickRightAnim;
    private FrameLayout moneyAnimLayout;
    private TextView addMoneyText;
    private TextView levelText;

    private TextView lifeTimeText;
    private TextView lifeSumText;
    private TextView txMoneyText;
    private FrameLayout topRedPackageLayout;
    private TextView topRedTipsText;

    private FrameLayout adContainer;
    private ImageView homeButton;
    private ImageView nextButton;
    private ImageView explainButton;
    private TextView getMoneyTipsText;
    private View analyzeLayout;
    private View openRedLayout;
    private GridView openRedGrid;

    /**
     * Created on the first non-empty setRedList and reused after that with replaceAll, so the grid
     * keeps a single adapter.
     */
    CommonAdapter<AnswerRedBean> redAdapter;
    List<AnswerRedBean> redList;

    /**
     * Holds the last packet tapped in the grid and keeps that value across later taps and list
     * refreshes.
     */
    AnswerRedBean selectedRedPacket;
    private AnswerCallback callback;
    PageCallback pageCallback;
    /**
     * Set only by showAnswerResult; the next-button branch returns while it is null.
     */
    private AnswerResultBean result;
    private BestInterFullRewardAdPresenter rewardAdPresenter;

    private CountDownTimer countDownTimer;
    /**
     * Counted down once per timer tick and compared with the server's next_live_time to decide
     * whether a running countdown must restart.
     */
    private int remainingSeconds;
    /**
     * Lets startCountDown ignore repeat calls so timers are never stacked; only cancelCountDown
     * clears it.
     */
    private boolean timerRunning;

    /**
     * Shared state that several entry points change in place (lives, red count, withdrawal limit);
     * null until setQuestion accepts a bean with questions.
     */
    private QuestionIdiomBean questionBean;

    public AnswerDoneView(Activity activity, AnswerCallback callback, PageCallback pageCallback) {
        this.activity = activity;
        this.callback = callback;
        this.pageCallback = pageCallback;
    }

    public void setDoneLayoutVisible(boolean visible) {
        if (doneLayout == null) {
            return;
        }
        if (visible) {
            doneLayout.setVisibility(View.VISIBLE);
        } else {
            doneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The view fields stay null until this has run, so it must come before any other update
     * method. The layout is inflated without a parent, so the caller attaches the result of
     * getDoneLayout itself.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        doneLayout = (FrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.view_answer_done, null);
        bindViews(doneLayout);
        initExtra();
    }

    /**
     * lifeAddIv, toTxIv and topRedPackageIv stay local because they are needed only for listener
     * registration.
     */
    private void bindViews(FrameLayout root) {
        lifeTimeText = root.findViewById(R.id.lifeTimeTv);
        lifeSumText = root.findViewById(R.id.lifeSumTv);
        ImageView lifeAddIv = root.findViewById(R.id.lifeAddIv);
        txMoneyText = root.findViewById(R.id.txMoneyTv);
        ImageView toTxIv = root.findViewById(R.id.toTxIv);
        topRedPackageLayout = root.findViewById(R.id.topRedPackageLay);
        ImageView topRedPackageIv = root.findViewById(R.id.topRedPackageIv);
        topRedTipsText = root.findViewById(R.id.topRedPackageTipsTv);
        levelText = root.findViewById(R.id.levelTv);
        homeButton = root.findViewById(R.id.toHomeIv);
        nextButton = root.findViewById(R.id.toNextIv);
        explainButton = root.findViewById(R.id.toExplainIv);
        getMoneyTipsText = root.findViewById(R.id.getMoneyTipsTv);
        adContainer = root.findViewById(R.id.tt_express_container);
        analyzeLayout = root.findViewById(R.id.questionAnalyzeLay);
        View dialogLay = root.findViewById(R.id.dialogLay);
        clickRightAnim = root.findViewById(R.id.clickRightLav);

        // All clickable views share this single listener, and onClick picks the action by view id.
        dialogLay.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        explainButton.setOnClickListener(this);
        openRedLayout = root.findViewById(R.id.openRedLay);
        openRedGrid = root.findViewById(R.id.openRedGv);
        moneyAnimLayout = root.findViewById(R.id.moneyAnimLay);
        addMoneyAnim = root.findViewById(R.id.addMoneyLav);
        addMoneyText = root.findViewById(R.id.addMoneyTv);
        openRedLayout.setOnClickListener(this);
        lifeAddIv.setOnClickListener(this);
        toTxIv.setOnClickListener(this);
        topRedPackageIv.setOnClickListener(this);
        // The animation listener is attached once here, so each later showAddMoneyAnim reuses it
        // instead of adding another.
        initAddMoneyAnim();
    }

    private void initExtra() {

    }

    @Override
    public void onClick(View v) {
        // The rest runs only when ClickUtils.isValidClick returns true; otherwise the tap is
        // dropped, whichever button it came from.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        int id = v.getId();
        // A tap on the overlay itself closes the red-packet selection layer.
        if (id == R.id.openRedLay) {
            if (openRedLayout.getVisibility() == View.VISIBLE) {
                openRedLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.topRedPackageIv) {
            // Opening needs a bean with remove_red_num above zero. If the selection layer is
            // already open, the same icon closes it instead of requesting a new list. With 0 left,
            // or no bean yet, the toast is shown.
            if (questionBean != null && questionBean.getRemove_red_num() > 0) {
                if (openRedLayout.getVisibility() == View.VISIBLE) {
                    openRedLayout.setVisibility(View.GONE);
                } else {
                    if (callback != null) {
                        callback.openRedPacket();
                    }
                }
            } else {
                ToastHelper.show("今日红包已拆完，请明日再来");
            }
        } else if (id == R.id.toTxIv) {
            // Hands a new wallet fragment to the shared router, which swaps it in on the host
            // activity.
            UserWalletFragment fragment = new UserWalletFragment();
            BaseReplaceFragmentActivity.start(fragment, activity);
        } else if (id == R.id.lifeAddIv) {
            if (questionBean != null && pageCallback != null) {
                pageCallback.onLifeAddClick(questionBean.getTi_li_url());
            }
        } else if (id == R.id.toHomeIv) {
            hideAnalyze();
            if (activity != null && !activity.isDestroyed()) {
                activity.onBackPressed();
            }
        } else if (id == R.id.toNextIv) {
            // Reported before any check, so every tap is counted even when the branch then returns
            // without acting.
            EventReporter.onEvent(null, "next_click");
            hideAnalyze();
            if (result == null || questionBean.getUser_profile() == null || callback == null) {
                return;
            }
            // With no lives left, the LiveBean goes to pageCallback instead of advancing. A null
            // live skips this check.
            if (questionBean.getLive() != null && questionBean.getLive().getLives() <= 0) {
                if (pageCallback != null) {
                    pageCallback.onNoLives(questionBean.getLive());
                }
                return;
            }
            // For a right answer with close_red_num below 2 (0 or 1), the next question loads at
            // once and the next button is disabled. From 2 up, a reward ad for EVENT_NEXT_RED is
            // shown first. A wrong answer always leads to the revive ad.
            if (result.isRight()) {
                if (questionBean.getUser_profile().getClose_red_num() < 2) {
                    callback.onNextQuestion();
                    callback.setNextEnabled(false);
                } else {
                    showRewardAd(false, AuthEventKeys.EVENT_NEXT_RED);
                }
            } else {
                showRewardAd(true, AuthEventKeys.EVENT_REVIVE);
            }
        } else if (id == R.id.dialogLay) {
            hideAnalyze();
        } else if (id == R.id.toExplainIv) {
            toggleAnalyze();
        }
    }

    private void toggleAnalyze() {
        if (analyzeLayout == null) {
            return;
        }
        if (analyzeLayout.getVisibility() == View.VISIBLE) {
            analyzeLayout.setVisibility(View.GONE);
        } else {
            analyzeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideAnalyze() {
        if (analyzeLayout != null && analyzeLayout.getVisibility() == View.VISIBLE) {
            analyzeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isRevive selects the interstitial-full presenter, the revive video: its reward leads on as
     * the next button does after a right answer, to the question of the user's level.
     */
    private void showRewardAd(boolean isRevive, int scene) {
        if (isRevive) {
            InterFullSinglePresenter.factory.get(activity).show(scene, new InterFullAdListener() {
                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdFail() {
                }

                @Override
                public void onAdReward() {
                    callback.onNextQuestion();
                    callback.setNextEnabled(false);
                }
            }, activity);
        } else {
            // The reward presenter is fetched once and cached for later calls. The request passes
            // 5000 to AdRequestBuilder, with the scene as its first parameter and empty strings
            // for the other two.
            if (rewardAdPresenter == null) {
                rewardAdPresenter = BestInterFullRewardAdPresenter.factory.get(activity);
            }
            AdRequestBuilder builder = new AdRequestBuilder(activity, 5000);
            builder.setParams(scene, "", "");
            builder.setCallback(null);
            rewardAdPresenter.show(activity, builder.build(), new RewardAdListener(builder));
        }
    }

    private boolean isActivityInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * VIP users never get this ad. Otherwise a load and show into adContainer happens every time a
     * result is displayed.
     */
    private void showAdContainerAd() {
        if (AppConstants.isVip()) {
            return;
        }
        if (adContainer == null) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        AdPresenter presenter = AdPresenter.get(activity);
        presenter.load(false, "答题结果页", "");
        presenter.showInto(activity, adContainer);
    }

    /**
     * Needs a prior setQuestion; a null questionBean makes this a no-op, and result must not be
     * null. Lives from the result are copied into the shared bean first, so the header shows the
     * count after the answer.
     */
    public void showAnswerResult(AnswerResultBean result) {
        if (isActivityInvalid()) {
            return;
        }
        if (questionBean == null) {
            return;
        }
        this.result = result;
        if (result.getUser_live() != null) {
            questionBean.setLive(result.getUser_live());
            updateLifeView();
        }
        // The level number comes from the stored bean's questions, not from the result.
        updateResultView(result, questionBean.getQuestions(), questionBean.getUser_profile());
        showAdContainerAd();
    }

    private void updateResultView(AnswerResultBean result, QuestionsBean nextQuestions,
                                  UserProfileBean profileBean) {
        levelText.setText("第" + nextQuestions.getQuestion_num() + "关");
        if (result.isRight()) {
            nextButton.setImageResource(R.mipmap.dialog_answer_next);
            explainButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setImageResource(R.mipmap.dialog_answer_revive);
            explainButton.setVisibility(View.GONE);
        }
        // The withdrawal rule text is rendered as compact HTML. Null or empty text hides the line.
        if (TextUtils.isEmpty(result.getWithdraw_rule_msg())) {
            getMoneyTipsText.setVisibility(View.GONE);
        } else {
            getMoneyTipsText.setVisibility(View.VISIBLE);
            getMoneyTipsText.setText(Html.fromHtml(result.getWithdraw_rule_msg(),
                    Html.FROM_HTML_MODE_COMPACT));
        }
        updateClickRightAnim(result.isRight());
    }

    /**
     * The flag decides play or hide. The animation plays only for a right answer and is cancelled
     * and hidden otherwise.
     */
    private void updateClickRightAnim(boolean visibility) {
        if (clickRightAnim == null) {
            return;
        }
        if (visibility) {
            clickRightAnim.setVisibility(View.VISIBLE);
            clickRightAnim.playAnimation();
        } else {
            clickRightAnim.cancelAnimation();
            clickRightAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the countdown finishes and when the add-money animation ends, so the host
     * reloads user data.
     */
    private void refreshUserInfo() {
        if (callback != null) {
            callback.onAnswerDone();
        }
    }

    /**
     * A null bean, or one without questions, is ignored and the previous bean stays in use.
     */
    public void setQuestion(QuestionIdiomBean questionBean) {
        if (isActivityInvalid()) {
            return;
        }
        if (questionBean == null || questionBean.getQuestions() == null) {
            return;
        }
        this.questionBean = questionBean;
        updateLifeView();
    }

    /**
     * Merges into the existing bean. Red count, withdrawal limit and first-red flag are always
     * overwritten, but lives only when the page carries them.
     */
    public void updateAnswerPage(AnswerPageBean answerPage) {
        if (isActivityInvalid()) {
            return;
        }
        if (answerPage != null && questionBean != null) {
            questionBean.setRemove_red_num(answerPage.getRemove_red_num());
            questionBean.setWithdrawal_limit(answerPage.getWithdrawalLimit());
            questionBean.setIs_first_get_question_red(answerPage.isIs_first_get_question_red());
            if (answerPage.getLive() != null) {
                questionBean.setLive(answerPage.getLive());
            }
            updateLifeView();
        }
    }

    private void updateLifeView() {
        if (questionBean == null || questionBean.getLive() == null) {
            return;
        }
        LiveBean liveBean = questionBean.getLive();
        lifeSumText.setText(liveBean.getLives() + "");
        int nextLiveTime = liveBean.getNext_live_time();
        // A positive next_live_time starts a countdown, exactly 0 shows 00:00, and a negative
        // value shows the full text; these two stop a running countdown.
        if (nextLiveTime > 0) {
            //时间有变化时取消旧计时，以便重新开始
            if (remainingSeconds != nextLiveTime) {
                cancelCountDown();
            }
            // Example: a timer started at 120 and now at 90 gets 90 from the server, so it is not
            // cancelled and startCountDown returns at once. If the server sends 300 instead, the
            // old timer is cancelled and a new one starts from 300.
            startCountDown(nextLiveTime);
        } else if (nextLiveTime == 0) {
            cancelCountDown();
            lifeTimeText.setText("00:00");
        } else {
            cancelCountDown();
            lifeTimeText.setText("已满");
        }

        // A negative count hides the whole red-packet header. A count of 0 keeps the icon but
        // makes the badge INVISIBLE, so its space is kept. A count of 3 shows "3".
        if (questionBean.getRemove_red_num() < 0) {
            topRedPackageLayout.setVisibility(View.GONE);
        } else {
            int count = questionBean.getRemove_red_num();
            topRedPackageLayout.setVisibility(View.VISIBLE);
            topRedTipsText.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
            topRedTipsText.setText(count + "");
        }
        txMoneyText.setText(MoneyUtils.formatMoney(questionBean.getWithdrawal_limit()));
    }


    private void startCountDown(int liveTime) {
        if (timerRunning) {
            return;
        }
        // remainingSeconds is set before cancelCountDown, which clears timerRunning; the flag is
        // then set again for the new timer.
        remainingSeconds = liveTime;
        cancelCountDown();
        timerRunning = true;
        // Runs for liveTime seconds with one tick per second. For example, 90 gives 90000 ms and
        // about 90 ticks.
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityInvalid()) {
                    return;
                }
                if (lifeTimeText == null) {
                    return;
                }
                // Shows the value before decrementing and uses its own counter rather than
                // millisUntilFinished. The counter stops at zero and never goes negative.
                lifeTimeText.setText(DateUtils.formatCountdown(remainingSeconds));
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                }
            }

            @Override
            public void onFinish() {
                if (isActivityInvalid()) {
                    return;
                }
                // Clears the timer state so the next updateLifeView can start a fresh countdown,
                // then asks for new user data to get the next life time.
                cancelCountDown();
                lifeTimeText.setText("00:00");
                refreshUserInfo();
            }
        };
        countDownTimer.start();
    }

    /**
     * Clearing the flag first is what lets startCountDown run again after a cancel.
     */
    private void cancelCountDown() {
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The toast shows whenever the activity is valid. The shared bean and header change only when
     * both the bean and liveBean are non-null.
     */
    public void onLifeAdded(LiveBean liveBean) {
        if (isActivityInvalid()) {
            return;
        }
        ToastHelper.show("增加体力成功！");
        if (questionBean != null && liveBean != null) {
            questionBean.setLive(liveBean);
            updateLifeView();
        }
        // When ad type 7 is not enabled, pageCallback hears that the reward is done and the
        // current cp-ad value is stored. Both happen only when pageCallback is set.
        if (!AdUtils.isAdEnabled(7)) {
            if (pageCallback != null) {
                pageCallback.onRewardDone();
                SpUtils.put("KEY_CP_AD_LIFE", AdUtils.getCpAdValue());
            }
        }
    }

    /**
     * redPackageBean must not be null; its red amount is formatted and shown as "+amount".
     */
    public void showRedReward(RedPackageBean redPackageBean) {
        if (isActivityInvalid()) {
            return;
        }
        showAddMoneyAnim(MoneyUtils.formatRedMoney(redPackageBean.getRed()));
    }

    private void showAddMoneyAnim(String addMoneyContent) {
        if (moneyAnimLayout == null || addMoneyAnim == null || addMoneyText == null) {
            return;
        }
        addMoneyText.setText("+" + addMoneyContent);
        moneyAnimLayout.setVisibility(View.VISIBLE);
        addMoneyAnim.playAnimation();
    }

    /**
     * repeatCount 0 makes the animation play once per showAddMoneyAnim, so onAnimationEnd fires
     * after each play.
     */
    private void initAddMoneyAnim() {
        if (addMoneyAnim == null) {
            return;
        }
        addMoneyAnim.setRenderMode(RenderMode.AUTOMATIC);
        addMoneyAnim.setImageAssetsFolder("reward_tips");
        addMoneyAnim.setAnimation("reward_tips.json");
        addMoneyAnim.setRepeatCount(0);
        addMoneyAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isActivityInvalid()) {
                    return;
                }
                // Hides the overlay and refreshes user info, so the new balance appears after the
                // animation.
                if (addMoneyAnim != null && moneyAnimLayout != null) {
                    // No cancelAnimation here: the animation has ended, and cancelling reports its
                    // end again (Lottie), which would come back here without end.
                    moneyAnimLayout.setVisibility(View.GONE);
                    LogUtils.d("AnswerPresenter", "---onAnimationEnd---getUserInfo--");
                    refreshUserInfo();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * A null or empty list, or a call before onCreateView, leaves the layer and grid unchanged.
     * Otherwise the list is stored and the selection layer is shown.
     */
    public void setRedList(List<AnswerRedBean> list) {
        if (isActivityInvalid()) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        if (openRedLayout == null) {
            return;
        }
        redList = list;
        openRedLayout.setVisibility(View.VISIBLE);
        if (redAdapter == null) {
            redAdapter = new CommonAdapter<AnswerRedBean>(activity, R.layout.item_answer_red, redList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, AnswerRedBean item, int position) {
                    ImageView view = helper.getView(R.id.redIv);
                    // Status 1 counts as unopened and keeps the image enabled. Any other status
                    // disables it.
                    boolean notOpened = item.getStatus() == 1;
                    view.setEnabled(notOpened);
                }
            };
            openRedGrid.setAdapter(redAdapter);
        } else {
            redAdapter.replaceAll(redList);
        }
        // The listener is replaced on each call and reads the redList field, so taps always refer
        // to the latest list.
        openRedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //查询哪个红包子布局被点击了
                int len = redList.size();
                // For a position inside the list this picks redList.get(position). Otherwise the
                // previous selection is kept.
                for (int i = 0; i < len; i++) {
                    if (position == i) {
                        selectedRedPacket = redList.get(i);
                        break;
                    }
                }
                if (selectedRedPacket == null) {
                    return;
                }
                // A tap on an already opened packet (status 0) does nothing. Otherwise the packet
                // is marked opened locally, the grid is redrawn, and its index goes to
                // pageCallback as a string.
                if (selectedRedPacket.getStatus() == 0) {
                    return;
                }
                selectedRedPacket.setStatus(0);
                redAdapter.notifyDataSetChanged();
                if (pageCallback != null && selectedRedPacket != null) {
                    pageCallback.onRedSelected(selectedRedPacket.getIndex() + "");
                }
            }
        });
    }

    public View getDoneLayout() {
        return doneLayout;
    }

    /**
     * onResume and onPause are empty; onDestroy stops the life countdown. Ads are not released
     * here.
     */
    public void onResume() {
    }

    public void onPause() {

    }

    public void onDestroy() {
        cancelCountDown();
    }
}
