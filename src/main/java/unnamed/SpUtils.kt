/*
 * Each call fetches the private preferences file through the application context, and every write
 * is committed with apply, which returns before the disk write finishes.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppConstants

/**
 * The app's preferences (one SharedPreferences file). The typed accessors and put/get share one
 * store: put stores a value under its own type, get reads it back by the default's type.
 */
object SpUtils {

    /**
     * Every accessor reads and writes this one file name.
     */
    private const val FILE = "walk_sp"

    private val sp: SharedPreferences
        get() = AppConstants.application.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // A Double is narrowed to Float, and any type not listed is stored as its toString text.
        when (value) {
            // Removing the key makes a later get return its default.
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, def: T): T {
        val sp = sp
        // An absent key returns def exactly as given, even when def is null.
        if (!sp.contains(key)) return def
        // The stored type must match def's type: a key put as Int and read with a Long default
        // makes SharedPreferences throw ClassCastException.
        return when (def) {
            is Int -> sp.getInt(key, def)
            is Long -> sp.getLong(key, def)
            is Boolean -> sp.getBoolean(key, def)
            is Float -> sp.getFloat(key, def)
            is Double -> sp.getFloat(key, def.toFloat()).toDouble()
            else -> sp.getString(key, def?.toString())
        } as T
    }

    /**
     * JvmOverloads also gives Java callers a one-argument form that defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /**
     * The elvis fallback keeps the result non-null even when the store yields null.
     */
    @JvmStatic
    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    @JvmStatic
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
}
