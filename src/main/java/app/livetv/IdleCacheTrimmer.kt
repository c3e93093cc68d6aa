/*
 * Flushes pending cache entries off the caller's thread and bumps a Compose counter when a flush
 * succeeds.
 */
package app.livetv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableIntState

class IdleCacheTrimmer(private val cacheHolder: CacheStore2, private val counter: MutableIntState) {
    suspend fun trim() {
        // Reads lruEntries under the store's lock; when it is empty, no flush is dispatched.
        val hasPending = synchronized(cacheHolder) {
            cacheHolder.lruEntries.isNotEmpty()
        }
        if (!hasPending) return
        val flushed = withContext(Dispatchers.Default) {
            PendingEntryFlusher(cacheHolder).flush()
        }
        if (flushed) {
            counter.intValue += 1
        }
    }
}
