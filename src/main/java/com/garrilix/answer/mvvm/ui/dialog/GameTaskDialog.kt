/*
 * Shows a bottom popup listing game tasks under two tabs, loads them through the shared view
 * model, and lets the user start or claim a task. onCreate binds the layout, wires the tab
 * listener, list and swipe refresh, then subscribes to the list and reward results before the
 * first load. Each successful load is cached in viewModel.taskListMap under the current tab type,
 * so tab switches can reuse it. Flags set in onShow force a network load for the other tab when
 * its cached list still has unfinished tasks. Claiming a reward patches the cache of the tab it was
 * claimed on, and the adapter while that tab shows, then either keeps the dialog open or dismisses
 * it.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.Reloadable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.EventReporter

@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context,
    private val viewModel: AnswerHomeViewModel,
    private val goAnswerListener: () -> Unit,
    private val goAnswerWithdraw: () -> Unit,
    private val takeSuccessListener: (Boolean) -> Unit,
    private val goSignInListener: () -> Unit
) : BottomPopupView(mContext), Reloadable {

    private var binding: DialogGameTaskBinding? = null
    private val gameTaskAdapter by lazy { GameTaskAdapter() }
    /**
     * Starts true so the first onShow loads; set again when the current list has status 0 tasks or
     * the sign-in task is opened.
     */
    private var needsDataReload = true
    /**
     * Set together with selectedPosition and selectedType (the tab it was tapped on) when a status
     * 1 task is tapped; onTakeRewardResult uses them to patch that row of that tab.
     */
    private var selectedTask: GameTaskBean.Result.TaskItemBean? = null
    private var selectedPosition = -1
    private var selectedType: Int? = null

    // 脏标记：记录另一个 Tab 的数据是否过期
    private var pendingRefreshType1 = false
    /**
     * Both flags are cleared together in selectTaskType whenever either one triggers a load.
     */
    private var pendingRefreshType2 = false

    override fun getImplLayoutId(): Int = R.layout.dialog_game_task

    override fun onCreate() {
        super.onCreate()
        // Every later use goes through binding?., so nothing here runs if the bind returns null.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let { binding ->
            binding.lifecycleOwner = this
            // Tab 1 is the starting tab; type is also the key into taskListMap and the value sent
            // by getData.
            binding.type = 1
            binding.vm = viewModel
            binding.typeSwitchListener = TypeSwitchListener()
            binding.swipeRefresh.setOnRefreshListener {
                // The spinner stops on the next list result or after the 4000 ms timeout,
                // whichever comes first.
                refreshAfterDelay(binding)
            }
        }
        // The adapter and observers are set up before getData, so the first result has a list and
        // a subscriber to reach.
        initTaskList()
        observeViewModel()
        getData()
    }

    /**
     * Tab 切换回调
     */
    inner class TypeSwitchListener {
        fun onSelectTypeOne() {
            selectTaskType(1)
        }

        fun onSelectTypeTwo() {
            selectTaskType(2)
        }
    }

    override fun reload() {
        getData()
    }

    private fun selectTaskType(type: Int) {
        val currentType = binding?.type
        // 已经是当前Tab，不做任何事
        if (currentType == type) return

        binding?.type = type

        // 核心判断：如果目标 Tab 被标记为"过期数据"，强制走网络
        val needRefresh = when (type) {
            1 -> pendingRefreshType1
            2 -> pendingRefreshType2
            else -> false
        }

        if (needRefresh) {
            // 清除两个 Tab 的脏标记
            pendingRefreshType1 = false
            pendingRefreshType2 = false
            // 网络请求 (结果会通过 onTaskListResult 刷新 Adapter)
            getData()
        } else {
            // 缓存命中：直接用缓存数据刷新列表
            val cachedList = viewModel.taskListMap[type]
            if (!cachedList.isNullOrEmpty()) {
                // Posting the cache as a success response sends it through onTaskListResult, which
                // shows the list, rewrites the same cache entry and fills the adapter.
                viewModel.taskListResult.value = ResultState.success(GameTaskBean.Result(cachedList))
            } else {
                // 无缓存：隐藏列表并重新请求
                binding?.recyclerView?.gone()
                getData()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // 1. 当前 Tab 有待完成任务 → 标记需要重新请求
        val hasTaskInCurrent = gameTaskAdapter.data.any { it.status == 0 }
        if (hasTaskInCurrent) {
            needsDataReload = true
        }

        // 2. 需要时重新拉取数据
        if (needsDataReload) {
            needsDataReload = false
            getData()
        }

        // 3. 预先标记：另一个 Tab 是否有待完成任务
        val currentType = binding?.type
        // Any current type other than 1, including null, treats tab 1 as the other tab; for
        // example, type 2 gives otherType 1.
        val otherType = if (currentType == 1) 2 else 1
        if (viewModel.taskListMap.isNotEmpty()) {
            val otherTasks = viewModel.taskListMap[otherType]
            // A missing list counts as having no pending tasks.
            val hasTaskInOther = otherTasks?.any { it.status == 0 } == true
            if (hasTaskInOther) {
                // 另一 Tab 也有待完成任务，标记脏数据，切换时强制刷新
                when (otherType) {
                    1 -> pendingRefreshType1 = true
                    2 -> pendingRefreshType2 = true
                }
            }
        }
    }

    private fun getData() {
        // The tab number goes out as a string, for example "1".
        viewModel.loadTaskList(binding?.type.toString())
    }

    private fun stopRefreshing(dialogBinding: DialogGameTaskBinding) {
        dialogBinding.swipeRefresh.isRefreshing = false
    }

    private fun refreshAfterDelay(dialogBinding: DialogGameTaskBinding) {
        getData()
        dialogBinding.root.postDelayed({
            stopRefreshing(dialogBinding)
        }, 4000)
    }

    private fun observeViewModel() {
        viewModel.taskListResult.observe(this, ::onTaskListResult)
        viewModel.takeRewardResult.observe(this, ::onTakeRewardResult)
    }

    private fun onTaskListResult(response: ResultState<GameTaskBean.Result>) {
        binding?.apply {
            swipeRefresh.isRefreshing = false
            // Hands the raw response to the layout so it can render its loading, error or empty
            // states.
            this.response = response
        }
        when (response.status) {
            Status.SUCCESS -> {
                binding?.recyclerView?.visible()
                val taskList = response.data?.taskList
                // 缓存
                viewModel.taskListMap[binding?.type] = taskList
                gameTaskAdapter.setList(taskList)
            }
            Status.EMPTY -> {
                val cached = viewModel.taskListMap[binding?.type]
                // An empty reply leaves the list alone unless this tab already has a cached list
                // to show.
                if (cached.isNullOrEmpty()) return
                gameTaskAdapter.setList(viewModel.taskListMap[binding?.type])
                binding?.recyclerView?.visible()
            }
            else -> {}
        }
    }

    private fun onTakeRewardResult(response: GameTaskResultBean.Result?) {
        response ?: return
        selectedTask?.status = 2
        // Writing 2 to the cache of the tab it was tapped on keeps the claimed state when the user
        // switches back to it; the click handler ignores status 2. The list shows that row only
        // while that tab is still the current one.
        viewModel.taskListMap[selectedType]?.get(selectedPosition)?.status = 2
        if (binding?.type == selectedType) gameTaskAdapter.setData(selectedPosition, selectedTask!!)
        // 清空已处理的领取结果
        viewModel.takeRewardResult.value = null
        ToastHelper.show("恭喜您领了${response.red}元")
        // If any task is still claimable (status 1), the dialog stays open and reports false;
        // otherwise it closes and reports true.
        if (gameTaskAdapter.data.any { it.status == 1 }) {
            takeSuccessListener.invoke(false)
        } else {
            dismiss()
            takeSuccessListener.invoke(true)
        }
    }

    private fun initTaskList() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LinearSpacingItemDecoration(ScreenUtils.dp2px(8), 0, false))
            adapter = gameTaskAdapter
        }
        gameTaskAdapter.addChildClickViewIds(R.id.stv_btn)
        gameTaskAdapter.setOnItemChildClickListener { _, v, p ->
            if (ClickUtils.isValidClick()) {
                val task = gameTaskAdapter.getItem(p)
                when (v.id) {
                    R.id.stv_btn -> {
                        when (task.status) {
                            0 -> {
                                // Types 2, 4 and 7 go to answering, 8 goes to withdrawal and 1
                                // goes to sign-in; any other type does nothing.
                                when (task.type) {
                                    2, 4, 7 -> {
                                        dismiss()
                                        goAnswerListener.invoke()
                                    }

                                    8 -> {
                                        dismiss()
                                        goAnswerWithdraw.invoke()
                                    }

                                    1 -> {
                                        dismiss()
                                        // Makes the next onShow refetch, so the sign-in result
                                        // shows when the dialog returns.
                                        needsDataReload = true
                                        goSignInListener.invoke()
                                    }
                                }
                            }

                            1 -> {
                                selectedTask = gameTaskAdapter.getItem(p)
                                selectedPosition = p
                                selectedType = binding?.type
                                EventReporter.getInstance()
                                    .onEvent(AppConstants.CG_TASK_LIST_PAGE, "cgtasklist_dlqbutton_click")
                                // The reward result comes back through takeRewardResult into
                                // onTakeRewardResult.
                                viewModel.takeReward(selectedTask?.id.toString())
                            }
                        }
                    }
                }
            }
        }
    }
}
