/*
 * Checks the music pieces under Robolectric. GlobalMusicPlayer's state codes are followed through
 * load, play, pause, completion, stop and error, with a ShadowMediaPlayer track 10 s long.
 * SoundPlayer is checked with no sounds, and one row of ToolMusicListAdapter in a RecyclerView.
 * The main looper only moves when the test idles it, so preparing and completing happen at known
 * points.
 */
package com.garrilix.walk.music

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R
import com.garrilix.walk.music.adapter.ToolMusicListAdapter
import com.garrilix.walk.music.data.GlobalMusicPlayer
import com.garrilix.walk.music.data.MusicData
import com.garrilix.walk.music.data.SoundPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.ToolMusicBean
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicTest {

    @Test
    fun globalPlayerRunsThroughItsStates() {
        val url = "https://example.com/rain.mp3"
        // The track is 10 s long and takes 100 ms to prepare. So the 200 ms idle finishes
        // preparing and the 11 s idle plays it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 100))
        var player: android.media.MediaPlayer? = null
        // Keeps the MediaPlayer that the global player creates, so an error can be raised on it
        // later.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        val states = mutableListOf<Int>()
        GlobalMusicPlayer.setStateListener { states += it }
        val main = shadowOf(Looper.getMainLooper())

        GlobalMusicPlayer.initPlayer()
        GlobalMusicPlayer.loadMusic(MusicData("Rain", url, ""))
        // initPlayer and loadMusic report states 1, 2 and 3 at once; state 4 comes only once
        // preparation ends.
        assertEquals(listOf(1, 2, 3), states)
        main.idleFor(Duration.ofMillis(200))
        assertEquals(4, states.last())

        GlobalMusicPlayer.resume()
        assertTrue(GlobalMusicPlayer.isPlaying)
        GlobalMusicPlayer.pause()
        assertFalse(GlobalMusicPlayer.isPlaying)
        GlobalMusicPlayer.resume()
        // resume gives 5, pause gives 6, and resume gives 5 again.
        assertEquals(listOf(5, 6, 5), states.takeLast(3))
        main.idleFor(Duration.ofSeconds(11))
        // After 11 s the 10 s track has played out: state 7.
        assertEquals(7, states.last())
        // After completion, resume plays the track again.
        GlobalMusicPlayer.resume()
        assertTrue(GlobalMusicPlayer.isPlaying)
        GlobalMusicPlayer.stop()
        // stop gives 8 but keeps the current music.
        assertEquals(8, states.last())
        assertEquals("Rain", GlobalMusicPlayer.currentMusic?.musicName)

        // an error resets the player, which does not count as completed: resume then does nothing
        GlobalMusicPlayer.loadMusic(MusicData("Rain", url, ""))
        main.idleFor(Duration.ofMillis(200))
        // invokeErrorListener(1, 0) gives 9, and the resume that follows neither changes the state
        // nor plays.
        shadowOf(player).invokeErrorListener(1, 0)
        assertEquals(9, states.last())
        GlobalMusicPlayer.resume()
        assertEquals(9, states.last())
        assertFalse(GlobalMusicPlayer.isPlaying)
    }

    @Test
    fun soundPlayerWithoutSoundsIsIdle() {
        assertFalse(SoundPlayer.isPlaying())
        // Pausing with nothing loaded throws nothing and leaves the player not playing.
        SoundPlayer.pause()
        assertFalse(SoundPlayer.isPlaying())
    }

    @Test
    fun musicRowShowsItsTrackAndReportsItsTap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = ToolMusicListAdapter()
        var tapped = -1
        adapter.setOnItemClickListener { _, _, position -> tapped = position }
        list.adapter = adapter
        adapter.setList(listOf(ToolMusicBean.MusicItem("Sea waves", "Sleep in 10 min", "https://example.com/sea.png")))
        // Measuring and laying out the RecyclerView gives it a size, so it binds and adds row 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        val row = list.getChildAt(0)
        assertEquals("Sea waves", row.findViewById<TextView>(R.id.tvTopTitle).text)
        assertEquals("Sleep in 10 min", row.findViewById<TextView>(R.id.tvTopContent).text)
        row.performClick()
        // The tap on row 0 reaches the item click listener with position 0.
        assertEquals(0, tapped)
    }
}
