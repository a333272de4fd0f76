/*
 * Base dialog fragment that inflates a data-binding layout, styles its window and creates a
 * ViewModel of the subclass's VM type. Once resumed, it starts observing network state after a
 * delay. onViewCreated sets mViewModel, then calls initView, createObserver and initData in that
 * order. Closing through onDismiss(result) or dismiss cancels dialogJob and posts a DismissEvent
 * with the show tag and result on EventBus. firstLoad links the resume path and the network path,
 * so network changes are forwarded only after the observer has been registered.
 */
package com.garrilix.mvvm.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import unnamed.DialogJob
import unnamed.DismissEvent

abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    /**
     * True until the network observer is registered; reset to true on each onViewCreated.
     */
    private var firstLoad: Boolean = true
    /**
     * Runs the delayed network-observe task; onDestroy removes all of its pending callbacks.
     */
    private val handler: Handler = Handler()
    /**
     * Read by applyWindowStyle inside onCreateView, so setGravity only takes effect if called
     * before the view is created.
     */
    private var gravity: Int = Gravity.CENTER
    var viewCreated = false
        protected set
    /**
     * Stored by onDismiss(result) and sent in the DismissEvent. dismiss() sends whatever was
     * stored last, null by default.
     */
    private var dismissResult: Any? = null
    private var dismissed = false
    /**
     * Tag from the last show call, sent with every DismissEvent.
     */
    private var showTag: String? = ""
    private var dialogJob: DialogJob? = null

    /**
     * Delay in milliseconds from a qualifying resume to registering the network observer; 300
     * unless overridden.
     */
    open fun lazyLoadTime(): Long {
        return 300
    }

    abstract fun layoutId(): Int

    /**
     * 初始化View
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 创建liveData观察者
     */
    abstract fun createObserver()

    /**
     * 获取ViewModel实例
     */
    private fun createViewModel(): VM {
        // getVmClazz(this) resolves VM's class from this subclass's type arguments, and
        // ViewModelProvider(this) scopes the instance to this dialog fragment.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCreated = true
        // Runs before inflation and does nothing unless both the activity and the dialog window
        // are present.
        applyWindowStyle()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Lets bound LiveData expressions update while this fragment is active.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so a recreated view registers network observation again on its next resume.
        firstLoad = true
        // mViewModel is assigned only here, so subclasses must not use it before onViewCreated.
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }


    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        // During onResume the fragment lifecycle still reads STARTED, so this passes on resume.
        // firstLoad limits scheduling to resumes before the observer is registered.
        if (lifecycle.currentState == Lifecycle.State.STARTED && firstLoad) {
            // Each qualifying resume posts another task; observeNetworkState returns early if the
            // host is gone by then.
            handler.postDelayed({
                observeNetworkState()
            }, lazyLoadTime())
        }
    }

    private fun observeNetworkState() {
        // Returning here leaves firstLoad true, so a later resume schedules another try.
        if (isActivityGone()) {
            return
        }
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this, Observer {
            // States delivered while firstLoad is still true are dropped; only changes after the
            // flag is cleared below reach onNetworkStateChanged.
            if (!firstLoad) {
                onNetworkStateChanged(it)
            }
        })
        firstLoad = false
    }

    /**
     * 宿主页面是否已不可用
     */
    open fun isActivityGone(): Boolean {
        val activity = activity
        // Any one of these counts as gone: no activity, finishing, destroyed, not added, or
        // detached.
        if (activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached) {
            return true
        }
        return false
    }

    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * 先移除再显示，并记录 tag
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Recorded first, so cleanUp can send it even if showing fails.
        showTag = tag
        try {
            val ft = manager.beginTransaction()
            // A removal is committed first, then super.show adds the fragment again. An exception
            // in either step is only printed, so the dialog may simply not appear.
            ft.remove(this).commit()

            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 携带结果关闭对话框
     */
    open fun onDismiss(result: Any? = null) {
        // Stored before cleanUp because cleanUp posts it in the DismissEvent.
        dismissResult = result
        cleanUp()
        try {
            // dismissAllowingStateLoss closes the dialog even after state is saved; failures are
            // only printed.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by onDismiss(result) and dismiss, and run before the dialog is actually removed.
     * Calling both paths posts two events.
     */
    private fun cleanUp() {
        dialogJob?.cancel()
        EventBus.getDefault().post(DismissEvent(showTag, dismissResult))
        viewCreated = false
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Forwards to the DialogFragment handling only while isDismissed returns false; subclasses
        // can override isDismissed to stop it.
        if (!isDismissed()) {
            super.onDismiss(dialog)
        }
    }

    open fun isDismissed(): Boolean {
        return dismissed
    }

    /** Whether the dialog window fills the screen's width. */
    open fun isFullWidth(): Boolean = true

    /**
     * 设置dialog位置
     * @param gravity
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * 设置窗口样式
     */
    private fun applyWindowStyle() {
        val window = dialog?.window
        if (activity != null && window != null) {
            // Touching outside or pressing back will not close the dialog; only the dismiss paths
            // here do.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            val params = window.attributes
            // 设置位置
            params.gravity = gravity
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            // Strong dim behind the dialog. Width fills the screen (isFullWidth) while height keeps
            // the window's default.
            window.setDimAmount(0.82f)
            if (isFullWidth()) params.width = WindowManager.LayoutParams.MATCH_PARENT

            // Writing the attributes back applies the gravity and width changes.
            window.attributes = params
        }
    }

    /**
     * 关闭对话框
     */
    override fun dismiss() {
        // cleanUp runs before super.dismiss, with whatever dismissResult was stored last.
        cleanUp()
        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed observe so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
