package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.xyjb.NewerSevenSignInBean

/**
 * What the new home page (NewHomeStepView) hands to its host.
 */
interface HomeEventListener {
    fun onFloatingClick()
    fun onThousandsYuanClick()
    fun onRefreshData()
    fun onWithdrawInfoShow(info: HomeWithdrawMoneyInfo)
    fun onPageReset()
    /** The daily sign-in data; show is true when the sign-in should open now. */
    fun onSignDataReceived(data: NewerSevenSignInBean?, show: Boolean)
    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)
    fun onPageRefresh()
    fun onGoldChanged(gold: String)
    /** A reward's gold; isSign tells a sign-in reward from a flow reward. */
    fun onRewardReceived(gold: GoldBean, isSign: Boolean)
}
