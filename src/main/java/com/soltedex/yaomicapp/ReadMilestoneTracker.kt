package com.soltedex.yaomicapp

/**
 * 读第 3 章事件的纯逻辑（无 Android 依赖）。
 *
 * - 同一 session_id 内，读过 [THRESHOLD] 个不同的章节，就发一次事件（单次 session 只发一次）。
 * - 计数按 (contentId|chapterId) 去重，状态经 [MilestoneStore] 持久化；session_id 变化即重置。
 * - 故障静默：取不到 session_id 时直接忽略本次。
 */
internal class ReadMilestoneTracker(
    private val sessions: SessionIdProvider,
    private val store: MilestoneStore,
    private val sink: MilestoneSink,
) {
    fun onChapterComplete(contentId: String, chapterId: Int, contentType: String) {
        // A provider that throws is treated the same as no session id.
        val sid = runCatching { sessions.sessionId() }.getOrNull() ?: return
        val prev = store.load()
        // A new session id drops both the counted chapters and the sent flag.
        var state = if (prev == null || prev.sessionId != sid) {
            MilestoneState(sessionId = sid, keys = emptySet(), sent = false)
        } else {
            prev
        }
        val keys = state.keys + key(contentId, chapterId)
        // The third distinct key fires; re-reading a counted chapter or later chapters only saves.
        state = if (keys.size >= THRESHOLD && !state.sent) {
            // 单次会话只发一次；先落盘标记 sent 再发，宁可丢一次也不重复
            store.save(MilestoneState(sessionId = sid, keys = keys, sent = true))
            sink.send(contentId, chapterId, contentType)
            return
        } else {
            MilestoneState(sessionId = sid, keys = keys, sent = state.sent)
        }
        store.save(state)
    }

    companion object {
        const val THRESHOLD = 3

        // len:contentId|chapterId —— 以 contentId 的 UTF-8 字节长度作前缀定界，contentId 含 "|" 也不会碰撞
        fun key(contentId: String, chapterId: Int): String =
            "${contentId.toByteArray(Charsets.UTF_8).size}:$contentId|$chapterId"
    }
}
