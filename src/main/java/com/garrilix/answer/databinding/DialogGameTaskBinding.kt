/*
 * Drives the game-task dialog's tab row and status line from plain properties. Setting type marks
 * one tab selected, setting typeSwitchListener routes tab taps to it, and setting response
 * rewrites the status text. Nothing is observed: each setter acts on the views at once, so the
 * views change only when a setter runs again.
 */
package com.garrilix.answer.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.Status
import com.garrilix.common.widget.PullRefreshLayout

/**
 * Binding of layout dialog_game_task: type marks the selected tab, typeSwitchListener takes the
 * tab taps, response shows the loading, empty and error states of the list.
 */
class DialogGameTaskBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val swipeRefresh: PullRefreshLayout = root.findViewById<PullRefreshLayout>(R.id.swipeRefresh)!!
    @JvmField val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
    private val tabOne: TextView = root.findViewById<TextView>(R.id.tabOne)!!
    private val tabTwo: TextView = root.findViewById<TextView>(R.id.tabTwo)!!
    private val stateTv: TextView = root.findViewById<TextView>(R.id.stateTv)!!

    var vm: AnswerHomeViewModel? = null

    var type: Int? = null
        set(value) {
            field = value
            // Only 1 and 2 select a tab; null or any other value leaves both tabs unselected.
            tabOne.isSelected = value == 1
            tabTwo.isSelected = value == 2
        }

    var typeSwitchListener: GameTaskDialog.TypeSwitchListener? = null
        set(value) {
            field = value
            // The lambdas capture value, so setting null leaves tab listeners that do nothing
            // rather than removing them.
            tabOne.setOnClickListener { value?.onSelectTypeOne() }
            tabTwo.setOnClickListener { value?.onSelectTypeTwo() }
        }

    var response: ResultState<GameTaskBean.Result>? = null
        set(value) {
            field = value
            // A null response, or any status besides these three, maps to the empty string, which
            // then hides stateTv. ERROR prefers the state's own message over the fallback text.
            val text = when (value?.status) {
                Status.LOADING -> "加载中…"
                Status.EMPTY -> "暂无任务"
                Status.ERROR -> value.message ?: "加载失败，下拉重试"
                else -> ""
            }
            stateTv.text = text
            stateTv.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
}
