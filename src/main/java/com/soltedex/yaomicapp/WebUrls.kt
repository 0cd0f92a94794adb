package com.soltedex.yaomicapp

object WebUrls {

    /** The help pages' site, whose host gets the web session cookie: the backend's host with www for api. */
    val BASE get() = Constants.SERVER_URL.replace("://api.", "://www.")

    /**
     * Region codes that differ from the site's lang values are mapped ("vi" to "vn", "in" to
     * "id"). Everything else passes through unchanged.
     */
    fun webLang(region: String): String = when (region) {
        "vi" -> "vn"
        "in" -> "id"
        else -> region
    }

    fun page(path: String, region: String): String =
        "$BASE/$path?lang=${webLang(region)}"
}
