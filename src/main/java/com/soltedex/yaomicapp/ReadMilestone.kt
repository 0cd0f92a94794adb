/*
 * Lazily builds one milestone tracker and forwards each finished chapter to it; the tracker reads
 * its session id from Firebase Analytics, keeps its state in private SharedPreferences and reports
 * through YmAnalytics.readThreeChapters.
 */
package com.soltedex.yaomicapp

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.TimeUnit

/**
 * "阅读达标"转化事件的发射入口（阅读页在章节完整读完后调用）。
 *
 * 同一会话（session_id）内读完第 3 个不同的章节，触发一次 [YmAnalytics.readThreeChapters]。单次会话只发一次。
 *
 * - 状态持久化到 SharedPreferences，保证"进程被杀、同会话再读"也能继续累计。
 * - 故障静默：取不到 session_id 时不计数。
 */
object ReadMilestone {

    private const val PREFS = "ym_analytics"
    private const val KEY_SESSION = "read_ms_session"
    private const val KEY_KEYS = "read_ms_keys"
    private const val KEY_SENT = "read_ms_sent"

    /**
     * Volatile so the unlocked read sees a fully built tracker.
     */
    @Volatile
    private var serial: SerialReadMilestoneTracker? = null

    fun onChapterComplete(context: Context, contentId: String, chapterId: Int, contentType: String) {
        val s = serial ?: synchronized(this) {
            // Checked again under the lock so racing first calls build one tracker; the
            // application context keeps it from holding an Activity.
            serial ?: create(context.applicationContext).also { serial = it }
        }
        s.onChapterComplete(contentId, chapterId, contentType)
    }

    private fun create(context: Context): SerialReadMilestoneTracker {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val provider = object : SessionIdProvider {
            override fun sessionId(): Long? = runCatching {
                // Blocks up to five seconds; a timeout or failure becomes null and the chapter is
                // skipped.
                Tasks.await(Firebase.analytics.sessionId, 5, TimeUnit.SECONDS)
            }.getOrNull()
        }
        val store = object : MilestoneStore {
            override fun load(): MilestoneState? {
                // No saved session means no state yet, so the tracker starts fresh.
                if (!prefs.contains(KEY_SESSION)) return null
                return MilestoneState(
                    sessionId = prefs.getLong(KEY_SESSION, 0L),
                    keys = (prefs.getStringSet(KEY_KEYS, emptySet()) ?: emptySet()).toSet(),
                    sent = prefs.getBoolean(KEY_SENT, false),
                )
            }

            override fun save(state: MilestoneState) {
                // Synchronous, so the tracker's sent = true reaches disk before the event is sent.
                prefs.edit()
                    .putLong(KEY_SESSION, state.sessionId)
                    .putStringSet(KEY_KEYS, HashSet(state.keys))
                    .putBoolean(KEY_SENT, state.sent)
                    .commit() // 同步落盘
            }
        }
        return SerialReadMilestoneTracker(
            ReadMilestoneTracker(provider, store, MilestoneSink { id, cid, type ->
                YmAnalytics.readThreeChapters(id, cid, type)
            })
        )
    }
}
