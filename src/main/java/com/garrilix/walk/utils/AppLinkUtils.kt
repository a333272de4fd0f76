package com.garrilix.walk.utils

/**
 * In-app links: "app://<type>" (optionally followed by "?…" or "/…") names a page of the app.
 */
object AppLinkUtils {
    private const val SCHEME = "app://"

    @JvmStatic
    fun isAppLink(url: String?): Boolean = url != null && url.startsWith(SCHEME)

    @JvmStatic
    fun getLinkType(url: String?): String? =
        if (isAppLink(url)) url!!.substring(SCHEME.length).substringBefore('?').substringBefore('/') else null
}
