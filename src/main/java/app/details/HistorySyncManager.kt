/*
 * Tracks which streams are being probed in the background, limits how many run at once and skips
 * streams handled recently. `enqueue` admits a stream and launches a `SourceProbeJob`. `syncItem`
 * takes a probe result and records duration, language or failure data through `SyncRepository2`.
 * `resolveConflict` compares runtimes across active items. `markRecent` stamps finished keys so
 * that `enqueue` can skip them, and all shared maps are guarded by `lock`.
 */
package app.details

import app.delegate.SelectorLambda
import app.playback2.LanguageResolver
import app.playback2.RuntimeMatchResult
import app.playback2.RuntimeMatcher
import app.scope.ContextScope
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ProbeResult
import com.zenvaria.tv.data.repository.ProbeStatus
import com.zenvaria.tv.data.repository.SourceStatusFilter
import com.zenvaria.tv.data.repository.SyncRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistorySyncManager(
    val scope: ContextScope,
    val sourceProber: SuspendDispatcher,
    val hybridResolver: ReferenceAdapter,
    val languagePreferences: SelectorLambda,
    val maxConcurrentSyncs: Int
) {
    /**
     * Guards `activeItems`, `syncJobs`, `recentSyncs` and each item's `lastProbeTime`, since probe
     * jobs run on `dispatcher` threads.
     */
    val lock = Any()
    val clock: Clock2 = Clock2.DEFAULT
    val dispatcher: CoroutineDispatcher = Dispatchers.b
    val activeItems = LinkedHashMap<String, DiagnosisAdapter>()
    val syncJobs = LinkedHashMap<String, Job>()
    var lastRunTime = -1L
    val recentSyncs = LinkedHashMap<String, Long>()

    @Volatile
    var pendingWrite = false

    /**
     * Returns without launching when the stream has no key, is already active or `maxActive` is
     * reached. It also returns when the stream was synced recently or `hybridResolver` rejects it.
     */
    fun enqueue(stream: Stream2, timestamp: Long, expectedRuntime: Long, autoIdentify: Boolean, maxActive: Int) {
        val streamKey = SyncRepository2.streamKey(stream) ?: return
        val activeItem = synchronized(lock) {
            if (activeItems.containsKey(streamKey) || activeItems.size >= maxActive) return
            val lastSyncTime = recentSyncs[streamKey]
            if (lastSyncTime != null) {
                // Example: a last sync at 1,000,000 and a timestamp of 1,500,000 give a delta of
                // 500,000, so the stream is skipped. A negative delta or one of 1,200,000 or more
                // drops the stale entry instead.
                val delta = timestamp - lastSyncTime
                // Streams handled within the last 20 minutes are skipped.
                if (delta in 0..1199999L) return
                recentSyncs.remove(streamKey)
            }
            if (!hybridResolver.invoke(stream)) return
            DiagnosisAdapter(stream, timestamp).also { activeItems[streamKey] = it }
        }
        // The job is launched outside the lock. The identity check below then cancels it if the
        // item was removed or replaced in the meantime, so `syncJobs` only holds jobs for items
        // that are still current.
        val job = scope.launch(dispatcher, block = SourceProbeJob(this, activeItem, streamKey, expectedRuntime, autoIdentify, stream, null))
        synchronized(lock) {
            if (activeItems[streamKey] === activeItem) {
                syncJobs[streamKey] = job
            } else {
                job.cancel()
            }
        }
    }

    fun syncItem(item: DiagnosisAdapter, streamKey: String, probeResult: ProbeResult, timestamp: Long, autoIdentify: Boolean) {
        val stream = item.stream
        // Read once before branching, so later state changes do not affect whether `pendingWrite`
        // is set.
        val isStillActive = synchronized(lock) { activeItems[streamKey] === item }
        val isExisting = stream.sources?.isNotEmpty() == true
        when (probeResult.outcome) {
            ProbeStatus.READ -> {
                item.cached = true
                // An unreliable duration is treated as absent.
                val sugar = probeResult.durationMs?.takeIf { probeResult.isDurationReliable }
                synchronized(lock) { item.lastProbeTime = sugar }
                // When the duration passes this check, the early return skips recording width and
                // languages.
                if (sugar != null && SourceStatusFilter.isWaitVideoAllowed(sugar, timestamp)) {
                    if (!isExisting) {
                        item.isExisting = true
                        if (isStillActive) pendingWrite = true
                        if (autoIdentify && timestamp > 0L) {
                            runCatching { SyncRepository2.recordPlayDuration(stream, sugar) }
                        }
                    }
                    return
                }
                val width = LanguageResolver.deriveWidth(probeResult.width, probeResult.height)
                // Incomplete audio data yields no languages.
                val languages = if (!probeResult.isAudioComplete) emptyList() else {
                    // Languages are dropped entirely if any of them normalizes to a blank tag.
                    wf.o_2.K(probeResult.audioLanguages.map { LanguageResolver.normalizeLanguageTag(it) }.takeUnless { langs -> langs.any { ug.l_2.Q0(it) } } ?: emptyList())
                }
                if (width != null || languages.isNotEmpty()) {
                    // `runCatching` discards repository failures so that one bad write does not
                    // abort the probe job.
                    runCatching { SyncRepository2.recordProbe(stream, languages, width, false, false) }
                }
                if (autoIdentify && sugar != null && isStillActive) {
                    resolveConflict(item, sugar, timestamp)
                }
            }
            ProbeStatus.DEAD -> {
                if (!isExisting) {
                    item.isExisting = true
                    if (isStillActive) pendingWrite = true
                    if (autoIdentify) {
                        runCatching { SyncRepository2.recordAttempt(stream, true) }
                    }
                }
            }
            ProbeStatus.NOT_VIDEO -> {
                if (!isExisting) {
                    item.isExisting = true
                    if (isStillActive) pendingWrite = true
                }
            }
            ProbeStatus.UNKNOWN -> {}
        }
    }

    /**
     * Acts only on a `MISMATCH` verdict. It then searches the other active items for one whose
     * last probe duration is within tolerance of `sugar`.
     */
    fun resolveConflict(item: DiagnosisAdapter, sugar: Long, timestamp: Long) {
        val stream = item.stream
        val verdict = RuntimeMatcher.matchRuntime(sugar, timestamp, wf.m_2.K(arrayOf(stream.name, stream.title, stream.description, stream.behaviorHints?.filename)).joinToString(" "), false)
        if (verdict != RuntimeMatchResult.MISMATCH) return
        synchronized(lock) {
            val sibling = activeItems.values.firstOrNull { other ->
                other !== item && other.lastProbeTime != null && RuntimeMatcher.isWithinTolerance(other.lastProbeTime!!, sugar)
            }
            // With no matching sibling, this item is flagged and its duration recorded. A flagged
            // sibling is cleared and credited instead, and an unflagged sibling leaves both
            // unchanged.
            if (sibling == null) {
                item.runtimeFlagged = true
                runCatching { SyncRepository2.recordPlayDuration(stream, sugar) }
            } else if (sibling.runtimeFlagged) {
                sibling.runtimeFlagged = false
                runCatching { SyncRepository2.recordSuccess(sibling.stream) }
            }
        }
    }

    fun markRecent(streamKey: String) {
        synchronized(lock) {
            // Removing before inserting moves the key to the end of the insertion order.
            recentSyncs.remove(streamKey)
            recentSyncs[streamKey] = clock.now()
            // Only the 64 most recent entries are kept.
            while (recentSyncs.size > 64) {
                recentSyncs.remove(wf.o_2.O(recentSyncs.keys))
            }
        }
    }
}
