package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeMainUserInfo

/**
 * What the new home's row binders hand back to the page.
 */
interface HomeTaskListener {
    val userInfo: NewHomeMainUserInfo?
    fun onSignTaskClick(task: HomeSignTask)
    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)
    fun onError(errMsg: String)
    fun onPageRefresh()
    fun onGoldReceived(goldBean: GoldBean, msg: String)
}
