/*
 * Builds and runs the home screen. onCreate registers with EventBus, inflates the layout, gives a
 * MultiTypeAdapter one binder per item class, asks the presenter for data and binds the
 * step-counting service. The presenter answers through onDataLoaded or onLoadError. These replace
 * the shared items list, switch the empty view and floating widget, and start countdown timers for
 * items that need them. Four java.util.Timer objects tick on their own threads, but each tick's
 * work is handed to DelayUtils.post as a DelayedTask. The header item is always expected at index
 * 0, and destroy cancels the timers, unbinds the step service and unregisters from EventBus.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppConstants;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.event.AuthEventKeys;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.view.binder.HomeMainUserInfoBinder;
import com.garrilix.walk.home.view.binder.HomeToolImageTaskViewBinder;
import com.garrilix.walk.home.view.binder.VideoTaskViewBinder;
import com.garrilix.walk.home.view.binder.ATMTaskViewBinder;
import com.garrilix.walk.widget.FloatingWidget;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MessageHandler;
import unnamed.DelayUtils;
import unnamed.NumberUtils;
import unnamed.HomeHeaderListener;
import unnamed.LogUtils;
import unnamed.SpUtils;
import unnamed.GoldRequestListener;
import unnamed.DelayedTask;
import unnamed.HomeStepCallback;

/**
 * 首页
 */
public class HomeStepView implements MessageHandler.OnMessageListener, PullRefreshLayout.OnRefreshListener, GoldRequestListener, HomeHeaderListener {

    /**
     * 接口回调
     */
    HomeStepCallback callback;
    /**
     * Log tag used by every LogUtils call in this class.
     */
    private String tag = "HomeStepView";
    /**
     * Messages sent to this handler are routed to handleMsg; destroy calls
     * removeCallbacksAndMessages(null) on it.
     */
    private final MessageHandler handler = new MessageHandler(this);

    private Timer videoTimer;
    private Timer taskTimer;
    private Timer yundongTimer;
    private Timer stepTimer;
    /**
     * Each timer has a started flag; the start methods return early while the flag is set, so
     * repeated calls never schedule a second timer of the same kind.
     */
    private boolean videoTimerStarted, taskTimerStarted, stepTimerStarted, yundongTimerStarted;

    /**
     * The same list object is handed to the adapter, so its indexes are adapter positions.
     * onDataLoaded refills it in place, and the countdown ticks and updateStepSum change its
     * elements in place.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Set when the step service connects; the polling tick returns early while it is still null.
     */
    private ISportStepInterface stepService;
    /** The step service's connection, unbound in destroy. */
    private ServiceConnection stepConnection;
    /**
     * Package-private so the click listener classes in this package can read it. It is also the
     * context for starting the service, inflating the layout and binding the floating widget.
     */
    final Activity activity;
    /**
     * Header item from the latest load whose first element was a HomeMainUserInfo; updateTaskList
     * does nothing while it is null.
     */
    private HomeMainUserInfo userInfo;
    private FloatingWidget floatingWidget;


    // 下拉刷新布局
    private PullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;    // 空布局
    private ProgressBar loadingBar;
    private RelativeLayout rootView;
    private LinearLayout animationLayout;
    private MultiTypeAdapter adapter;
    private XLinearLayoutManager layoutManager;
    /**
     * Set by onLoadError and cleared by onDataLoaded, so resumeLoad retries only after a failed
     * load.
     */
    private boolean needReload;
    private com.garrilix.walk.home.presenter.HomeStepPresenter presenter;
    /**
     * Last step count shown, already including AppConstants.stepOffset; polling rewrites the
     * header only when a new reading differs from it.
     */
    private int stepSum;

    /**
     * 构造函数
     *
     * @param activity
     * @param presenter
     */
    public HomeStepView(Activity activity, com.garrilix.walk.home.presenter.HomeStepPresenter presenter, HomeStepCallback callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * 初始化控件
     */
    private void setupViews() {

        // Every class that can appear in items must be registered before the adapter is used, or
        // MultiTypeAdapter has no binder for it. The header binder gets this view as its
        // HomeHeaderListener.
        adapter = new MultiTypeAdapter();

        adapter.register(HomeMainUserInfo.class, new HomeMainUserInfoBinder(this));
        adapter.register(HomeLotteryTask.class, new com.garrilix.walk.home.view.binder.HomeLotteryTaskViewBinder());
        adapter.register(HomeSingleImageTask.class, new com.garrilix.walk.home.view.binder.HomeSingleImageTaskViewBinder());
        adapter.register(HomeImageTask.class, new com.garrilix.walk.home.view.binder.HomeImageTaskViewBinder());
        // Tool clicks from the binder come back through onToolClick and are forwarded to the
        // callback.
        adapter.register(HomeToolImageTask.class, new HomeToolImageTaskViewBinder(this::onToolClick));
        adapter.register(HomeMeDivider.class, new com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder());
        adapter.register(HomeTaskCategoryTitle.class, new com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleViewBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskViewBinder());
        adapter.register(ATMTaskInfo.class, new ATMTaskViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new com.garrilix.walk.home.view.binder.HomeTaskItemViewBinder(AuthEventKeys.HOME_TASK, 0, null));

        // rootView is inflated in onCreate just before setupViews runs; all these lookups depend
        // on it.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);

        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the per-tick notifyItemChanged calls from the countdowns redraw
        // rows in place without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Tapping the empty view retries the load; ClickUtils throttles repeated taps inside the
        // listener.
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        refreshLayout.setOnRefreshListener(this);

        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new FloatingWidgetClickListener(this));

        animationLayout.setOnClickListener(new AnimationLayoutClickListener(this));
    }

    /**
     * 启动并绑定计步服务
     */

    private void bindStepService() {
        com.today.step.lib.TodayStepManager.init(AppConstants.application);
        // The same intent is used to start the service and then bind it with BIND_AUTO_CREATE.
        Intent intent = new Intent(activity, TodayStepService.class);
        // The notification flag defaults to true when KEY_SHOW_NOTIFICATION_BAR has never been
        // saved.
        intent.putExtra("enableNotification", SpUtils.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        // Any exception from startService is swallowed, so binding below is still attempted.
        try {
            activity.startService(intent);
        } catch (Exception e) {
        }
        activity.bindService(intent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 获取服务的操作对象
                stepService = ISportStepInterface.Stub.asInterface(service);
                // The first reading is shown as soon as the connection arrives. If it throws
                // RemoteException, stepSum keeps its old value and only a stack trace is printed.
                try {
                    stepSum = stepService.getCurrentTimeSportStep();
                    // The offset is added to every reading: a reading of 5000 with an offset of
                    // 200 gives stepSum 5200.
                    stepSum = stepSum + AppConstants.stepOffset;
                    updateStepSum();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Polling starts whether or not the first read succeeded.
                LogUtils.d(tag, "----initSetp----onServiceConnected 服务已启动");
                // 开启定时请求步数
                startStepPolling();
            }

            // Nothing is reset on disconnect; stepService keeps its last value.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }


    /**
     * 更新步数到界面
     */
    private void updateStepSum() {
        // Writes stepSum into the header at index 0 and redraws only that row. It returns without
        // effect when items is empty or index 0 holds another type, so a reading that arrives
        // before the first load stays only in stepSum.
        LogUtils.d(tag, "----initSetp----onServiceConnected mStepSum = +" + stepSum);

        //条件判断
        if (items == null || items.isEmpty()) {
            return;
        }
        Object obj = items.get(0);
        if (!(obj instanceof HomeMainUserInfo)) {
            return;
        }
        HomeMainUserInfo userInfo = (HomeMainUserInfo) obj;
        if (userInfo == null) {
            return;
        }

        userInfo.setStepSum(stepSum);
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }

        // The count is saved under KEY_XXL_STEP only when a header was found and updated.
        SpUtils.putInt("KEY_XXL_STEP", stepSum);
    }

    /**
     * 空布局
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (presenter == null) {
            return;
        }
        // The initial load and retries pass mode 2, while pull-to-refresh passes 1; the presenter
        // decides what the mode changes.
        presenter.loadHomeData(2);
    }

    /**
     * 接收消息
     */
    @Override
    public void handleMsg(Message msg) {
        if (activity != null && handler == null) {
        }
    }

    /**
     * 判断activity是否销毁
     */

    private boolean isActivityDestroyed() {
        // Checked before the floating widget is driven, so Glide and bindActivity are not handed a
        // finishing or destroyed activity.
        if (activity == null) {
            return true;
        }
        if (activity instanceof Activity) {
            return activity.isFinishing() || activity.isDestroyed();
        } else {
            return false;
        }
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        if (loadingBar != null)
            loadingBar.setVisibility(View.GONE);
    }

    /**
     * 签到成功后处理
     */
    private void retryLoad() {
        // Acts only while HomeActivity.homeState is 0, a state onLoadError also sets, and then
        // calls onSignTaskClick with no task.
        if (HomeActivity.homeState != 0) {
            return;
        }
        onSignTaskClick(null);
    }

    /**
     * 隐藏空布局提示视图
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 金币刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN; the event is ignored until a header
        // item sits at index 0.
        if (event == null) return;
        //条件判断
        if (items == null || items.isEmpty()) {
            return;
        }
        Object obj = items.get(0);
        if (!(obj instanceof HomeMainUserInfo)) {
            return;
        }
        HomeMainUserDataBean data = ((HomeMainUserInfo) obj).getData();
        if (data == null) {
            return;
        }
        // The event carries no amount. The gold is reread from KEY_USER_GOLD, defaulting to "0",
        // parsed with NumberUtils, and stored in the header data before row 0 is redrawn.
        data.setGold(NumberUtils.parseInt(SpUtils.getString("KEY_USER_GOLD", "0")));
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh first broadcasts a TabConfigEvent, then reloads with mode 1; the spinner
        // is stopped later by onDataLoaded or onLoadError.
        if (presenter == null) return;
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadHomeData(1);
    }

    /**
     * 成功签到后
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        if (event != null && event.isSignedIn()) {
            // retryLoad runs 200 ms later on rootView's message queue rather than inside the event
            // callback.
            rootView.postDelayed(() -> retryLoad(), 200); // 延迟200毫秒
        }
    }

    /**
     * 销毁
     */
    public void destroy() {

        // Clears pending handler work, unregisters from EventBus, unbinds the step service and
        // cancels all four timers.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
        if (stepConnection != null) {
            activity.unbindService(stepConnection);
            stepConnection = null;
        }

        stopVideoTimer();
        stopYundongTimer();
        stopStepTimer();
        stopTaskTimer();
    }


    /**
     * 工具点击
     */
    public void onToolClick() {
        if (callback != null) {
            callback.onToolClick();
        }
    }

    /**
     * 停止悬浮窗
     */
    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }

    /**
     * needReload is cleared before the load starts, so a new failure sets it again for the next
     * resume.
     */
    public void resumeLoad() {

        if (needReload) {
            needReload = false;
            loadData();
        }
    }


    /**
     * Forwards the pause to the callback when one was supplied.
     */
    public void onPauseCallback() {
        if (callback != null) {
            callback.onPause();
        }
    }

    public void onStepUpdate() {
    }

    public void onStepReset() {
    }

    public void onTaskUpdate() {
    }

    public void onAnimationEnd() {
    }

    public void onPageHide() {
    }

    /**
     * Shows the reward dialog with false as the second argument, where onSignReward passes true.
     */
    public void onFlowReward(FlowRewardBean bean) {
        if (callback != null) {
            callback.showRewardDialog(bean.getGold(), false);
        }
    }

    @Override
    public void onHeaderTaskClick(MainHeaderTaskBean data) {
    }

    @Override
    public void onGoldRequestFailed(String errMsg) {
        LogUtils.i(tag, "errMsg = " + errMsg);
    }

    @Override
    public void onGoldRequestSuccess(GoldBean data, String msg) {
        // A null GoldBean is ignored; the gold reaches the callback as text, so 120 becomes "120".
        if (callback != null && data != null) {
            callback.updateGold("" + data.getGold());
        }
    }

    @Override
    public void onSignTaskClick(HomeSignTask data) {
    }

    @Override
    public void onUserHeaderClick() {
        if (callback != null) {
            callback.onUserHeaderClick();
        }
    }

    /**
     * Marks the screen for reload, resets HomeActivity.homeState to 0 and stops both spinners. The
     * empty view appears only if the adapter shows nothing, so a failed refresh keeps the previous
     * list on screen.
     */
    public void onLoadError(String errMsg) {
        LogUtils.d(tag, errMsg);
        needReload = true;
        hideLoading();
        HomeActivity.homeState = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Expects the HomeMainUserInfo header at index 0. Another first item, or a header with null
     * data, shows the empty view and leaves the current items alone. A null or empty list shows
     * the empty view only when nothing is displayed yet.
     */
    public void onDataLoaded(List<Object> newData) {

        hideLoading();
        needReload = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter == null) {
            return;
        }

        if (newData != null && !newData.isEmpty()) {

            Object obj = newData.get(0);
            if (obj != null && obj instanceof HomeMainUserInfo) {

                // userInfo is assigned before the data check, so even a header with null data
                // replaces what updateTaskList and getUserInfo see.
                userInfo = (HomeMainUserInfo) obj;
                HomeMainUserDataBean mainUserDataBean = userInfo.getData();
                if (mainUserDataBean == null) {
                    showEmptyView();
                    return;
                }

                // 加载悬浮窗
                if (floatingWidget != null && !isActivityDestroyed()) {
                    // A blank pfhbIcon stops the widget. Otherwise it is reinitialised, loaded
                    // through Glide with a bundled fallback image, bound to the activity and
                    // started while still GONE.
                    String floatUrl = mainUserDataBean.getPfhbIcon();
                    LogUtils.i(tag, "floatUrl = " + floatUrl);
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget.stop();
                        LogUtils.i(tag, "floatingWidget stop ");
                    } else {
                        floatingWidget.init();
                        Glide.with(AppConstants.application).load(floatUrl).error(R.mipmap.home_icon_piao).into(floatingWidget);
                        floatingWidget.attachTo(activity);
                        floatingWidget.setFloatVisibility(View.GONE);
                        floatingWidget.start();
                        LogUtils.i(tag, "floatingWidget start ");
                    }
                }

                // 启动小视频倒计时
                for (int i = 1; i < newData.size(); i++) {
                    obj = newData.get(i);
                    if (obj instanceof VideoTaskInfo) {
                        VideoTaskInfo videoTaskInfo = (VideoTaskInfo) obj;
                        // Only the first VideoTaskInfo is examined because of the break. Its timer
                        // starts only when remain_time is above 0; a value of 0, or null data,
                        // leaves it unstarted.
                        if (videoTaskInfo.getData() != null && videoTaskInfo.getData().getRemain_time() > 0) {
                            startVideoCountdown();
                        }
                        break;
                    }
                }

                // 启动任务倒计时
                for (int i = 1; i < newData.size(); i++) {
                    obj = newData.get(i);
                    if (obj instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean listBean = (HomeTask.DataBean.ListBean) obj;
                        // This loop keeps scanning until some ListBean has a countdown above 1,
                        // then starts one shared timer that serves every ListBean.
                        if (listBean.getCountdown() > 1) {
                            startTaskCountdown();
                            break;
                        }
                    }
                }


                // 百元入口是否显示
                if (animationLayout != null) {
                    // The animation layout is hidden once isBaiYuanFinish is true and shown
                    // otherwise.
                    if (mainUserDataBean.isBaiYuanFinish()) {
                        animationLayout.setVisibility(View.GONE);
                    }else {
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }

                // 刷新界面
                hideEmptyView();
                // items is cleared and refilled rather than replaced, so the adapter and running
                // timer ticks keep working on the same list object.
                items.clear();
                items.addAll(newData);

                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // Started only when yundongRedTime is above 1; updateTaskList can also start it
                // from task times.
                if (userInfo != null && userInfo.getData() != null &&
                        userInfo.getData().getYundongRedTime() > 1) {
                    startYundongCountdown();
                }
            } else {
                showEmptyView();
            }

            // Posted for any non-empty result, including one whose first item was not a header and
            // so showed the empty view.
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        } else {
            if (adapter.getItems().isEmpty()) {
                showEmptyView();
            }
        }
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        // Called by the empty-view tap. It hides both the spinner and the empty view and loads
        // with mode 2, leaving needReload untouched.
        hideLoading();
        hideEmptyView();
        if (presenter == null) {
            return;
        }
        presenter.loadHomeData(2);
    }

    /**
     * 启动小视频倒计时
     */
    public void startVideoCountdown() {
        // Fires at once and then every 1100 ms. Each tick lowers remain_time by one in every
        // VideoTaskInfo with data still above 0 and redraws that row, so 3 reaches 0 after three ticks and
        // stays there. The timer keeps firing until stopVideoTimer.
        if (videoTimerStarted) {
            return;
        }
        LogUtils.d(tag, "countdown== startTime");
        videoTimerStarted = true;
        videoTimer = new Timer();

        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                DelayUtils.post(new DelayedTask() {
                    @Override
                    public void run() {

                        //条件判断
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (obj == null) {
                                continue;
                            }
                            if (obj instanceof VideoTaskInfo && ((VideoTaskInfo) obj).getData() != null) {
                                VideoTaskInfo videoTaskInfo = (VideoTaskInfo) obj;
                                int mTimer = videoTaskInfo.getData().getRemain_time();
                                if (mTimer > 0) {
                                    mTimer--;
                                    videoTaskInfo.getData().setRemain_time(mTimer);
                                    adapter.notifyItemChanged(i);
                                }

                            }

                        }

                    }
                });

            }
        }, 0, 1100);
    }

    /**
     * Cancels the timer, purges its queue and drops the reference, so later calls skip the cancel.
     */
    public void stopYundongTimer() {
        if (yundongTimer != null) {
            yundongTimer.cancel();
            yundongTimer.purge();
            yundongTimer = null;
        }
    }

    /**
     * Fires at once and then every 1100 ms. Each tick lowers every header task's times and the
     * header's yundongRedTime by one while they are above 1, so they stop at 1, not 0: 3 becomes
     * 2, then 1, then stays.
     */
    public void startYundongCountdown() {
        if (yundongTimerStarted) {
            return;
        }
        LogUtils.d(tag, "countdown== startStepTime");
        yundongTimerStarted = true;
        yundongTimer = new Timer();

        yundongTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                DelayUtils.post(new DelayedTask() {
                    @Override
                    public void run() {

                        //条件判断
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        // Declared outside the loop, so once set it stays true for any later
                        // header rows in the same tick.
                        boolean isNeedNotify = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (obj == null) {
                                continue;
                            }
                            if (obj instanceof HomeMainUserInfo) {
                                HomeMainUserInfo userInfo = (HomeMainUserInfo) obj;

                                // 1. 遍历 taskBeanList，检查每个 mainTaskBean
                                List<MainHeaderTaskBean> mainHeaderTaskBeans = userInfo.getTaskBeanList();
                                if (mainHeaderTaskBeans != null) {
                                    for (int j = 0; j < mainHeaderTaskBeans.size(); j++) {
                                        MainHeaderTaskBean mainTaskBean = mainHeaderTaskBeans.get(j);
                                        if (mainTaskBean != null) {
                                            int times = mainTaskBean.getTimes();
                                            if (times > 1) {
                                                times--;
                                                mainTaskBean.setTimes(times);
                                                isNeedNotify = true;
                                            }
                                        }
                                    }
                                }

                                // 2. 更新 yundongRedTime 倒计时
                                if (userInfo.getData() != null && userInfo.getData().getYundongRedTime() > 1) {
                                    int mTimer = userInfo.getData().getYundongRedTime();
                                    if (mTimer > 1) {
                                        mTimer--;
                                        userInfo.getData().setYundongRedTime(mTimer);
                                        isNeedNotify = true;
                                    }
                                }

                                if (isNeedNotify) {
                                    adapter.notifyItemChanged(i);
                                }

                            }

                        }

                    }
                });

            }
        }, 0, 1100);
    }

    /**
     * Cancels the step polling timer, purges its queue and drops the reference.
     */
    public void stopStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    /**
     * 启动步数轮询
     */
    public void startStepPolling() {
        // Reads immediately and then every 3000 ms, with the service call made inside the posted
        // DelayedTask. If the read throws, step keeps the last stepSum, so the header is left as
        // it is.
        if (stepTimerStarted) {
            return;
        }
        LogUtils.d(tag, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();

        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                DelayUtils.post(new DelayedTask() {
                    @Override
                    public void run() {

                        //条件判断
                        if (stepService == null) {
                            return;
                        }

                        int step = stepSum;
                        try {
                            step = stepService.getCurrentTimeSportStep();
                            step = step + AppConstants.stepOffset;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        LogUtils.d(tag, "----initSetp----onServiceConnected step = " + step);
                        // Only a changed value rewrites the header, so an idle count causes no
                        // redraw.
                        if (stepSum != step) {
                            stepSum = step;
                            updateStepSum();
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * Cancels the task countdown timer, purges its queue and drops the reference.
     */
    public void stopTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    /**
     * 签到奖励
     *
     * @param data
     */
    public void onSignReward(SignRewardBean data) {
        // Logs under its own tag, then shows the reward dialog with true as the second argument.
        LogUtils.d("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (callback != null) {
            callback.showRewardDialog(data.getGold(), true);
        }
    }

    /**
     * 获取rootView视图
     *
     * @return
     */
    public View getRootView() {
        // Null until onCreate inflates the layout; it stays null if onCreate returned early for a
        // null activity.
        return rootView;
    }

    /**
     * 更新任务列表UI
     *
     * @param taskBeans
     */
    public void updateTaskList(List<MainHeaderTaskBean> taskBeans) {

        //条件判断
        if (taskBeans == null || userInfo == null) {
            return;
        }

        // Ignored until a load has set userInfo. The new list replaces the header's tasks, and row
        // 0 is redrawn on the assumption that the header still sits there.
        userInfo.setTaskBeanList(taskBeans);
        adapter.notifyItemChanged(0);

        // The yundong countdown starts if any task has times above 1, the same threshold its tick
        // uses.
        for (int j = 0; j < taskBeans.size(); j++) {
            MainHeaderTaskBean mainTaskBean = taskBeans.get(j);
            if (mainTaskBean != null && mainTaskBean.getTimes() > 1) {
                startYundongCountdown();
                break;
            }
        }

    }

    /**
     * Fires at once and then every 1100 ms, lowering each ListBean countdown above 0 by one and
     * redrawing its row. Unlike the yundong timer, this one counts down to 0.
     */
    public void startTaskCountdown() {
        if (taskTimerStarted) {
            return;
        }
        LogUtils.d(tag, "startTaskTime == startTime");
        taskTimerStarted = true;
        taskTimer = new Timer();

        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                DelayUtils.post(new DelayedTask() {
                    @Override
                    public void run() {

                        //条件判断
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }

                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (obj == null) {
                                continue;
                            }
                            if (obj instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean listBean = (HomeTask.DataBean.ListBean) obj;
                                int countdownInt = listBean.getCountdown();
                                if (countdownInt > 0) {
                                    countdownInt--;
                                    listBean.setCountdown(countdownInt);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }

                    }
                });
            }
        }, 0, 1100);
    }

    /**
     * Returns the header from the latest load that began with one, or null before then.
     */
    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Order matters here. Registration and inflation come first, setupViews needs rootView, and
     * loadData and the service binding come last so their results find the adapter and items
     * ready. A null activity skips all of it.
     */
    public void onCreate(Bundle savedInstanceState) {

        if (activity == null) {
            return;
        }

        EventBus.getDefault().register(this);
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        // 初始化控件
        setupViews();

        // Each creation sets KEY_TO_MAIN_ACTIVITY to 1 and resets ClickUtils throttling.
        SpUtils.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickUtils.reset();
        //加载数据
        loadData();
        //绑定服务
        bindStepService();

    }

    /**
     * Cancels the video countdown timer, purges its queue and drops the reference.
     */
    public void stopVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

}
