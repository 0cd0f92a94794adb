package com.soltedex.yaomicapp

/** What ReadMilestoneTracker remembers within one analytics session. */
internal data class MilestoneState(val sessionId: Long, val keys: Set<String>, val sent: Boolean)

internal interface MilestoneStore {
    fun load(): MilestoneState?
    fun save(state: MilestoneState)
}

internal interface SessionIdProvider {
    fun sessionId(): Long?
}
