/*
 * Builds a data-bound page on NewUserViewModel. The fixed texts are set at once, and then a
 * homeData request fills the amount and the hint, or puts the error message in the hint. Taps
 * reach the page through NewUserClickProxy, which sets the view model's flag or removes the
 * fragment.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.bean.walk.HomeDataBean
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.walk.databinding.FragmentNewUserBinding
import com.garrilix.walk.home.viewmodel.NewUserViewModel

/**
 * The new-user page: shows the cash red packet that the server holds for the user. A tap on the
 * title takes it (the title picture changes), the close button closes the page.
 */
class NewUserFragment : Fragment() {

    /**
     * Scoped to this fragment by ViewModelProvider, so it is not tied to the view created here.
     */
    private lateinit var viewModel: NewUserViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this).get(NewUserViewModel::class.java)
        val binding = FragmentNewUserBinding.inflate(inflater, container, false)
        // Bound values are observed for as long as this view's lifecycle lasts.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setClickProxy(NewUserClickProxy())
        viewModel.desc.value = "新人专享"
        viewModel.label.value = "新人红包"
        ServerApi.instance.homeData(object : ApiCallbacks.Callback<HomeDataBean> {
            override fun onSuccess(data: HomeDataBean?, code: Int, message: String) {
                // A null body, user or xjhb_money leaves the amount null, while the hint still
                // becomes 元.
                viewModel.amount.value = data?.user?.xjhb_money?.toString()
                viewModel.hint.value = "元"
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                viewModel.hint.value = errMsg
            }
        })
        return binding.root
    }

    inner class NewUserClickProxy {
        fun clickTitle() {
            viewModel.flag.value = true
        }

        fun clickClose() {
            // Removes only this fragment from its parent manager; commit schedules the removal
            // rather than running it at once.
            parentFragmentManager.beginTransaction().remove(this@NewUserFragment).commit()
        }
    }
}
