package com.garrilix.walk.sleep.record

import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The one player for the night's recorded clips. It remembers which file it holds, and its state
 * LiveData is true while a clip plays and false once it is paused, finished, stopped or failed.
 * Called on the main thread.
 */
object RecordMediaPlayer {

    private var player: MediaPlayer? = null
    private var currentPath: String? = null
    private val state = MutableLiveData<Boolean>()

    fun getCurrentPath(): String? = currentPath

    fun getStateLiveData(): LiveData<Boolean> = state

    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /** Drops the clip held so far, then plays [path] from its start. */
    fun play(path: String) {
        stop()
        val mp = MediaPlayer()
        try {
            mp.setDataSource(path)
            mp.setOnCompletionListener { state.value = false }
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mp.release()
            state.value = false
            return
        }
        player = mp
        currentPath = path
        state.value = true
    }

    fun pause() {
        val mp = player ?: return
        if (mp.isPlaying) {
            mp.pause()
            state.value = false
        }
    }

    /** Goes on from where the clip was paused; a finished clip starts again. */
    fun resume() {
        val mp = player ?: return
        mp.start()
        state.value = true
    }

    fun stop() {
        val mp = player ?: return
        player = null
        currentPath = null
        if (mp.isPlaying) mp.stop()
        mp.release()
        state.value = false
    }

    fun getDuration(): Int = player?.duration ?: 0

    fun getCurrentPosition(): Int = player?.currentPosition ?: 0
}
