package com.garrilix.jxjb.redenveloprain.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Random

/**
 * The falling red packets of the rain. While the rain is on (setRainEnabled(true)) a packet
 * starts at the top every SPAWN_MS at a random column and falls at its own speed; a tap on a
 * packet takes it away and is a hit, a tap beside the packets a miss. Both report the taps so far
 * and the taps a round allows (maxClickTimes); past that, every tap is a miss with a warning.
 * stop() ends the rain: the packets go and taps are ignored.
 */
class RedPacketFallingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface Listener {
        fun onHit(item: Item, clickCount: Int, maxClickTimes: Int)
        fun onMiss(clickCount: Int, maxClickTimes: Int, isWarning: Boolean)
    }

    /** One packet: its top-left corner (x, y) in this view and its fall speed in px per second. */
    class Item(var x: Float, var y: Float, val speed: Float)

    private val density = resources.displayMetrics.density
    private val packetWidth = 48 * density
    private val packetHeight = 64 * density
    private val random = Random()
    private val packets = ArrayList<Item>()
    private val packetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E53935") }
    private val sealPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFD54F") }
    private val rect = RectF()
    private var listener: Listener? = null
    private var running = false
    private var lastFrame = 0L
    private var sinceSpawn = 0L
    private var clickCount = 0
    private val maxClickTimes = MAX_CLICK_TIMES

    /** The packets now falling, top first. */
    val items: List<Item> get() = packets

    private val frame = object : Runnable {
        override fun run() {
            if (!running) return
            val now = SystemClock.uptimeMillis()
            val dt = (now - lastFrame).coerceIn(0, 100)
            lastFrame = now
            sinceSpawn += dt
            if (sinceSpawn >= SPAWN_MS && width > packetWidth) {
                sinceSpawn = 0
                val x = random.nextFloat() * (width - packetWidth)
                packets.add(Item(x, -packetHeight, (220 + random.nextInt(180)) * density))
            }
            packets.forEach { it.y += it.speed * dt / 1000f }
            packets.removeAll { it.y > height }
            invalidate()
            postDelayed(this, FRAME_MS)
        }
    }

    fun setRainEnabled(enabled: Boolean) {
        if (enabled == running) return
        running = enabled
        removeCallbacks(frame)
        if (enabled) {
            lastFrame = SystemClock.uptimeMillis()
            sinceSpawn = SPAWN_MS
            post(frame)
        }
    }

    fun setOnRedPacketClickListener(listener: Listener) {
        this.listener = listener
    }

    fun stop() {
        running = false
        removeCallbacks(frame)
        packets.clear()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!running) return false
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true
        val hit = packets.lastOrNull {
            event.x >= it.x && event.x <= it.x + packetWidth && event.y >= it.y && event.y <= it.y + packetHeight
        }
        if (hit != null && clickCount < maxClickTimes) {
            packets.remove(hit)
            clickCount++
            invalidate()
            listener?.onHit(hit, clickCount, maxClickTimes)
        } else {
            listener?.onMiss(clickCount, maxClickTimes, clickCount >= maxClickTimes)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (item in packets) {
            rect.set(item.x, item.y, item.x + packetWidth, item.y + packetHeight)
            canvas.drawRoundRect(rect, 6 * density, 6 * density, packetPaint)
            canvas.drawCircle(item.x + packetWidth / 2, item.y + packetHeight * 0.4f, packetWidth / 5, sealPaint)
        }
    }

    companion object {
        private const val FRAME_MS = 16L
        private const val SPAWN_MS = 350L
        private const val MAX_CLICK_TIMES = 50
    }
}
