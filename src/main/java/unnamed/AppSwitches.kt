package unnamed

/**
 * Feature switches of the remote config, which is not served here: they keep their shipped values.
 */
object AppSwitches {

    /** 看视频解锁睡眠声音: a night's sounds play only after a reward video. */
    @JvmStatic
    fun isKspjssmsy_switch(): Boolean = true
}
