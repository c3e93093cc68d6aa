/*
 * Queues JSON events in a bounded in-memory buffer and uploads them in batches from one background
 * coroutine. enqueue adds each event under the lock and starts a flush job only when none is
 * active. The job waits 15 seconds, then repeatedly takes up to 20 events and sends them as an
 * "events" array until the queue is empty. It also stops, discarding everything queued, when no
 * token is available. The queue, job reference and failure counter are shared state and are only
 * touched inside synchronized(lock).
 */
package app.sync3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object EventBatcher {

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO,
    )
    private val lock = Any()
    private val pendingEvents =
        ArrayDeque<JSONObject>()
    private var flushJob: Job? =
        null
    private var failureCount = 0

    fun enqueue(
        api: ApiClient,
        event: JSONObject,
    ) {
        synchronized(lock) {
            // Caps the queue at 40: with 40 queued, the oldest event is dropped before the new one
            // is added.
            while (pendingEvents.size >= 40) {
                pendingEvents.removeFirst()
            }
            pendingEvents.addLast(event)
            val currentJob = flushJob
            // A running job picks up the new event on its next loop, so at most one flusher is
            // launched per active job.
            if (currentJob != null && currentJob.isActive) {
                return
            }
            flushJob = scope.launch { flushEvents(api) }
        }
    }

    private suspend fun flushEvents(api: ApiClient) {
        delay(15_000L)
        while (true) {
            val batch: ArrayList<JSONObject>
            synchronized(lock) {
                if (pendingEvents.isEmpty()) {
                    // Clearing flushJob under the same lock as the empty check lets the next
                    // enqueue launch a fresh job.
                    flushJob = null
                    return
                }
                // For example, 33 pending events give a batch of 20 now and 13 on the next pass.
                val count = minOf<Int>(20, pendingEvents.size)
                batch = ArrayList(count)
                repeat(count) {
                    batch.add(pendingEvents.removeFirst())
                }
            }
            // A token exists only when ProbeConfig.enabled is true and the label is not blank.
            val accessToken =
                if (ProbeConfig.enabled.value) ProbeConfig.label.takeIf { it.isNotBlank() } else null
            val bearer = accessToken?.let { "Bearer $it" }
                ?: synchronized(lock) {
                    // Without a token, the taken batch and the whole queue are dropped and the job
                    // ends.
                    pendingEvents.clear()
                    failureCount = 0
                    flushJob = null
                    return
                }
            runCatching {
                val body = JSONObject().put("events", JSONArray(batch))
                withContext(
                    Dispatchers.IO,
                    PlaybackReportCoroutine(
                        null,
                        bearer,
                        body,
                        api,
                    ),
                )
            }
                .onSuccess {
                    // Success resets the count of consecutive failures.
                    synchronized(lock) { failureCount = 0 }
                }
                .onFailure {
                    // Put the batch back in front (up to the queue limit) unless it failed too often
                    val shouldRetry =
                        synchronized(lock) {
                            failureCount++
                            if (failureCount >= 3) {
                                // On the third consecutive failure the batch is dropped and the
                                // next batch is sent without waiting.
                                failureCount = 0
                                false
                            } else {
                                // Reverse order with addFirst restores the original order. Once
                                // the queue reaches 40, the earliest events of the batch are the
                                // ones skipped.
                                for (event in batch.asReversed()) {
                                    if (pendingEvents.size < 40) {
                                        pendingEvents.addFirst(event)
                                    }
                                }
                                true
                            }
                        }
                    if (shouldRetry) {
                        delay(60_000L)
                    }
                }
        }
    }
}
