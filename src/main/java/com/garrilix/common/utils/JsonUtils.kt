/*
 * Builds an org.json tree of a value in toValue and prints it in toJson: plain values pass
 * through, maps, lists and arrays recurse one level deeper, and other objects are read field by
 * field by reflection, from their own class up to Any.
 */
package com.garrilix.common.utils

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Modifier

/**
 * JSON text of a value for the logs: beans by their fields, lists and arrays as arrays, maps as
 * objects.
 */
object JsonUtils {

    @JvmStatic
    fun toJson(o: Any?): String = when (val v = toValue(o, 0)) {
        // A bare String result is quoted here, and a null prints as null.
        JSONObject.NULL -> "null"
        is String -> JSONObject.quote(v)
        else -> v.toString()
    }

    private fun toValue(o: Any?, depth: Int): Any = when {
        o == null -> JSONObject.NULL
        o is String || o is Number || o is Boolean -> o
        o is Char || o is Enum<*> -> o.toString()
        // Past depth 8 a container or bean becomes its toString, which also ends reference cycles.
        depth > 8 -> o.toString()
        o is Map<*, *> -> JSONObject().also { json ->
            o.forEach { (k, v) -> json.put(k.toString(), toValue(v, depth + 1)) }
        }
        o is Iterable<*> -> JSONArray().also { json -> o.forEach { json.put(toValue(it, depth + 1)) } }
        o is Array<*> -> JSONArray().also { json -> o.forEach { json.put(toValue(it, depth + 1)) } }
        o.javaClass.isArray -> JSONArray().also { json ->
            for (i in 0 until java.lang.reflect.Array.getLength(o)) {
                json.put(toValue(java.lang.reflect.Array.get(o, i), depth + 1))
            }
        }
        o.javaClass.name.startsWith("java.") || o.javaClass.name.startsWith("android.") -> o.toString()
        else -> JSONObject().also { json ->
            var c: Class<*>? = o.javaClass
            while (c != null && c != Any::class.java) {
                for (f in c.declaredFields) {
                    // The walk starts at the object's own class, so a subclass field shadows a
                    // superclass field of the same name.
                    if (Modifier.isStatic(f.modifiers) || f.isSynthetic || json.has(f.name)) continue
                    f.isAccessible = true
                    json.put(f.name, toValue(f.get(o), depth + 1))
                }
                c = c.superclass
            }
        }
    }
}
