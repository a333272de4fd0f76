/*
 * Shows a popup that lists roll entries from a BaiYuanListBean and scrolls through them
 * automatically. setData stores the bean before the view exists. initView fills the list and title
 * from it, builds a slow snap-to-start scroller and starts an RxJava interval that drives that
 * scroller on the main thread. Both buttons end in closeDialog, which dismisses the dialog and
 * disposes the timer; the action button first posts a home page switch event.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.BaiYuanTKAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class NewBYHongBaoDialogFragment : BaseDialogFragment() , View.OnClickListener {
    private var adapter: BaiYuanTKAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var listBean: BaiYuanListBean?=null
    private var smoothScroller: LinearSmoothScroller?=null
    /**
     * Subscription of the auto-scroll interval; startTimer replaces it and stopTimer disposes it.
     */
    private var timerDisposable:Disposable?=null

    companion object {


        private val TAG = "NewBYHongBaoDialogFragment"


        /**
         * Arguments stay empty because the data arrives through setData, which has to run before
         * initView since initView stops early when listBean or its fields are null.
         */
        fun newInstance(): NewBYHongBaoDialogFragment {
            val dialogFragment = NewBYHongBaoDialogFragment()
            val bundle = Bundle()
            dialogFragment.arguments = bundle
            return dialogFragment
        }

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Dismisses first and then disposes the timer, so no later tick tries to scroll the list of a
     * closed dialog.
     */
    private fun closeDialog() {
        super.dismissDialog(true)
        stopTimer()
    }
    private fun startTimer() {
        // 开启定时器，1000ms 后开始，每隔 2000ms 滚动一次
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        timerDisposable =
            Observable.interval(1000, 2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                smoothScroller?.targetPosition = it.toInt()
                    recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
            }
    }

    private fun stopTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                timerDisposable = null
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_bai_yuan_huo_dong
    }
    override fun onDestroyView() {
        super.onDestroyView()
        stopTimer()
    }
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    fun setData(did: String?, type: Int, data: BaiYuanListBean) {
        // Keeps the bean for initView and sets the module label inherited from the base class.
        this.listBean = data
        module_type = "百元活动弹窗"
    }

    override fun initView(view: View) {
        val btnLay= view.findViewById<View>(R.id.btnLay)
        closeIv = view.findViewById(R.id.closeIv)
        closeIv!!.setOnClickListener(this)
        btnLay.setOnClickListener(this)
        btnLay.visibility=View.VISIBLE
        btnLay.animation =
                AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)
        //数据
        val totalNum=listBean?.totalNum?:return
        val taskList=listBean?.rollData?:return
        adapter= BaiYuanTKAdapter()
        recyclerView=view.findViewById(R.id.hd_list_rv)
        val titleTv=view.findViewById<TextView>(R.id.hd_title_tv)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = XLinearLayoutManager(view.context)
        // 设置适配器数据
        adapter?.setData(taskList.toList())
        // totalNum is formatted into the title string resource, and the result is parsed as HTML
        // so its markup renders.
        val text= view.context.getString(R.string.bai_yuan_title,totalNum.toString())
        titleTv.text= Html.fromHtml(text,Html.FROM_HTML_MODE_COMPACT)
        smoothScroller =
            object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    // Each item that is scrolled to lands at the top of the list.
                    return SNAP_TO_START
                }
                // 返回一个值用于指定滚动的速度
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // This value is milliseconds per pixel: 3 / density works out to 3 ms per dp,
                    // for example 1 ms per px at density 3, so a 100 dp row takes about 300 ms.
                    return 3f / displayMetrics.density
                }
            }
        // Started last, after smoothScroller exists, because every tick reads it.
        startTimer()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                closeDialog()
            }
            R.id.btnLay -> {
                // Asks the home screen to switch to the hongbao page before the dialog closes.
                EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBY_PAGE))
                closeDialog()
            }
        }
    }
}
