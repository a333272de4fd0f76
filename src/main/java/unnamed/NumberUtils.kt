package unnamed

/**
 * Number parsing that never throws.
 */
object NumberUtils {

    /** The whole number in [text] ("12", " 12 ", "12.8" → 12); 0 when there is none. */
    @JvmStatic
    fun parseInt(text: String?): Int {
        val t = text?.trim().orEmpty()
        return t.toIntOrNull() ?: t.toDoubleOrNull()?.toInt() ?: 0
    }
}
