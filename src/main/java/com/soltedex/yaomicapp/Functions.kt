/*
 * Text helpers. rtfToHtml turns RTF text that wraps HTML back into HTML through a fixed order of
 * regex replacements. getTimeAgo turns an epoch millisecond time into a short English phrase using
 * the millisecond constants below.
 */
package com.soltedex.yaomicapp

object Functions {
    const val MINUTE_MILLIS = 60_000
    const val HOUR_MILLIS = 3_600_000
    const val DAY_MILLIS = 86_400_000
    const val SECOND_MILLIS = 1_000

    /**
     * Returns null for null input or when no "<html" remains after the replacements; otherwise
     * returns the text from the first "<html" on. Spans are dropped first, control words then
     * become plain characters or numeric entities, and braces are handled before escapes.
     */
    fun rtfToHtml(rtfText: String?): String? {
        // Drops everything from \htmlrtf or \htmlrtf1 to the last \htmlrtf0 on the same line,
        // since . does not match line breaks.
        var html = rtfText?.replace("""\\htmlrtf[1]?(.*)\\htmlrtf0""".toRegex(), "")
        html = html?.replace("""\\htmlrtf[01]?""".toRegex(), "")
        html = html?.replace("""\\htmlbase""".toRegex(), "")

        // Paragraph-breaking control words
        html = html?.replace("""\\par""".toRegex(), "\n")
        html = html?.replace("""\\tab""".toRegex(), "\t")
        html = html?.replace("""\\line""".toRegex(), "\n")
        html = html?.replace("""\\page""".toRegex(), "\n\n")
        html = html?.replace("""\\sect""".toRegex(), "\n\n")

        // Unicode control words
        html = html?.replace("""\\emdash""".toRegex(), "&#x".plus(                        /*'—'*/      "2014") + ";")
        html = html?.replace("""\\endash""".toRegex(), "&#x".plus(                        /*'–'*/      "2013") + ";")
        html = html?.replace("""\\emspace""".toRegex(), "&#x".plus(                        /* ' '*/      "2003") + ";")
        html = html?.replace("""\\enspace""".toRegex(), "&#x".plus(                        /*'  '*/      "2002") + ";")
        html = html?.replace("""\\qmspace""".toRegex(), "&#x".plus(                        /*' '*/       "2005") + ";")
        html = html?.replace("""\\bullet""".toRegex(), "&#x".plus(                        /* '•'*/      "2022") + ";")
        html = html?.replace("""\\lquote""".toRegex(), "&#x".plus(                        /*'‘'*/       "2018") + ";")
        html = html?.replace("""\\rquote""".toRegex(), "&#x".plus(                        /*'’'*/       "2019") + ";")
        html = html?.replace("""\\ldblquote""".toRegex(), "&#x".plus(                        /*'“'*/       "201C") + ";")
        html = html?.replace("""\\rdblquote""".toRegex(), "&#x".plus(                        /*'”'*/       "201D") + ";")

        // Table formatting
        html = html?.replace("""\\row""".toRegex(), "\n")
        html = html?.replace("""\\cell""".toRegex(), "|")
        html = html?.replace("""\\nestcell""".toRegex(), "|")

        // Removes an unescaped brace while keeping the character before it, so a{b becomes ab.
        // Escaped braces are skipped here and unescaped by the next two lines.
        html = html?.replace("""([^\\])[{}]""".toRegex(), "$1")
        html = html?.replace("""[\\](\{)""".toRegex(), "$1")
        html = html?.replace("""[\\](})""".toRegex(), "$1")

        // Special characters: decimal \u escapes and hex \' escapes
        html = html?.replace("""\\u([0-9]{2,5})""".toRegex(), "&#$1;")
        html = html?.replace("""\\'([0-9A-Fa-f]{2})""".toRegex(), "&#x$1;")

        // Reduce "cid:id@host" references to the content id
        html = html?.replace("""\"cid:([^@"]*)@[^"]*\"""".toRegex(), "\"$1\"")
        val n = html?.indexOf("<html")
        html = if (n != null && n != -1) html?.substring(n) else null
        return html
    }

    fun getTimeAgo(time: Long): String {
        val now = System.currentTimeMillis()
        // Future times and non-positive values both give "now".
        if (time > now || time <= 0) {
            return "now"
        }

        val diff = now - time
        // Elapsed time falls into bands. 45 minutes gives "45 minutes ago", and 50 to 89 minutes
        // gives "an hour ago". 3.5 hours gives "3 hours ago" by integer division, and 50 hours
        // gives "2 days ago".
        return if (diff < MINUTE_MILLIS) {
            "just now"
        } else if (diff < 2 * MINUTE_MILLIS) {
            "a minute ago"
        } else if (diff < 50 * MINUTE_MILLIS) {
            "${diff / MINUTE_MILLIS} minutes ago"
        } else if (diff < 90 * MINUTE_MILLIS) {
            "an hour ago"
        } else if (diff < 24 * HOUR_MILLIS) {
            "${diff / HOUR_MILLIS} hours ago"
        } else if (diff < 48 * HOUR_MILLIS) {
            "yesterday"
        } else {
            "${diff / DAY_MILLIS} days ago"
        }
    }
}
