/*
 * Keeps one UserWalletPresenter for the fragment's whole life and gives it a fresh UserWalletView
 * each time the view is built. onCreateView creates the view, attaches it to the presenter and
 * registers for EventBus events. onResume tells the view it is visible again, and onDestroyView
 * undoes the registration and the attachment. Between those calls, phone-verification events reach
 * the view through onUserVerityEvent, and the view calls back here for the rule dialog, the rule
 * page and the ad.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter
import com.garrilix.answer.view.UserWalletView
import com.garrilix.common.bean.ccy.RuleBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.AuthEventKeys
import com.garrilix.common.webview.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.UserWalletPresenter
import unnamed.WalletCallback

/**
 * The wallet screen: hosts UserWalletView with its presenter, and does the view's callbacks (the
 * rule dialog, the rule page, the wallet's ad).
 */
class UserWalletFragment : Fragment(), WalletCallback {

    private val presenter = UserWalletPresenter()
    private var walletView: UserWalletView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = UserWalletView(requireActivity(), presenter, this)
        presenter.attachView(view)
        walletView = view
        view.onCreateView(savedInstanceState)
        // EventBus rejects a second registration of the same subscriber, so this relies on the
        // unregister in onDestroyView before the view is built again.
        EventBus.getDefault().register(this)
        return view.rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment, not only the first, and does nothing while no view
        // exists.
        walletView?.onVisible()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // The presenter outlives the view, so it is detached here. walletView is cleared so that
        // later events and onResume skip the old view.
        presenter.attachView(null)
        walletView = null
        super.onDestroyView()
    }

    /** MessageAuthActivity's answer to the wallet's position: the withdrawal goes on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent) {
        // Events for any other position are ignored.
        if (event.position == AuthEventKeys.AUTH_POSITION) walletView?.onPhoneVerified()
    }

    override fun showRuleDialog(ruleBean: RuleBean) {
        AlertDialog.Builder(requireActivity())
            .setTitle(ruleBean.title)
            .setMessage(ruleBean.content)
            .setPositiveButton("知道了", null)
            .show()
    }

    override fun openWebUrl(url: String?) {
        WebViewActivity.startWebView(activity, url, "提现规则", true)
    }

    override fun showAd() {
        InterstitialAdPresenter.getInstance(requireActivity()).show(requireActivity(), WALLET_AD_SLOT)
    }

    private companion object {
        /** The wallet's ad slot (AdUtils.isAdEnabled(6) in UserWalletView). */
        const val WALLET_AD_SLOT = 6
    }
}
