package com.garrilix.jxjb.redenveloprain.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.event.RedRainExitEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.databinding.FragmentRedEnvelopRainBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The red-packet rain's entry page (fragment_red_envelop_rain): today's plays left, the rain's
 * cash and a round's length, from the server; "立即参与" opens a round
 * (RedEnvelopRainFallingFragment) while plays are left. The page reloads when a round closes
 * (RedRainExitEvent).
 */
class RedEnvelopRainFragment : Fragment() {

    private var binding: FragmentRedEnvelopRainBinding? = null
    private var info: RedFallInfoBean? = null

    inner class ProxyClick {
        /** Opens a round of the rain, or tells that today's plays are used up. */
        fun startRain() {
            if ((info?.count ?: 0) <= 0) {
                ToastHelper.show("今日红包雨次数已用完")
                return
            }
            BaseReplaceFragmentActivity.start(RedEnvelopRainFallingFragment(), activity)
        }

        /** Leaves the page. */
        fun close() {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRedEnvelopRainBinding.inflate(inflater, container, false)
        binding.setClickProxy(ProxyClick())
        // Taps on the page stay on it (the page lies over the home).
        binding.root.isClickable = true
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        loadInfo()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedRainExit(event: RedRainExitEvent) {
        loadInfo()
    }

    private fun loadInfo() {
        ServerApi.instance.redRainInfo(object : ApiCallbacks.Callback<RedFallInfoBean> {
            override fun onSuccess(data: RedFallInfoBean?, code: Int, message: String) {
                info = data
                val binding = binding ?: return
                binding.tvCount.text = "今日剩余${data?.count ?: 0}次"
                binding.tvAmount.text = "红包雨现金${data?.txInfo?.money ?: "0"}元"
                binding.tvTime.text = "每轮${data?.time ?: 0}秒，点中红包领金币"
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                ToastHelper.show(errMsg)
            }
        })
    }
}
