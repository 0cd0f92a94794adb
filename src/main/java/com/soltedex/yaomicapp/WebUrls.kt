package com.soltedex.yaomicapp

object WebUrls {

    private const val BASE = "https://www.comicreader.example"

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
