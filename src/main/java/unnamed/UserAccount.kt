package unnamed

/**
 * The current user's level, as kept in the preferences under [KEY_USER_LEVEL] (0 when none is kept).
 */
object UserAccount {

    const val KEY_USER_LEVEL = "KEY_USER_LEVEL"

    @JvmStatic
    fun getLevel(): Int = SpUtils.getInt(KEY_USER_LEVEL, 0)
}
