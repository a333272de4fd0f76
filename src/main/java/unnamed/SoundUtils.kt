package unnamed

import android.media.AudioManager
import android.media.ToneGenerator

/**
 * Short sound effects of the red-packet rain, played as system tones: the start of a round, a
 * tap and a reward.
 */
object SoundUtils {

    private var tones: ToneGenerator? = null

    @JvmStatic
    fun getStartSound(): Int = ToneGenerator.TONE_PROP_BEEP2

    @JvmStatic
    fun getClickSound(): Int = ToneGenerator.TONE_PROP_BEEP

    @JvmStatic
    fun getRewardSound(): Int = ToneGenerator.TONE_PROP_ACK

    /** Plays [sound] (one of the tones above) once; no sound when the device gives no tone player. */
    @JvmStatic
    fun play(sound: Int) {
        val player = tones ?: runCatching { ToneGenerator(AudioManager.STREAM_MUSIC, VOLUME) }.getOrNull()
        tones = player
        player?.startTone(sound, TONE_MS)
    }

    private const val VOLUME = 60
    private const val TONE_MS = 150
}
