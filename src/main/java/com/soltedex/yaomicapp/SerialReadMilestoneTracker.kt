package com.soltedex.yaomicapp

import java.util.concurrent.Executors

/**
 * Runs a ReadMilestoneTracker one chapter at a time on its own thread: the session id lookup
 * blocks (and may not run on the main thread), and one call at a time keeps the stored state whole.
 */
internal class SerialReadMilestoneTracker(private val tracker: ReadMilestoneTracker) {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "read-milestone").apply { isDaemon = true } }

    fun onChapterComplete(contentId: String, chapterId: Int, contentType: String) {
        executor.execute { tracker.onChapterComplete(contentId, chapterId, contentType) }
    }
}
