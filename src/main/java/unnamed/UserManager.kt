package unnamed

import com.garrilix.common.bean.AppConfigBean
import java.util.UUID

/**
 * The current user: the id this install keeps (made once, then read from the preferences), the
 * user's data from the configuration and the user's level.
 */
class UserManager private constructor() {

    fun readUid(): String {
        var uid = SpUtils.getString(KEY_UID, "")
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString().replace("-", "")
            SpUtils.putString(KEY_UID, uid)
        }
        return uid
    }

    fun getUserData(): AppConfigBean.UserDataBean? = AppConfigManager.appConfig.userData

    companion object {
        private const val KEY_UID = "KEY_USER_ID"

        @JvmField
        val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
