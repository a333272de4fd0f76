/*
 * Gives the win-home page typed fields for its views, including a nested binding for the included
 * title bar. Two setters couple the error view to the page: resultState shows or hides it, and
 * handler makes taps on it call reload. No other view is touched by this class after construction.
 */
package com.garrilix.answer.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.fragment.AnswerWinHomeFragment
import com.garrilix.common.bean.xyjb.AnswerWinHomeBean
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.Status
import com.garrilix.common.widget.PullRefreshLayout
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeTextView

/**
 * Binding of layout frament_answer_win_home (the "win a thousand" page). resultState shows the
 * error view when the home failed to load; handler makes a tap on that view reload the page.
 */
class FramentAnswerWinHomeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The included layout's root is found by the include's id and wrapped in
     * LayerAnswerWinTitleBinding, which only holds that root view.
     */
    @JvmField val layerTitle = LayerAnswerWinTitleBinding(root.findViewById<View>(R.id.layerTitle)!!)
    @JvmField val flStatusBar: FrameLayout = root.findViewById<FrameLayout>(R.id.flStatusBar)!!
    @JvmField val refreshLayout: PullRefreshLayout = root.findViewById<PullRefreshLayout>(R.id.refreshLayout)!!
    @JvmField val sclMusicSwitch: ShapeConstraintLayout = root.findViewById<ShapeConstraintLayout>(R.id.sclMusicSwitch)!!
    @JvmField val ivMusicSwitch: ImageView = root.findViewById<ImageView>(R.id.ivMusicSwitch)!!
    @JvmField val stvRule: ShapeTextView = root.findViewById<ShapeTextView>(R.id.stvRule)!!
    @JvmField val tvContent: TextView = root.findViewById<TextView>(R.id.tvContent)!!
    @JvmField val tpbPassProgressbar: ProgressBar = root.findViewById<ProgressBar>(R.id.tpbPassProgressbar)!!
    @JvmField val tvCountdownTime: TextView = root.findViewById<TextView>(R.id.tvCountdownTime)!!
    @JvmField val vfRollingInfo: ViewFlipper = root.findViewById<ViewFlipper>(R.id.vfRollingInfo)!!
    @JvmField val clGoAnswer: ConstraintLayout = root.findViewById<ConstraintLayout>(R.id.clGoAnswer)!!
    @JvmField val ivShake: ImageView = root.findViewById<ImageView>(R.id.ivShake)!!
    @JvmField val rvWithdraw: RecyclerView = root.findViewById<RecyclerView>(R.id.rvWithdraw)!!
    @JvmField val stvScrollTip: ShapeTextView = root.findViewById<ShapeTextView>(R.id.stvScrollTip)!!
    /**
     * Private, so only the two setters below reach it.
     */
    private val errorView: TextView = root.findViewById<TextView>(R.id.tvWinHomeError)!!

    /**
     * Typed as the fragment itself, so reload must stay callable on AnswerWinHomeFragment.
     */
    var handler: AnswerWinHomeFragment? = null
        set(value) {
            field = value
            // The listener holds the page set here; setting null leaves a listener that does
            // nothing on tap.
            errorView.setOnClickListener { value?.reload() }
        }

    var resultState: ResultState<AnswerWinHomeBean>? = null
        set(value) {
            field = value
            // Only ERROR shows the view; a null state and every other status hide it, EMPTY and
            // LOADING included.
            errorView.visibility = if (value?.status == Status.ERROR) View.VISIBLE else View.GONE
        }
}

/**
 * Views of the included layout layer_answer_win_title: the page's title bar.
 */
class LayerAnswerWinTitleBinding(val root: View)
