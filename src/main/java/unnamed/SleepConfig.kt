package unnamed

/**
 * 看视频解锁睡眠记录功能 (watch a video to unlock sleep recording), from the remote config, which is
 * not served here: the switch is on and one video grants three nights.
 */
object SleepConfig {

    val config = Config()

    class Config {
        val isKspjssmjlgn_switch: Boolean = true
        val kspjssmjlgn_num: Int = 3
    }
}
