/*
 * After a delay, waits for the holder's job to end and drops this coroutine's own map entry. It
 * then calls the removal callback.
 */
package app.sync

import app.pending.PendingRequests
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

suspend fun jobCleanup(delay: Long, cache: PendingRequests, key: String) {
    delay(delay)
    // Wait until the holder's current job is no longer active.
    while (true) {
        val inner = cache.owner
        val activeJob = (inner as SyncHolder).state.job
        if (activeJob == null || !activeJob.isActive) break
        activeJob.join()
    }
    val jobsRef = cache.jobs
    val callback = cache.onRemoved
    val jobMap = jobsRef as HashMap<String, Job>
    // The entry is removed only if it still maps to this job, so a newer job under the same key is
    // kept.
    if (jobMap[key] == coroutineContext.job) {
        jobMap.remove(key)
    }
    (callback as ScopeCallbacks)(key)
}
