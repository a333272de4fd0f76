package unnamed

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.walk.TabBean

/**
 * Holds the app's configuration; until the server sends another, it is the one the server sends
 * to a new user.
 */
object AppConfigManager {

    @JvmStatic
    var appConfig: AppConfigBean = AppConfigBean().apply {
        auto_jump_time = 5
        sytxcs = 3
        isDialog_bottom_ad_switch = true
        rta_money = "1.00"
        tabInfo = TabBean().apply { tab_list = ArrayList() }
        userData = AppConfigBean.UserDataBean().apply {
            money = "0.30"
            nuser_red_time = 5
            nuserRedSwitch = 1
        }
    }
}
