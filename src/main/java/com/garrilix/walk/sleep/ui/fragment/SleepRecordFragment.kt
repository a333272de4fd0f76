/*
 * Shows one of three child screens inside fragment_container and switches between them as the
 * activity-scoped RecordViewModel changes state. createObserver sends each state value to
 * onRecordStateChanged, which replaces the child only when its type differs. initData sets state 0
 * when there is no value yet, so the ready screen appears first.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordBinding
import com.garrilix.walk.sleep.viewmodel.RecordViewModel

internal class SleepRecordFragment : BaseDbFragment<RecordViewModel,FragmentSleepRecordBinding>() {
    /**
     * Taken from mActivity, so the child screens get this same instance and change screens by
     * writing to stateLiveData.
     */
    private lateinit var recordViewModel: RecordViewModel

    private var currentFragment: Fragment? = null

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化ViewModel
        recordViewModel = ViewModelProvider(mActivity)[RecordViewModel::class.java]
        recordViewModel.attachLifecycle(this)
    }

    override fun layoutId(): Int = R.layout.fragment_sleep_record

    // 0: 准备, 1: 记录中, 2: 结果
    private fun onRecordStateChanged(state: Int?) {
        when (state) {
            0 -> {
                // The type check stops a repeated emission of the same state from recreating the
                // child and losing its view state.
                if(currentFragment !is SleepRecordReadyFragment) {
                    currentFragment = SleepRecordReadyFragment()
                    replaceFragment(currentFragment!!, R.id.fragment_container)
                }
            }

            1 -> {
                if(currentFragment !is SleepRecordingFragment) {
                    currentFragment = SleepRecordingFragment()
                    replaceFragment(currentFragment!!, R.id.fragment_container)
                }
            }

            2 -> {
                if(currentFragment !is SleepRecordResultFragment) {
                    currentFragment = SleepRecordResultFragment()
                    replaceFragment(currentFragment!!, R.id.fragment_container)
                }
            }
        }

    }


    private fun replaceFragment(fragment: Fragment, containerId: Int) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment)
        // If a state change arrives after onSaveInstanceState, the child is still swapped instead
        // of the commit throwing.
        transaction.commitAllowingStateLoss()
    }


    override fun createObserver() {
        recordViewModel.stateLiveData.observe(this) {
            onRecordStateChanged(it)
        }
    }

    override fun initData() {
        // 默认状态
        if(recordViewModel.stateLiveData.value == null) {
            recordViewModel.stateLiveData.value = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
