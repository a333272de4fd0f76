/*
 * Formats second counts into padded clock strings and Chinese day/hour/minute/second text, and
 * supplies a current time in seconds derived from the boot clock. Every formatter returns an
 * all-zero string for null or negative input, and the padded patterns put a leading zero before
 * single digits. The two start fields are captured together when the object first initializes, and
 * getElapsedSeconds adds the boot-clock time passed since then.
 */
package com.garrilix.common.utils

import android.os.SystemClock

/**
 * @Description:    TimeUtils大类相关工具
 */
object TimeUtils {

    private var startTimeSeconds: Long = System.currentTimeMillis() / 1000
    private var startElapsedRealtime = SystemClock.elapsedRealtime() //一直计时

    private val threadLocal = ThreadLocal<Any>()

    /**
     * 格式化时间 HH : mm : ss  天数
     */
    @JvmStatic
    fun formatDurationWithDays(seconds: Long?) : String{ //时分秒
        if (seconds == null || seconds < 0) return "0天00:00:00"

        var s: Long = seconds

        val days = s / (24*60*60)

        // Example: 90061 gives 1 day with 3661 left over, which becomes 01:01:01, so the result is
        // "1天01:01:01".
        s %= 24*60*60

        val hourValue = s / (60*60)
        val hour = if (hourValue <= 9) "0$hourValue" else "$hourValue"

        s %= 60*60

        val minValue = s / 60
        val min = if (minValue <= 9) "0$minValue" else "$minValue"

        s %= 60

        val sec = if (s <= 9) "0$s" else "$s"

        return "${days}天${hour}:${min}:${sec}"
    }

    /**
     * 格式化时间 x天x时x分x秒
     */
    @JvmStatic
    fun formatDurationChinese(seconds: Long?) : String{ //时分秒
        if (seconds == null || seconds < 0) return "0天0时0分0秒"

        var s: Long = seconds

        val days = s / (24*60*60)

        s %= 24*60*60

        val hour = s / (60*60)

        s %= 60*60

        val min = s / 60

        s %= 60

        return "${days}天${hour}时${min}分${s}秒"
    }

    /**
     * 格式化时间 HH : mm : ss
     */
    @JvmStatic
    fun formatHms(seconds: Long?) : String{ //时分秒
        if (seconds == null || seconds < 0) return "00:00:00"

        var s: Long = seconds

        // Hours are not wrapped at 24, so 90000 formats as 25:00:00.
        val hourValue = s / (60*60)
        val hour = if (hourValue <= 9) "0$hourValue" else "$hourValue"

        s %= 60*60

        val minValue = s / 60
        val min = if (minValue <= 9) "0$minValue" else "$minValue"

        s %= 60

        val sec = if (s <= 9) "0$s" else "$s"

        return "$hour:$min:$sec"
    }

    /**
     * 格式化时间 mm : ss
     */
    @JvmStatic
    fun formatMinSec(seconds: Long?) : String{ //分秒
        if (seconds == null || seconds < 0) return "00:00"

        var s: Long = seconds

        // Minutes are not capped at 59, so 3725 gives 62:05.
        val minValue = s / 60
        val min = if (minValue <= 9) "0$minValue" else "$minValue"

        s %= 60

        val sec = if (s <= 9) "0$s" else "$s"

        return "$min:$sec"
    }

    // 当前时间（秒），按开机后经过的时长推算，不受系统时间修改影响
    @JvmStatic
    fun getElapsedSeconds(): Long = startTimeSeconds + ((SystemClock.elapsedRealtime() - startElapsedRealtime) / 1000)
}
