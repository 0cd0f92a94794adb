package com.soltedex.yaomicapp

/**
 * Receives a reading milestone for a chapter of a content.
 */
fun interface MilestoneSink {
    /**
     * Returns nothing, so whether delivery works stays inside each implementation.
     */
    fun send(contentId: String, chapterId: Int, contentType: String)
}
