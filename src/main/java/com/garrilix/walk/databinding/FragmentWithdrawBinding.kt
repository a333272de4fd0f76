/*
 * Gives the withdraw page typed views, including those of the header and bottom includes. setClick
 * stores the fragment's ProxyClick and attaches one listener per button, each forwarding a tap to
 * one ProxyClick method. getClick returns the stored proxy.
 */
package com.garrilix.walk.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.jxjb.withdraw.fragment.WithdrawFragment
import com.garrilix.walk.R

/**
 * Binding of layout fragment_withdraw (the withdraw page) with its includes. setClick wires the
 * page's buttons to the fragment's ProxyClick: close, records, withdraw now, earn more coins,
 * the extra-task row and the rules.
 */
class FragmentWithdrawBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Each !! makes construction throw a NullPointerException when that id is missing, instead of
     * failing later on first use.
     */
    @JvmField val rootLayout: View = root.findViewById<View>(R.id.rootLayout)!!
    @JvmField val withdrawBtn: ImageView = root.findViewById<ImageView>(R.id.withdrawBtn)!!
    @JvmField val earnMoneyView: View = root.findViewById<View>(R.id.earnMoneyView)!!
    @JvmField val recycler: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler)!!
    /**
     * Wraps the include with id headerLayout, so the balance text is reached as
     * headerLayout.moneyTv.
     */
    @JvmField val headerLayout = IncludeWithdrawHeaderBinding(root.findViewById(R.id.headerLayout))
    @JvmField val bottomLayout = IncludeWithdrawBottomBinding(root.findViewById(R.id.bottomLayout))
    /**
     * These three views are private and reachable only through the listeners that setClick
     * installs.
     */
    private val closeIv: View = root.findViewById<View>(R.id.closeIv)!!
    private val recordTv: View = root.findViewById<View>(R.id.recordTv)!!
    private val ruleTv: View = root.findViewById<View>(R.id.ruleTv)!!

    private var mClick: WithdrawFragment.ProxyClick? = null

    fun getClick(): WithdrawFragment.ProxyClick? = mClick

    /**
     * Calling it again replaces all six listeners. With null, every tap does nothing, but the
     * listeners stay installed.
     */
    fun setClick(click: WithdrawFragment.ProxyClick?) {
        mClick = click
        closeIv.setOnClickListener { click?.clickClose() }
        recordTv.setOnClickListener { click?.toWithdrawRecord() }
        withdrawBtn.setOnClickListener { click?.clickWithdrawNow() }
        earnMoneyView.setOnClickListener { click?.showGetCoinDialog() }
        // contentLayout is the root of the task include, so a tap anywhere on the whole row
        // triggers showVideoAd.
        bottomLayout.taskLayout.contentLayout.setOnClickListener { click?.showVideoAd() }
        ruleTv.setOnClickListener { click?.openTxGuide() }
    }
}
