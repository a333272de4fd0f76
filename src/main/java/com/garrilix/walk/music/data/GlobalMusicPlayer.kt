/*
 * Wraps one shared MediaPlayer in a singleton that tracks its own playback state and reports each
 * state change to an optional listener. initPlayer must run first, because loadMusic, pause and
 * resume do nothing while no player exists. loadMusic resets the player, sets the source and
 * prepares it asynchronously, and onPrepared then lets resume start playback. While playing, a
 * scheduled background task turns the position against the duration into a percentage and posts it
 * to the main thread for progressListener. stop shuts that task down, and errors reset the player
 * to idle.
 */
package com.garrilix.walk.music.data

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object GlobalMusicPlayer : MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private const val STATE_IDLE = 1//初始化完成
    private const val STATE_INITIALIZED = 2//初始化中
    private const val STATE_PREPARING = 3//准备播放中
    private const val STATE_PREPARED = 4//准备播放完毕
    private const val STATE_STARTED = 5//播放中
    private const val STATE_PAUSED = 6//播放暂停
    private const val STATE_COMPLETED = 7//播放完毕
    private const val STATE_STOPPED = 8//播放停止
    private const val STATE_ERROR = 9//播放错误
    private const val STATE_END = 10//销毁

    /**
     * The ticker thread reads this, so writes from other threads must be visible to it. It starts
     * at 0, which matches no STATE_ constant until initPlayer runs.
     */
    @Volatile
    private var state = 0

    /**
     * Set before the player is built and never cleared, so initPlayer creates at most one
     * MediaPlayer.
     */
    private var initialized = false
    var currentMusic: MusicData? = null
        private set

    private val progressUpdater = ProgressUpdater()

    var progressListener:((Int)->Unit) ? = null

    private var executor: ScheduledExecutorService? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Defaults to a no-op lambda, and passing null to setStateListener silences state events.
     */
    private var stateListener:((Int)->Unit)? ={}

    fun setStateListener(listener: ((Int) -> Unit)?) {
        this.stateListener = listener
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadMusic(data: MusicData) {
        if (mediaPlayer == null) {
            return
        }
        currentMusic = data
        try {
            // Resetting first lets a player in any state, including started or prepared, take a
            // new data source.
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(currentMusic?.musicUrl ?: "")
            state = STATE_INITIALIZED
            stateListener?.invoke(state)
            // prepareAsync returns at once and onPrepared sets STATE_PREPARED later, so a resume
            // call in between sees STATE_PREPARING and does nothing.
            mediaPlayer?.prepareAsync()
            state = STATE_PREPARING
            stateListener?.invoke(state)
        }catch (e : Exception){
            e.printStackTrace()
            // The reset player has no source to play, so resume must not start it.
            state = STATE_IDLE
        }
    }

    fun setLooping(loop: Boolean) {
        if (mediaPlayer != null) {
            mediaPlayer?.isLooping = loop
        }
    }

    @get:Synchronized
    private val duration: Int
        get() = if (mediaPlayer != null) {
            mediaPlayer!!.duration
        } else 0

    @get:Synchronized
    private val currentPosition: Int
        get() = if (mediaPlayer != null) {
            mediaPlayer!!.currentPosition
        } else 0

    override fun onBufferingUpdate(
        mediaPlayer: MediaPlayer?,
        percent: Int
    ) {
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        state = STATE_COMPLETED
        stateListener?.invoke(state)
    }

    override fun onError(
        mediaPlayer: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        // Listeners get STATE_ERROR but not the STATE_IDLE that follows the reset. Returning true
        // keeps MediaPlayer from calling onCompletion, which would mark the reset player completed.
        state = STATE_ERROR
        stateListener?.invoke(state)
        try {
            this.mediaPlayer?.reset()
            state = STATE_IDLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onInfo(
        mediaPlayer: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        return false
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        state = STATE_PREPARED
        stateListener?.invoke(state)
    }

    fun stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                // resume does not handle STATE_STOPPED, so playback can only start again after
                // another loadMusic.
                state = STATE_STOPPED
                stateListener?.invoke(state)
            }
            stopTicker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause(){
        if(mediaPlayer==null){
            return
        }
        // The ticker is not stopped on pause; its ticks skip work while isPlaying is false.
        if(state!= STATE_STARTED){
            return
        }
        mediaPlayer?.pause()
        state = STATE_PAUSED
        stateListener?.invoke(state)
    }
    val isLooping: Boolean
        get() = mediaPlayer != null && mediaPlayer!!.isLooping

    fun resume() {
        if (mediaPlayer == null) {
            return
        }
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            mediaPlayer!!.start()
            state = STATE_STARTED
            stateListener?.invoke(state)
            startTicker()
        } else if (state == STATE_COMPLETED) {
            mediaPlayer!!.seekTo(0)
            mediaPlayer!!.start()
            state = STATE_STARTED
            stateListener?.invoke(state)
        }
    }

    fun initPlayer() {
        if (initialized) {
            return
        }
        initialized = true
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnErrorListener(this)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnInfoListener(this)
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        state = STATE_IDLE
        stateListener?.invoke(state)
    }

    @get:Synchronized
    val isPlaying: Boolean
        get() {
            // Before initPlayer the !! below throws, and the catch turns that into false.
            if (state == STATE_END) {
                return false
            }
            return try {
                mediaPlayer!!.isPlaying
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    private fun isInPlayableState(): Boolean {
        return when (state) {
            STATE_IDLE, STATE_END, STATE_PREPARING -> false
            else -> true
        }
    }

    private fun stopTicker() {
        if (executor != null && !executor!!.isShutdown) {
            executor!!.shutdownNow()
        }
    }

    private class ProgressTicker : Runnable {
        override fun run() {
            if (!isInPlayableState()) {
                return
            }
            if (mediaPlayer == null || !isPlaying) {
                return
            }
            // For example, position 30000 of duration 120000 gives 25 + 0.9 = 25.9, which
            // ProgressUpdater truncates to 25. The 0.9 turns a value such as 99.5 into 100.4,
            // which reports as 100.
            progressUpdater.setProgress(currentPosition * 1.0f / duration * 1.0f * 100 + 0.9f)
            // One ProgressUpdater is reused for every post, so a newer tick can overwrite the
            // progress before an older post runs on the main thread.
            mainHandler.post(progressUpdater)
        }
    }

    private val progressTicker = ProgressTicker()

    private fun startTicker() {
        // Without a listener no ticker starts, so a listener set after playback begins gets no
        // updates until the next resume from the prepared or paused state.
        if (progressListener == null) {
            return
        }
        if (executor == null || executor!!.isShutdown) {
            executor = Executors.newSingleThreadScheduledExecutor()
            // The task runs immediately and then every millisecond until stopTicker shuts the
            // executor down, after which a new executor is created.
            executor!!.scheduleAtFixedRate(progressTicker, 0, 1, TimeUnit.MILLISECONDS)
        }
    }

    class ProgressUpdater : Runnable {
        private var progress = 0f

        override fun run() {
            progressListener?.invoke(progress.toInt())
        }

        fun setProgress(progress: Float) {
            this.progress = progress
        }
    }
}
