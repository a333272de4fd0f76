/*
 * Loads the answer home's game tasks and claims their rewards, each answer going into a LiveData.
 * loadTaskList posts loading first, then empty, success or the error message. takeReward posts the
 * reward data only on success.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.ServerApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The game tasks of the answer home: the list of each tab (type 1 daily, 2 growth), cached per tab
 * by the dialog that shows them, and claiming a task's reward.
 */
class AnswerHomeViewModel : BaseViewModel() {

    /**
     * Nothing in this class reads or writes it; the key type is nullable, so a null tab type can
     * be a key too.
     */
    val taskListMap: MutableMap<Int?, MutableList<GameTaskBean.Result.TaskItemBean>?> = mutableMapOf()
    val taskListResult = MutableLiveData<ResultState<GameTaskBean.Result>>()
    val takeRewardResult = MutableLiveData<GameTaskResultBean.Result?>()

    fun loadTaskList(type: String) {
        taskListResult.value = ResultState.loading()
        ServerApi.instance.gameTasks(type, object : ApiCallbacks.Callback<GameTaskBean.Result> {
            override fun onSuccess(data: GameTaskBean.Result?, code: Int, message: String) {
                // A null result, a null list and an empty list all count as empty, so a success
                // state always holds a non-empty task list.
                taskListResult.value =
                    if (data?.taskList.isNullOrEmpty()) ResultState.empty() else ResultState.success(data)
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                taskListResult.value = ResultState.error(errMsg)
            }
        })
    }

    fun takeReward(id: String) {
        ServerApi.instance.takeGameTaskReward(id, object : ApiCallbacks.Callback<GameTaskResultBean.Result> {
            override fun onSuccess(data: GameTaskResultBean.Result?, code: Int, message: String) {
                // Data may be null here and is posted as it came.
                takeRewardResult.value = data
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                // A failure only shows a toast and leaves takeRewardResult unchanged, so observers
                // never see a failed claim.
                ToastHelper.show(errMsg)
            }
        })
    }
}
