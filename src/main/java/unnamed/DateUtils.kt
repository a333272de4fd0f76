package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as text and back.
 */
object DateUtils {

    private const val DATE_FORMAT = "yyyy-MM-dd"

    /** A date of getCurrentDate() with a time such as "6:00" or "24:00" (the next day's 00:00). */
    const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm"

    @JvmStatic
    fun format(ms: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    /** Today as "yyyy-MM-dd". */
    @JvmStatic
    fun getCurrentDate(): String = format(System.currentTimeMillis(), DATE_FORMAT)

    /** Lenient: out-of-range fields roll over ("24:00" is the next day's 00:00). */
    @JvmStatic
    fun parse(text: String, pattern: String): Date =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = true }.parse(text)!!

    /** Seconds as "mm:ss" (minutes keep counting past 59). */
    @JvmStatic
    fun formatCountdown(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
