/*
 * Builds and drives a pull-to-refresh home page of mixed task cards. A MultiTypeAdapter maps each
 * bean class to its binder, and the results of presenter.fetchHomeData() come back through
 * onDataLoaded, which replaces dataList and decides whether to redraw now or two seconds later.
 * The first list item is expected to be NewHomeMainUserInfo; the step service, the gold update
 * event and the countdown timers write into that header or into later task items and then notify
 * the adapter. Redraws are gated by isUnlocked() so that a header whose money or gold text is held
 * for an animation is not rebound early. initHomeView must run first (EventBus registration,
 * inflation, adapter setup, service binding), and releaseResources undoes the registration and
 * the binding and cancels the four TickTimers.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.event.DialogNoShowHomeAnimationEvent
import com.garrilix.common.event.GoldChangeEvent
import com.garrilix.common.event.SignShowClickEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.presenter.HomePresenter
import com.garrilix.walk.home.view.binder.ATMTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeImageTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeLotteryTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder
import com.garrilix.walk.home.view.binder.HomeSingleImageTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskItemViewBinder
import com.garrilix.walk.home.view.binder.HomeToolImageTaskViewBinder
import com.garrilix.walk.home.view.binder.NewHomeDoubleTaskViewBinder
import com.garrilix.walk.home.view.binder.NewHomeSingleTaskViewBinder
import com.garrilix.walk.home.view.binder.NewHomeTaskListViewBinder
import com.garrilix.walk.home.view.binder.NewMainStepItemViewBinder
import com.garrilix.walk.home.view.binder.VideoTaskViewBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.TickTimer
import com.garrilix.walk.widget.FloatingWidget
import com.today.step.lib.ISportStepInterface
import com.today.step.lib.TodayStepManager
import com.today.step.lib.TodayStepService

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import me.drakeet.multitype.MultiTypeAdapter

import unnamed.DelayUtils
import unnamed.DelayedTask
import unnamed.HomeEventListener
import unnamed.HomePageLifecycle
import unnamed.HomeTaskListener
import unnamed.LogUtils
import unnamed.SpUtils
import unnamed.EventReporter
import unnamed.NumberUtils
import unnamed.UserManager
import unnamed.onClick

/**
 * Home page view object that owns the inflated layout, the adapter and its backing list. It
 * forwards user actions and received rewards to listener, and asks presenter for data. It also
 * acts as the refresh listener, the page lifecycle and the task listener passed into the item
 * binders.
 */
class NewHomeStepView(
    private val activity: Activity,
    private val presenter: HomePresenter,
    private val listener: HomeEventListener
) : PullRefreshLayout.OnRefreshListener,
    HomePageLifecycle,HomeTaskListener {
    private val TAG = "HomeStepView"
    /**
     * Remote handle obtained in onServiceConnected. It stays null until the bind completes, and
     * startStepTimer skips its work while it is null.
     */
    private var stepService: ISportStepInterface? = null
    /** The step service's connection, unbound in releaseResources. */
    private var stepConnection: ServiceConnection? = null
    private var rootLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var refreshLayout: PullRefreshLayout? = null
    private var adapter: MultiTypeAdapter? = null
    private var floatingWidget: FloatingWidget? = null
    private var thousandsPassWidget: FloatingWidget? = null
    /**
     * Same list instance handed to the adapter as items, so the timers and event handlers that
     * change its elements change what is displayed. Index 0 holds the NewHomeMainUserInfo header
     * once data is loaded.
     */
    private val dataList: MutableList<Any> = ArrayList()
    /**
     * Last value written into the header. startStepTimer compares against it so the header is only
     * rebound when the value actually changes.
     */
    private var stepSum: Int = 0
    /**
     * timeTimer ticks VideoTaskInfo.remain_time, and taskTimer ticks
     * HomeTask.DataBean.ListBean.countdown.
     */
    private val timeTimer = TickTimer()
    private val taskTimer = TickTimer()

    /**
     * Must run after rootLayout is inflated, because every lookup below dereferences it with !!.
     * Each register call binds one bean class to the binder that draws it, so a list item whose
     * class is not registered here has no binder.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAdapterAndViews() {
        adapter = MultiTypeAdapter()
        adapter?.register(
            NewHomeMainUserInfo::class.java,
            NewMainStepItemViewBinder(activity, this)
        )
        adapter?.register(
            HomeSingleImageTask::class.java,
            HomeSingleImageTaskViewBinder()
        )
        adapter?.register(
            NewHomeSingleTask::class.java,
            NewHomeSingleTaskViewBinder()
        )
        // The double-task binder needs a FragmentActivity, so it is registered only when the host
        // activity is one. With any other host, NewHomeDoubleTask has no binder at all.
        if (activity is FragmentActivity) {
            adapter?.register(
                NewHomeDoubleTask::class.java,
                NewHomeDoubleTaskViewBinder(activity)
            )
        }
        adapter?.register(
            HomeLotteryTask::class.java,
            HomeLotteryTaskViewBinder()
        )
        adapter?.register(
            HomeImageTask::class.java,
            HomeImageTaskViewBinder()
        )
        // Tapping a tool image card goes through refreshData, so listener.onRefreshData handles
        // the reload rather than this view.
        adapter?.register(
            HomeToolImageTask::class.java,
            HomeToolImageTaskViewBinder {
                refreshData()
            })
        adapter?.register(
            HomeMeDivider::class.java,
            HomeMeDividerViewBinder()
        )

        adapter?.register(
            HomeTaskCategoryTitle::class.java,
            HomeTaskCategoryTitleViewBinder()
        )

        adapter?.register(
            VideoTaskInfo::class.java,
            VideoTaskViewBinder()
        )
        adapter?.register(
            ATMTaskInfo::class.java,
            ATMTaskViewBinder()
        )
        // Single task rows and the whole HomeTask list share HOME_STEP_KEY and this view as their
        // HomeTaskListener, so their clicks come back to the override methods below.
        adapter?.register(
            HomeTask.DataBean.ListBean::class.java,
            HomeTaskItemViewBinder(AuthEventKeys.HOME_STEP_KEY, 0,this)
        )
        adapter?.register(
            HomeTask::class.java,
            NewHomeTaskListViewBinder(AuthEventKeys.HOME_STEP_KEY,this)
        )
        recyclerView = rootLayout!!.findViewById(R.id.recycler_view)
        emptyView = rootLayout!!.findViewById(R.id.empty_view)
        loadingBar = rootLayout!!.findViewById(R.id.loading_bar)
        refreshLayout = rootLayout!!.findViewById(R.id.pull_refresh_layout)
        animationLayout = rootLayout!!.findViewById(R.id.animationLay)
        feedbackView = rootLayout!!.findViewById(R.id.feedback_iv)
        layoutManager = XLinearLayoutManager(activity)
        layoutManager?.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // With no item animator, the notifyItemChanged calls that the countdown timers make every
        // tick rebind rows without running change animations.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter
        emptyView?.let {
            it.setOnClickListener {
                // A tap on the empty view reloads only when ClickUtils.isValidClick() returns true.
                if (ClickUtils.isValidClick()) {
                    refreshHome()
                }
            }
        }
        refreshLayout?.setOnRefreshListener(this)
        floatingWidget = rootLayout!!.findViewById(R.id.floatingWidget)
        floatingWidget?.setOnClickListener {
            listener.onFloatingClick()
        }
        animationLayout?.setOnClickListener {
            val intent = Intent(activity, CashRedEnvelopeActivity::class.java)
            activity.startActivity(intent)
        }
        thousandsPassWidget = rootLayout?.findViewById(R.id.fw_thousands_yuan_pass)
        // Records a click event with the user type chosen by
        // UserManager.getInstance().getUserData().isOld(), then hands the click to
        // listener.onThousandsYuanClick.
        thousandsPassWidget?.onClick {
            EventReporter.getInstance().onEvent(AppConstants.application, "homepg_1000yuanicon_click")
            EventReporter.onEvent(
                AppConstants.application,
                "1000yuan-icon-click",
                "1000yuan-icon-click-usertype",
                if (UserManager.getInstance().getUserData()!!.isOld()) "老用户数" else "新用户数"
            )
            listener.onThousandsYuanClick()
        }
        // Opens the customer feedback page in WebViewActivity with kf_url from the currently shown
        // header. It needs isValidClick() to be true and a non-empty URL; onDataLoaded also hides
        // this icon when the URL is empty.
        feedbackView?.onClick {
            val kfUrl = userInfo?.data?.kf_url
            Log.e("zhangsan","url:$kfUrl")
            if (ClickUtils.isValidClick() && !TextUtils.isEmpty(userInfo?.data?.kf_url)) {
                val intent = Intent(activity, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("Url", userInfo?.data?.kf_url)
                bundle.putString("Task", "H5")
                bundle.putString("Title", "意见反馈")
                bundle.putBoolean("isShowClose", true)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    /**
     * Every 1100 ms, lowers remain_time by one on each VideoTaskInfo with data in dataList and stops at
     * zero. For example, remain_time 3 reaches 0 after three ticks and is then left alone. A row
     * is redrawn only when isUnlocked() is true; otherwise the value still drops but the row shows
     * its old text until a later rebind.
     */
    private fun startVideoCountdown() {
        timeTimer.start(initialDelay = 0L, interval = 1100L) {
            if (adapter == null || dataList.isEmpty()) {
                return@start
            }
            for (index in dataList.indices) {
                val item = dataList.get(index)
                if (item is VideoTaskInfo) {
                    if (item.data != null && item.data.remain_time > 0) {
                        item.data.remain_time = item.data.remain_time - 1
                        if (isUnlocked()) {
                            adapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the selected step item index to -1 before fetching, so a fresh response starts with
     * nothing selected.
     */
    private fun loadHomeData() {
        NewMainStepItemViewBinder.setSelectedIndex(-1)
        //获取首页数据
        presenter.fetchHomeData()
    }

    /**
     * Same per-tick countdown as startVideoCountdown, but for
     * HomeTask.DataBean.ListBean.countdown. It notifies changed rows whether or not the header is
     * locked.
     */
    private fun startTaskCountdown() {
        taskTimer.start(initialDelay = 0L, interval = 1100L) {
            if (adapter == null || dataList.isEmpty()) {
                return@start
            }
            for (index in dataList.indices) {
                val item = dataList.get(index)
                if (item is HomeTask.DataBean.ListBean) {
                    if (item.countdown > 0) {
                        item.countdown = item.countdown - 1
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Posted to the bar's message queue, so the bar is hidden after the current work on that queue
     * has run.
     */
    private fun postHideLoadingBar() {
        loadingBar?.post { loadingBar?.visibility = View.GONE }
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    private fun refreshData() {
        listener.onRefreshData()
    }

    // True when neither the money text nor the gold text is held for an animation
    private fun isUnlocked(): Boolean {
        val data = userInfo?.data
        return data?.lockMoneyText != true && data?.lockGoldText != true
    }

    /**
     * Newest header received from the presenter. It is kept even when userInfo is not replaced
     * because gold animations are blocked.
     */
    private var latestUserInfo: NewHomeMainUserInfo? = null

    /**
     * Writes stepSum into the header at index 0 and persists it under KEY_XXL_STEP. The value is
     * stored even when the redraw is skipped because the header is locked. Nothing happens before
     * the first load fills dataList.
     */
    private fun updateStepCount() {
        LogUtils.d(TAG, "----initSetp----onServiceConnected mStepSum = +" + stepSum)
        if (dataList.isNotEmpty()) {
            val item = dataList.get(0)
            if (item is NewHomeMainUserInfo) {
                item?.stepSum = stepSum
                if (isUnlocked()) {
                    adapter?.notifyItemChanged(0)
                }
                SpUtils.putInt("KEY_XXL_STEP", stepSum)
            }
        }
    }

    /**
     * Used before attaching floating widgets, so they are not attached to a finishing or destroyed
     * activity.
     */
    private fun isActivityGone(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    /**
     * Every 1100 ms, walks the header and lowers each non-null taskBeanList bean's times and
     * yundong_red_time by one, stopping each at zero. For example, times 2 and 0 with red time 5
     * become 1, 0 and 4 after one tick. The header row is redrawn only if something changed and
     * isUnlocked() is true.
     */
    private fun startHbCountdown() {
        hbTimer.start(initialDelay = 0L, interval = 1100L) {
            if (adapter == null || dataList.isEmpty()) {
                return@start
            }
            var change = false
            for (index in dataList.indices) {
                val item = dataList.get(index)
                if (item is NewHomeMainUserInfo) {
                    if (item.taskBeanList != null) {
                        for (bean in item.taskBeanList) {
                            if (bean != null) {
                                if (bean.times > 0) {
                                    bean.times = bean.times - 1
                                    change = true
                                }
                            }
                        }
                    }
                    if ((item?.data?.yundong_red_time ?: 0) > 0) {
                        item?.data?.yundong_red_time = (item?.data?.yundong_red_time ?: 0) - 1
                        change = true
                    }
                    if (change && isUnlocked()) {
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private var hbTimer: TickTimer = TickTimer()
    private var stepTimer: TickTimer = TickTimer()
    private var feedbackView: ImageView? = null
    /**
     * Header currently displayed. Outside code can only read it. onDataLoaded replaces it only
     * while canShowGoldAnimation is true, so while that flag is false the old header and its money
     * values stay on screen.
     */
    override var userInfo: NewHomeMainUserInfo? = null
        private set

    fun getCurrentUserInfo(): NewHomeMainUserInfo? {
        return userInfo
    }

    /**
     * Calls TodayStepManager.init with the application context, then starts the service with an
     * enableNotification extra read from KEY_SHOW_NOTIFICATION_BAR (default true). Any exception
     * from startService is swallowed and the bind is still attempted. BIND_AUTO_CREATE creates the
     * service for the bind if starting it failed.
     */
    private fun bindStepService() {
        TodayStepManager.init(AppConstants.application)
        val intent = Intent(activity, TodayStepService::class.java)
        intent.putExtra(
            "enableNotification",
            SpUtils.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true)
        )
        try {
            activity.startService(intent)
        } catch (e: Exception) {
        }
        activity.bindService(
            intent,
            object : ServiceConnection {
                override fun onServiceConnected(
                    componentName: ComponentName,
                    iBinder: IBinder
                ) {
                    // The raw binder is turned into the ISportStepInterface handle through
                    // asInterface. All later reads go through this handle.
                    stepService =
                        ISportStepInterface.Stub.asInterface(iBinder)
                    try {
                        // The remote result, or 0 if the handle is null, plus
                        // AppConstants.stepOffset becomes stepSum. It is pushed to the header
                        // immediately instead of waiting for the first timer tick.
                        stepSum = (stepService?.getCurrentTimeSportStep()?:0) + AppConstants.stepOffset
                        updateStepCount()
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                    LogUtils.d(TAG, "----initSetp----onServiceConnected 服务已启动")
                    // Polling starts only after the first connection, so the timer never runs
                    // without a bound handle.
                    startStepTimer()
                }

                // Nothing is cleared on disconnect, so stepService keeps its last value.
                override fun onServiceDisconnected(componentName: ComponentName) {}
            }.also { stepConnection = it },
            Context.BIND_AUTO_CREATE
        )
    }
    private var layoutManager: XLinearLayoutManager? = null
    private var animationLayout: LinearLayout? = null
    /**
     * Order matters: EventBus registration comes before any data request so events posted during
     * loading are received, and the views must exist before loadHomeData, whose results are bound
     * into the adapter. A failure while binding the step service is swallowed, so the page still
     * loads without step data.
     */
    @SuppressLint("InflateParams")
    override fun initHomeView(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        // Inflated without a parent, so the caller attaches the view returned by getRootView.
        rootLayout = LayoutInflater.from(activity).inflate(R.layout.new_home_step_view, null) as RelativeLayout
        initAdapterAndViews()
        SpUtils.putInt("KEY_TO_MAIN_ACTIVITY", 1)
        ClickUtils.reset()
        loadHomeData()
        try {
            bindStepService()
        } catch (th: Throwable) {
        }
    }

    /**
     * Every 3000 ms, reads the remote value plus stepOffset and calls updateStepCount only when it
     * differs from stepSum. If the remote call throws, step keeps the last stepSum, so the header
     * is left as it is.
     */
    fun startStepTimer() {
        stepTimer.start(initialDelay = 0L, interval = 3000L) {
            if (stepService != null) {
                var step = stepSum
                try {
                    step = AppConstants.stepOffset + stepService!!.getCurrentTimeSportStep()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                LogUtils.d(TAG, "----initSetp----onServiceConnected step = $step")
                if (this.stepSum != step) {
                    this.stepSum = step
                    updateStepCount()
                }
            }
        }
    }

    /**
     * Manual reload from the empty view. It hides the loading bar and empty view first, so only
     * the pull-to-refresh spinner or the new data shows progress.
     */
    fun refreshHome() {
        postHideLoadingBar()
        hideEmptyView()
        NewMainStepItemViewBinder.setSelectedIndex(-1)
        presenter.fetchHomeData()
    }

    /**
     * Sets needRefresh, so the next onHomeVisible fetches again unless onDataLoaded clears it
     * first. The empty view is shown only when the adapter has no items at all, so previously
     * loaded cards stay visible.
     */
    fun onLoadFinished(errMsg: String) {
        LogUtils.d(TAG, errMsg)
        needRefresh = true
        postHideLoadingBar()
        HomeActivity.refreshCount = 0
        refreshLayout?.isRefreshing = false
        if (adapter != null) {
            if (adapter!!.items.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    fun showWithdrawInfo(withdrawMoneyInfo: HomeWithdrawMoneyInfo) {
        listener.onWithdrawInfoShow(withdrawMoneyInfo)
    }

    /**
     * Set by onLoadFinished and cleared by onDataLoaded and onHomeVisible. It makes a return to
     * the page refetch at most once per finished load.
     */
    private var needRefresh = false

    /**
     * Refetches only when a load finished since the last data delivery or the last visible
     * refetch.
     */
    override fun onHomeVisible() {
        LogUtils.d("刷新首页555",needRefresh.toString())

        if (needRefresh) {
            needRefresh = false
            //获取首页数据
            loadHomeData()
        }

    }

    /**
     * Header data from the newest response (newData) and from the header currently shown
     * (oldData). onDataLoaded compares them to decide which gold or money animation events to
     * post.
     */
    var newData : NewHomeMainUserInfo.NewHomeMainUserInfoDataBean?= null
        private set
    private var oldData : NewHomeMainUserInfo.NewHomeMainUserInfoDataBean?= null
    override fun getRootView(): View? {
        return rootLayout
    }

    /**
     * Unregisters from EventBus only if registered, so calling this twice is harmless, then stops
     * all four countdown and polling timers.
     */
    override fun releaseResources() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        taskTimer.cancel()
        timeTimer.cancel()
        hbTimer.cancel()
        stepTimer.cancel()
        stepConnection?.let { activity.unbindService(it) }
        stepConnection = null
    }


    override fun onStart() {

    }

    fun onStop() {

    }

    fun onHide() {

    }

    fun onShow() {
    }

    fun onPageReset() {
    }

    /**
     * Hands the page reset straight to listener.onPageReset.
     */
    fun onHomeShown() {
        listener.onPageReset()
    }

    override fun onSignTaskClick(task: HomeSignTask) {

    }

    /**
     * Marks the header tasks as loaded, and sends the first entry of type "signed" to the listener
     * with false, so no dialog is forced. If userInfo is null, the list is not stored and no
     * countdown starts. The hb countdown starts only if some bean still has times above zero.
     */
    fun onHeaderTasksLoaded(list: List<MainHeaderTaskBean?>?) {
        userInfo?.headTaskLoaded = true
        val signData = list?.filter {
            it?.type == "signed"
        }
        if (signData != null && signData.isNotEmpty()) {
            listener.onSignDataReceived(signData[0]?.sign_data, false)
        }
        userInfo?.taskBeanList = list
        if (userInfo?.taskBeanList != null) {
            if (isUnlocked()) {
                adapter?.notifyItemChanged(0)
            }
            if (userInfo?.taskBeanList!!.any { it!=null && it.times > 0 }) {
                startHbCountdown()
            }
        }
    }

    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) {
        listener.onHeaderTaskClick(bean)
    }

    override fun onError(errMsg: String) {
        LogUtils.e(TAG,"errMsg = ${errMsg}")
    }

    override fun onPageRefresh() {
        listener.onPageRefresh()
    }

    override fun onGoldReceived(goldBean: GoldBean, msg: String) {
        listener.onGoldChanged("" + goldBean.gold)
    }

    /**
     * Pull-to-refresh posts TabConfigEvent and fetches again. Unlike refreshHome, it does not
     * reset the selected step index.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(TabConfigEvent())
        presenter.fetchHomeData()
    }

    /**
     * Main sink for home data. An empty or null list keeps the current cards. A list led by
     * NewHomeMainUserInfo replaces everything and decides the animation events, the floating
     * widgets and which timers to start. Any other first item shows the empty view.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onDataLoaded(list: List<Any?>?) {
        postHideLoadingBar()
        needRefresh = false
        refreshLayout?.isRefreshing = false
        if (adapter != null) {
            if (list == null || list.isEmpty()) {
                // The empty view appears only if nothing was shown before, so a blank response
                // does not wipe existing cards.
                if (adapter!!.items!!.isEmpty()) {
                    showEmptyView()
                }
            } else {
                if (list[0] is NewHomeMainUserInfo) {
                    // The header task list is saved before userInfo may be replaced, because the
                    // new header can arrive without one; it is restored further down when missing.
                    val taskBeanList = userInfo?.taskBeanList
                    latestUserInfo = list[0] as NewHomeMainUserInfo
                    oldData = userInfo?.data
                    this.newData = latestUserInfo?.data

                        Log.e("zhangsan","canShowGoldAnimation:$canShowGoldAnimation")
                        LogUtils.d("刷新首页666","$canShowGoldAnimation $newData  $oldData")
                        // The comparison needs both old and new data and canShowGoldAnimation.
                        // Locks already held by the old header are copied to the new one, so an
                        // animation in progress keeps its text frozen.
                        if (newData != null && oldData != null && canShowGoldAnimation) {
                            if (oldData?.lockMoneyText == true) {
                                newData?.lockMoneyText = true
                            }
                            if (oldData?.lockGoldText == true) {
                                newData?.lockGoldText = true
                            }
                            // If money rose, for example from 100 to 150, the gold text is locked.
                            // When both finishHomeFlow and canShowMoneyDialog are set, the flag is
                            // consumed and no event is posted; otherwise GoldChangeEvent(1, 150,
                            // 100) is posted.
                            if ((newData!!.money > oldData!!.money)) {
                                newData?.lockGoldText = true
                                if ((NewHomeStepFragment.finishHomeFlow && canShowMoneyDialog)) {
                                    NewHomeStepFragment.finishHomeFlow = false
                                } else {
                                    LogUtils.d("刷新首页888","${newData?.money}   ${oldData?.money}")
                                    EventBus.getDefault().post(GoldChangeEvent(1, newData!!.money, oldData!!.money))
                                }
                            }

                            // If xjhb_money rose, the money text is locked and GoldChangeEvent of
                            // type 2 is posted with the new and old amounts.
                            if ((newData!!.xjhb_money > oldData!!.xjhb_money)) {
                                LogUtils.d("刷新首页1010", "${newData?.xjhb_money}   ${oldData?.xjhb_money}")
                                newData?.lockMoneyText = true
                                EventBus.getDefault().post(GoldChangeEvent(2, newData!!.xjhb_money, oldData!!.xjhb_money))
                            }
                        }

                        Log.e("zhangsan","刷新-finishHomeFlow："+ NewHomeStepFragment.finishHomeFlow.toString())
                    // While animations are blocked, the old header stays in userInfo, so the next
                    // unblocked fetch compares against it and still sees the increase.
                    if (canShowGoldAnimation) {
                        userInfo = latestUserInfo
                    }
                    if (TextUtils.isEmpty(userInfo?.data?.kf_url)) {
                        feedbackView?.visibility = View.GONE
                    } else {
                        feedbackView?.visibility = View.VISIBLE
                    }

                    // The saved header tasks are put back only when the header now shown has none,
                    // so a list that arrived with the response takes precedence.
                    if (taskBeanList != null) {
                        if (userInfo?.taskBeanList == null) {
                            userInfo?.taskBeanList = taskBeanList
                        }
                    }
                    // Without header data, the empty view is shown and dataList is left unchanged.
                    val userInfoData: NewHomeMainUserInfo.NewHomeMainUserInfoDataBean? = userInfo?.data
                    if (userInfoData == null) {
                        showEmptyView()
                        return
                    }
                    // A blank pfhb_icon stops the floating widget. Otherwise the icon is loaded
                    // with a local fallback image and the widget is attached to the activity and
                    // started.
                    if (floatingWidget != null && !isActivityGone()) {
                        val floatUrl = userInfoData.pfhb_icon
                        LogUtils.e(TAG, "floatUrl = $floatUrl")
                        if (TextUtils.isEmpty(floatUrl)) {
                            floatingWidget!!.stop()
                            LogUtils.e(TAG, "floatingWidget stop ")
                        } else {
                            floatingWidget!!.init()
                            Glide.with(AppConstants.application)
                                .load(floatUrl)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget!!)
                            floatingWidget!!.attachTo(activity)
                            floatingWidget!!.setMarginBottom(8)
                            floatingWidget!!.start()
                            LogUtils.e(TAG, "floatingWidget start ")
                        }
                    }
                    // The thousands-yuan widget is handled the same way, but it logs a show event
                    // and attaches 800 ms later through the root view's message queue.
                    if (!isActivityGone() && thousandsPassWidget != null) {
                        val floatUrl = userInfoData.cgpfrk_icon

                        if (TextUtils.isEmpty(floatUrl)) {
                            thousandsPassWidget?.stop()
                        } else {
                            EventReporter.getInstance()
                                .onEvent(AppConstants.application, "homepg_1000yuanicon_show")
                            rootLayout?.postDelayed({
                                thousandsPassWidget?.run {
                                    init()
                                    Glide.with(AppConstants.application)
                                        .load(floatUrl)
                                        .error(R.mipmap.home_float_thousands_pass)
                                        .into(thousandsPassWidget!!)
                                    attachTo(activity)
                                    setMarginBottom(8)
                                    start()
                                }
                            }, 800)
                        }
                    }
                    // Item 0 is the header, so the scan starts at 1. Only the first VideoTaskInfo
                    // matters, and its countdown starts only when remain_time is above 0.
                    for (index in 1 until list.size) {
                        val info = list[index]
                        if (info is VideoTaskInfo) {
                            if (info.data != null && info.data.remain_time > 0) {
                                startVideoCountdown()
                            }
                            break
                        }
                    }
                    // The task countdown starts once if any task row still has countdown above
                    // zero.
                    for (index in 1 until list.size) {
                        val info = list[index]
                        if (info is HomeTask.DataBean.ListBean && info.countdown > 0) {
                            startTaskCountdown()
                            break
                        }
                    }
                    // The list title is announced as shown only when some NewHomeSingleTask
                    // carries a non-empty list.
                    val hasShowTaskList = list.any {
                        it is NewHomeSingleTask && it.data.list?.isNotEmpty() == true
                    }
                    EventBus.getDefault().post(HomeShowListTitleEvent(hasShowTaskList))
                    if (animationLayout != null) {
                        animationLayout?.visibility =
                            if (userInfoData.isBaiyuan_guide) View.VISIBLE else View.GONE
                    }

                    hideEmptyView()
                    // The same dataList instance is cleared and refilled, so the timers and event
                    // handlers keep pointing at the displayed items.
                    dataList.clear()
                    dataList.addAll(list.filterNotNull())
                    adapter?.items = dataList
                    // When the header is locked, the full redraw waits 2000 ms. It is skipped if
                    // another load has replaced userInfo in the meantime, in which case that newer
                    // load handles its own redraw.
                    val loadedUserInfo = userInfo
                    if (isUnlocked()) {
                        adapter?.notifyDataSetChanged()
                    }else{
                        DelayUtils.postDelayed(object : DelayedTask() {
                            override fun run() {
                                if (loadedUserInfo == getCurrentUserInfo()) {
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        },2000)
                    }
                    // A positive red envelope timer in the header starts the hb countdown even
                    // when no header task has times left.
                    if ((userInfo?.data?.yundong_red_time?:0) > 0) {
                        startHbCountdown()
                    }
                } else {
                    showEmptyView()
                }
            }
        }
    }

    /**
     * Sign-in rewards reach the listener with true and flow rewards with false, so the listener
     * can tell the two gold popups apart.
     */
    fun onSignRewardReceived(rewardBean: SignRewardBean) {
        LogUtils.d("NewUserToAds ", "---签到获得奖励，金币弹窗---")
        listener.onRewardReceived(rewardBean.gold, true)
    }

    fun onFlowRewardReceived(data: FlowRewardBean) {
        listener.onRewardReceived(data.gold, false)
    }



    /**
     * Stores the dialog's animation permission in the shared flag. When it becomes true, a refetch
     * runs so a header held back while animations were blocked is compared and applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogResumeEvent(event: DialogNoShowHomeAnimationEvent?) {
        canShowGoldAnimation = event?.canShow!!
        Log.e("zhangsan","DialogNoShowHomeAnimationEvent-canShowGoldAnimation:$canShowGoldAnimation")
        if (canShowGoldAnimation) {
            presenter.fetchHomeData()
        }
    }

    /**
     * Replaces the header's gold with the number stored under KEY_USER_GOLD. If the header is
     * locked, the row is redrawn 2000 ms later without re-checking the lock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        if (event != null) {
            if (dataList.isNotEmpty()) {
                val item = dataList.get(0)
                if (item is NewHomeMainUserInfo) {
                    item.data?.gold = NumberUtils.parseInt(SpUtils.getString("KEY_USER_GOLD", "0"))
                    if (isUnlocked()) {
                        adapter?.notifyItemChanged(0)
                    } else{
                        DelayUtils.postDelayed(object : DelayedTask() {
                            override fun run() {
                                adapter?.notifyItemChanged(0)
                            }
                        },2000)
                    }
                }
            }
        }
    }



    /**
     * Scrolls nested_view to the top when the forced withdraw guide starts, or when the event
     * position is 10000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event == null) return
        if (event?.position == GuideMainUtils.getPosition(GuideMainUtils.GuideType.MONEY_FORCE_WITHDRAW_GUIDE)
            && event?.status == HomeGuideEvent.Status.START
        ) {
            val nestedScrollView =
                rootLayout?.findViewById<NestedScrollView>(R.id.nested_view)
            nestedScrollView?.scrollTo(0, 0)
        }
        if (event?.position == 10000) {
            val nestedScrollView =
                rootLayout?.findViewById<NestedScrollView>(R.id.nested_view)
            nestedScrollView?.scrollTo(0, 0)
        }
    }

    /**
     * Shared by every instance. canShowGoldAnimation is written by onDialogResumeEvent and read in
     * onDataLoaded; canShowMoneyDialog is read there together with
     * NewHomeStepFragment.finishHomeFlow.
     */
    public companion object {
        public var canShowMoneyDialog: Boolean = true
        public var canShowGoldAnimation: Boolean = true
    }

    /**
     * Takes sign_data from the first "signed" header task. If today's sign-in is not finished, it
     * is passed to the listener with true to show the dialog; otherwise a completion toast is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignShowClickEvent(event: SignShowClickEvent?) {
        if (event != null) {
            val signData: NewerSevenSignInBean? = userInfo?.taskBeanList?.filter {
                it?.type == "signed"
            }?.firstOrNull()?.sign_data
            if (signData != null && signData.today_finish != true) {
                listener.onSignDataReceived(signData, true)
            } else {
                ToastHelper.show("今日签到已完成!")
            }
        }
    }
}
