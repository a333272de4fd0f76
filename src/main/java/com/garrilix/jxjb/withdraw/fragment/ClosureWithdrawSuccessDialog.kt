/*
 * Handles the choice made in the withdrawal-success dialog, passed in as the Int type. It turns on
 * the fragment's loading flag and clears its pending state. Then it either opens the feedback web
 * page (large amount), picks a note rule and shows a video or tips dialog (small amount), or asks
 * the view model for pay binding (any type other than 1). Whichever branch runs, it then requests
 * the withdrawal rules and user info again.
 */
package com.garrilix.jxjb.withdraw.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.garrilix.common.bean.tx.WithdrawNoteRuleBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.WebViewActivity
import kotlin.jvm.internal.Ref
import unnamed.UserManager

/**
 * 提现成功弹窗的回调
 * type == 1 时：
 *   - isBig 为 true：打开客服反馈 WebView
 *   - 否则：按视频要求选择规则后 showVideoDialog 或 showWithdrawTips
 * type != 1 时走 requestPayBind
 * 最后刷新提现规则与用户信息
 */
class ClosureWithdrawSuccessDialog(
    private val withdrawFragment: WithdrawFragment,
    private val isBig: Boolean,
    private val withdrawResultBean: Ref.ObjectRef<WithdrawResult?>
) : Function1<Int, Unit> {

    override fun invoke(type: Int) {
        Log.e("testuser", "type:${type}")
        withdrawFragment.mViewModel.setLoading(true)
        withdrawFragment.withdrawIdTag = ""

        if (type == 1) {
            if (isBig) {
                // 大额：跳转客服反馈页
                withdrawFragment.dismissSelf()

                val bundle = Bundle()
                val intent = Intent(withdrawFragment.activity, WebViewActivity::class.java)
                // A null result or null waiter_url becomes an empty Url extra; the extra is never
                // left out.
                bundle.putString("Url", withdrawResultBean.element?.waiter_url ?: "")
                bundle.putString("Task", "Login")
                bundle.putString("Title", "客服反馈")
                intent.putExtras(bundle)
                withdrawFragment.activity?.startActivity(intent)
            } else {
                // 小额：检查视频要求
                val rule: WithdrawNoteRuleBean? = withdrawFragment.selectedRule
                var needVideo = false

                // Only when the current rule needs at most 1 video are the adapter items scanned.
                // Every item needing more than 1 is selected in turn, so with items needing 0, 2
                // and 3 videos the one needing 3 stays selected.
                if (rule?.needVideo!! <= 1) {
                    val list = withdrawFragment.withdrawAdapter.data
                    val iterator = list.iterator()

                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.needVideo!! > 1) {
                            needVideo = true
                            withdrawFragment.selectedRule = next
                            withdrawFragment.refreshSelection()
                        }
                    }
                }

                // needVideo stays false when the current rule already needs more than 1 video, so
                // that case goes to showWithdrawTips.
                if (needVideo) {
                    withdrawFragment.showTaskVideoDialog()
                } else {
                    withdrawFragment.showErrorTipDialog(6, "")
                }
            }
        } else {
            // 非 1：支付绑定
            withdrawFragment.mViewModel.requestPayBind(withdrawFragment.requireActivity(), 1011)
        }

        // 刷新提现规则与用户信息
        withdrawFragment.mViewModel.requestExtraTasks("1")
        // Both refreshes run after every branch, including the pay-bind one.
        withdrawFragment.mViewModel.requestWithdrawInfo(
            UserManager.getInstance().readUid(), "1", "userInfo"
        )
    }
}
