/*
 * Holds a track's name, playback URL and image URL, and is Serializable.
 */
package com.garrilix.walk.music.data

import java.io.Serializable

data class MusicData(
    val musicName: String,
    val musicUrl: String,
    val imageUrl: String
): Serializable {

}
