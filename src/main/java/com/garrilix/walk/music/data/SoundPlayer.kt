/*
 * Reports and pauses playback of a shared MediaPlayer. isPlaying is false unless a player exists,
 * the sound list is non-empty and the player is playing, and pause prints and swallows any
 * exception.
 */
package com.garrilix.walk.music.data

import android.media.MediaPlayer
import com.garrilix.common.model.callshow.SoundTypeListBean

object SoundPlayer {
    private var mediaPlayer: MediaPlayer? = null

    private var sounds: MutableList<SoundTypeListBean.Result.Data.Sound> = ArrayList()

    fun isPlaying() : Boolean{
        return if (mediaPlayer != null && sounds.isNotEmpty()){
            mediaPlayer!!.isPlaying
        }else{
            false
        }
    }

    fun pause(){
        if(mediaPlayer != null){
            try {
                mediaPlayer?.pause()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }
}
