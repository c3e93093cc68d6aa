/*
 * translate looks up the finished map, then joins an in-flight deferred, and otherwise queues a
 * PendingItem on an unlimited channel. The flush loop, launched once from init, drains the queue
 * in batches and completes each deferred with the API text or the source text. translateBatch
 * calls the API directly and only fills the map. A counter of waiting translate calls drives
 * listener(true/false). clear bumps generation so callers started earlier stop touching the
 * counter.
 */
package app.playback2

import com.zenvaria.tv.data.repository.CaseDispatchFunction
import app.ai.ParseResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Caches translated texts. Single requests are batched (up to 40 texts within 150 ms) and
 * [listener] is told whether any request is in flight.
 */
class TranslationCache(
    private val api: ParseResult,
    private val scope: CoroutineScope,
) {
    private val translated = ConcurrentHashMap<String, String>()
    /**
     * Keyed by source text, so concurrent translate calls for the same text await one deferred and
     * trigger one API slot.
     */
    private val pending = ConcurrentHashMap<String, CompletableDeferred<String>>()
    private var enabled = true
    var language = ""
    @Volatile
    internal var activeCount = 0
    @Volatile
    private var generation = 0
    private var paused = false
    var listener: CaseDispatchFunction? = null
    var callback: MemoryMonitor? = null
    private var idleJob: Job? = null

    internal val requests = Channel<PendingItem>(Channel.UNLIMITED)

    init {
        scope.launch { flushPending() }
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun getText(text: String): String? {
        return translated[text]
    }

    suspend fun translate(text: String): String {
        val id = text
        translated[id]?.let { return it }
        pending[id]?.let { return it.await() }

        val deferred = CompletableDeferred<String>()
        pending[id] = deferred
        val gen = generation
        // The first waiter of a busy period reports true, for example going from 0 to 1 waiting.
        if (activeCount++ == 0) {
            listener?.invoke(true)
        }
        requests.send(PendingItem(text, deferred))
        try {
            return deferred.await()
        } finally {
            if (gen == generation) activeCount--
            if (gen == generation && activeCount == 0) {
                idleJob?.cancel()
                // A new idle job replaces any earlier one. It rechecks the count, so a request
                // that started meanwhile suppresses the false notification.
                idleJob = scope.launch {
                    if (activeCount == 0) {
                        listener?.invoke(false)
                    }
                }
            }
        }
    }

    // Collects queued requests into batches and completes them with the API's answer,
    // falling back to the original text when the request fails.
    private suspend fun flushPending() {
        val batch = ArrayList<PendingItem>()
        while (true) {
            batch.add(requests.receive())
            // The window opens when the first item arrives. For example, 3 items within 150 ms go
            // out as one 3-text call, and a burst of 40 goes out at once.
            val deadline = System.currentTimeMillis() + 150L
            while (batch.size < 40) {
                val remaining = deadline - System.currentTimeMillis()
                if (remaining <= 0L) break
                val next = withTimeoutOrNull(remaining) { requests.receive() } ?: break
                batch.add(next)
            }
            // language is read per batch, so a change applies from the next flush on.
            val result = api.translate(language, batch.map { it.text })
            if (result.success) {
                callback?.invoke(true, null)
                batch.forEachIndexed { index, item ->
                    val value = result.texts.getOrElse(index) { item.text }
                    translated[item.text] = value
                    pending.remove(item.text)
                    item.deferred.complete(value)
                }
                batch.clear()
            } else {
                callback?.invoke(false, result.error)
                batch.forEachIndexed { _, item ->
                    translated[item.text] = item.text
                    pending.remove(item.text)
                    item.deferred.complete(item.text)
                }
                batch.clear()
                // The queue is not read during this pause, so new requests wait at least 5 s.
                delay(5000L)
            }
        }
    }

    suspend fun translateBatch(texts: List<String>) {
        // Duplicates inside texts are not removed, so they are sent twice within a chunk.
        val batch = texts.filter { !translated.containsKey(it) && !pending.containsKey(it) }
        if (batch.isEmpty()) return
        // For example, 95 texts become calls of 40, 40 and 15. A failure waits 5 s and returns,
        // leaving later chunks untranslated and caching nothing for the failed chunk.
        batch.chunked(40).forEach { chunk ->
            val result = api.translate(language, chunk)
            if (!result.success) {
                callback?.invoke(false, result.error)
                delay(5000L)
                return
            }
            callback?.invoke(true, null)
            chunk.forEachIndexed { index, text ->
                translated[text] = result.texts.getOrElse(index) { text }
            }
        }
    }

    fun clear() {
        translated.clear()
        pending.clear()
        // Because pending is emptied, a later translate for the same text queues a fresh request
        // instead of joining an older deferred.
        generation++
        activeCount = 0
        listener?.invoke(false)
    }

    fun resume() {
        paused = false
    }

    /** [translate] under the name its frame (StateMachineContinuation: the cache and the CompletableDeferred it awaits) re-enters. */
    suspend fun awaitLoad(text: String): String = translate(text)

    /** [translateBatch] under the name its frame (ResumeContinuation2: the texts and the iterator over their chunks) re-enters. */
    suspend fun translateItems(texts: List<String>) = translateBatch(texts)

    /** [flushPending] under the name StartPlaybackTask (ConnectivityGate.monitor) runs it. */
    suspend fun monitor() = flushPending()

    companion object {
        /** [flushPending] as init's launch calls it (PendingResultContinuation: the batch and its 150 ms deadline). */
        @JvmStatic
        suspend fun awaitTranslation(cache: TranslationCache) = cache.flushPending()
    }
}
