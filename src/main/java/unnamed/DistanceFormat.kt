package unnamed

import java.util.Locale

/**
 * Distances for display: kilometres with two decimals.
 */
object DistanceFormat {

    @JvmStatic
    fun format(km: Double): String = String.format(Locale.US, "%.2f", km)
}
