/*
 * Holds the mutable state of one sync run for an account: the stream decision, stage, progress and
 * byte counters, paging cursor, completion flags and timestamps. Every var except summary and
 * reported is @Volatile, so single writes are seen across threads. A read-modify-write such as +=
 * on a counter is still not atomic.
 */
package app.sync3

import java.util.UUID

class SyncSession(
    val accountId: String,
    val sourceType: Int,
    val startRevision: Int?,
    val endRevision: Int?,
    val createdAt: Long,
    @Volatile var decision: StreamDecision,
) {
    @Volatile var retryCount: Int = 0
    @Volatile var lastError: String? = null
    @Volatile var cancelled: Boolean = false
    @Volatile var finished: Boolean = false
    var summary: String? = null
    var reported: Boolean = false
    @Volatile var stage: SyncStage? = null
    @Volatile var running: Boolean = false
    @Volatile var startedAt: Long = 0L
    @Volatile var addedCount: Int = 0
    @Volatile var updatedCount: Int = 0
    @Volatile var removedCount: Int = 0
    @Volatile var errorCount: Int = 0
    @Volatile var expectedCount: Int? = null
    @Volatile var lastStage: SyncStage? = null
    @Volatile var bytesReceived: Long = 0L
    @Volatile var bytesExpected: Long = 0L
    @Volatile var nextCursor: String? = null
    @Volatile var lastProgressAt: Long = 0L
    @Volatile var finishedAt: Long = 0L
    @Volatile var pageCount: Int = 0
    @Volatile var hasMore: Boolean = false

    /**
     * Fixed at construction: a UUID without dashes has 32 hex characters, and only the first 24
     * are kept.
     */
    val sessionKey: String = UUID.randomUUID().toString().replace("-", "", false).take(24)
    @Volatile var probe: String = ""
    @Volatile var label: String = ""
    @Volatile var revision: String = ""
}
