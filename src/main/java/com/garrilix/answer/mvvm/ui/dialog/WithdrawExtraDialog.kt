/*
 * Shows a popup listing the videos still to watch on the withdraw page, marking each as done,
 * current or pending. onCreate dims the background, sets up the list, and schedules a progress
 * request 100 ms later. It also binds the ad and the two buttons and observes the view model's
 * progress LiveData. Each EwjlBean that arrives is turned into list rows by bindResult, which then
 * scrolls near the current row. The buttons report back through progressCallback. create() makes
 * the popup with its view model, list and progressCallback.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogWithdrawExtraBinding
import com.garrilix.answer.mvvm.ui.adapter.WithdrawExtraItemAdapter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.answer.mvvm.viewmodel.WithdrawExtraViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.tx.EwjlBean
import com.garrilix.common.utils.JsonUtils
import com.garrilix.common.utils.ScreenUtils
import unnamed.EventReporter
import unnamed.SingleClick

/**
 * 提现页观看视频进度弹窗
 */
@SuppressLint("ViewConstructor")
class WithdrawExtraDialog protected constructor() : BaseCenterPopup(null) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_extra
    }

    /**
     * Returns the full screen width, so the base popup does not cap the width below the screen
     * edge.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConstants.application)
    }

    override fun onShow() {
        super.onShow()
        val layoutParams: ViewGroup.LayoutParams = popupContentView!!.layoutParams
        // On every show, the content view's height is set to the screen height plus 100 px,
        // replacing the layout's own height. popupContentView must be non-null here, or the !!
        // throws.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConstants.application) + 100
        popupContentView!!.layoutParams = layoutParams
    }

    companion object {
        /** Makes the popup with its view model and the callback of its buttons. */
        @JvmStatic
        fun create(viewModel: WithdrawExtraViewModel, progressCallback: (Int, Int, Int) -> Unit): WithdrawExtraDialog =
            WithdrawExtraDialog().also {
                it.viewModel = viewModel
                it.mutableList = mutableListOf()
                it.progressCallback = progressCallback
            }

        private fun loadProgress(dialog: WithdrawExtraDialog) {
            // Only starts the request; the result arrives later through withdrawBeanLiveData, which
            // onCreate observes.
            dialog.viewModel.loadData("1")
        }

        private fun scrollToCurrent(dialog: WithdrawExtraDialog) {
            // Keeps two rows above the current one in view. With finishCount 4, 4-2=2 is below 3,
            // so the list stays at the top. With finishCount 7, it scrolls to index 5. The first
            // non-top position is therefore index 3, reached at finishCount 5.
            if (dialog.finishCount - 2 < 3) {
                dialog.layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                dialog.layoutManager?.scrollToPositionWithOffset(dialog.finishCount - 2, 0)
            }
        }

        private fun bindResult(
            dialog: WithdrawExtraDialog,
            binding: DialogWithdrawExtraBinding?,
            bean: EwjlBean
        ) {
            Log.e("zhangsan", "结果数据:" + JsonUtils.toJson(bean))
            // Missing counts become 0. With needCount 0, the range 1..0 is empty, so the list is
            // cleared and stays empty.
            dialog.needCount = bean.needNum ?: 0
            dialog.finishCount = bean.finishNum ?: 0
            // The plain button image appears only when every needed video is done; otherwise the
            // ad variant is used. With nothing needed (0), the ad variant is shown.
            binding?.btnWithdraw?.setImageResource(
                if (dialog.needCount > 0 && dialog.finishCount >= dialog.needCount)
                    R.mipmap.icon_withdraw_extra_dialog_btn_second
                else
                    R.mipmap.icon_withdraw_extra_dialog_btn_second_ad
            )

            // 绑定数据到进度列表
            dialog.mutableList.clear()
            // Adds one row per needed video, labelled from 1.
            for (i in 1..dialog.needCount) {
                val bean = WithdrawExtraProgressBean()
                bean.setText("看第${i}个视频")
                dialog.mutableList.add(bean)
            }
            // 标记完成状态
            for (i in dialog.mutableList.indices) {
                // Index equal to finishCount gets status 1, lower indices get 2, and higher ones
                // get 0. For need 3 and finish 1, the statuses are 2, 1, 0. When finishCount is at
                // least needCount, no row gets 1.
                if (i == dialog.finishCount) {
                    dialog.mutableList[i].run {
                        setStatus(1)
                    }
                } else if (i < dialog.finishCount) {
                    dialog.mutableList[i].run {
                        setStatus(2)
                    }
                } else {
                    dialog.mutableList[i].run {
                        setStatus(0)
                    }
                }
            }
            dialog.adapter?.setList(dialog.mutableList)
            // post delays the scroll until the RecyclerView has processed the new data, so the
            // target position already exists.
            dialog.findViewById<RecyclerView>(R.id.recycler).post {
                scrollToCurrent(dialog)
            }
        }
    }

    var layoutManager: LinearLayoutManager? = null
    var adapter: WithdrawExtraItemAdapter? = null
    lateinit var viewModel: WithdrawExtraViewModel
    /**
     * Must be assigned before the first progress result, because bindResult clears it and refills
     * it.
     */
    lateinit var mutableList: MutableList<WithdrawExtraProgressBean>

    private lateinit var progressCallback: (Int, Int, Int) -> Unit
    /**
     * finishCount and needCount hold the counts from the last bindResult; scrollToCurrent reads
     * finishCount.
     */
    private var finishCount = 0
    private var needCount = 0
    override fun onDismiss() {
        super.onDismiss()
        EventReporter.getInstance().onEvent(AppConstants.application, "ksptx10yuan_view")
    }

    /** A reward video was watched: the progress is read again. */
    fun onRewarded() {
        loadProgressDelayed()
    }

    fun loadProgressDelayed() {
        // The 100 ms delay lets onCreate finish binding and observing before the request is sent.
        mainHandler.postDelayed({ loadProgress(this) }, 100L)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            // The 0.7 dim amount only takes effect together with FLAG_DIM_BEHIND. If the dialog
            // exists but has no window, the !! throws.
            attributes!!.dimAmount = 0.7f
            // 关键是通过FLAG_DIM_BEHIND这个标志位来达到变暗的效果
            dialog?.window?.setAttributes(attributes)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The adapter has to exist before any progress result arrives, so the list is set up
        // before the request is scheduled.
        initRecycler()
        loadProgressDelayed()
        val binding = DataBindingUtil.bind<DialogWithdrawExtraBinding>(popupImplView)
        binding?.apply {
            loadBottomAd(
                adContainer, BottomADParam(
                    isDialog = true,
                    module_type = "提现页-观看视频进度弹窗",
                    did = "",
                )
            )
            ivClose.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View) {
                    // Closing always reports (0, 0, 0) before dismissing, whatever the progress
                    // is.
                    progressCallback.invoke(0, 0, 0)
                    dismiss()
                }
            })
            btnWithdraw.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View) {
                    // Uses the latest progress value and reports (1, finished, needed). If no
                    // result has arrived yet, nothing is reported, and the dialog stays open in
                    // either case.
                    val value = viewModel.withdrawBeanLiveData().value
                    if (value != null) {
                        progressCallback.invoke(
                            1,
                            value.finishNum ?: 0,
                            value.needNum ?: 0
                        )
                    }
                }
            })
        }
        // The dialog is the lifecycle owner, so every new value rebuilds the whole list only while
        // the popup is alive.
        viewModel.withdrawBeanLiveData().observe(this) { bean: EwjlBean ->
            bindResult(this, binding, bean)
        }
        EventReporter.getInstance().onEvent(AppConstants.application, "ksptx10yuan_view")
    }

    private fun initRecycler() {
        layoutManager = LinearLayoutManager(context)
        // The recycler is looked up by id each time, so this needs the popup's layout to be
        // inflated already.
        findViewById<RecyclerView>(R.id.recycler).setLayoutManager(layoutManager)
        adapter =
            WithdrawExtraItemAdapter()
        findViewById<RecyclerView>(R.id.recycler).setAdapter(adapter)
    }
}
