package unnamed

import android.media.MediaPlayer
import com.garrilix.common.app.AppConstants
import com.garrilix.walk.R

/**
 * The background music of the "win a thousand" page: one looping track, played and paused by the
 * page. The player is made on the first play; where the track can't be loaded, nothing sounds.
 */
object AnswerMusicPlayer {

    private var player: MediaPlayer? = null

    /** The music is on (played and not paused since). */
    var playing = false
        private set

    fun play() {
        if (playing) return
        val p = player ?: MediaPlayer.create(AppConstants.application, R.raw.answer_bgm)?.also {
            it.isLooping = true
            player = it
        }
        p?.start()
        playing = true
    }

    fun pause() {
        if (!playing) return
        player?.pause()
        playing = false
    }
}
