package com.garrilix.walk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.app.AppConstants
import com.garrilix.walk.home.HomeHost
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: boots the Application and HomeActivity in Robolectric (the step service bound, as the
 * device does, with today's steps on its sensor), lets the main looper run, prints the texts on
 * screen and saves target/screens/home.png: the home page with the server stand-in's rows and the
 * step count.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeStartTest {

    @Test
    fun startShowsHome() {
        val activity = HomeHost.start(steps = 2468).get()
        assertSame(RuntimeEnvironment.getApplication(), AppConstants.application)

        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val texts = texts(root)
        texts.forEach { println("screen: $it") }
        assertTrue(HomeHost.stepsToday() >= 2468)
        assertTrue(texts.containsAll(listOf("${HomeHost.stepsToday()} 步", "走满1000步", "刷视频赚金币", "翻牌赢金币")))

        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/home.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 0)
        HomeHost.finish()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
