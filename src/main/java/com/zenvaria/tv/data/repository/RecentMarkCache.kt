/*
 * Remembers a single stream key together with the elapsed-realtime moment it was marked, so a
 * check within 60 seconds can tell that the same stream was just marked. Each markRecent replaces
 * the previous mark, and consumeMark clears it.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import com.zenvaria.tv.data.model.Stream2

internal object RecentMarkCache {
    private const val MAX_AGE_MS = 60_000L
    @Volatile private var marked: Pair<String, Long>? = null

    fun markRecent(stream: Stream2?) {
        val key = SyncRepository2.streamKey(stream)
        // A stream without a key clears any earlier mark.
        marked = if (key == null) null else key to SystemClock.elapsedRealtime()
    }

    fun isRecentlyMarked(stream: Stream2?): Boolean {
        val current = marked ?: return false
        if (stream == null) return false
        val key = SyncRepository2.streamKey(stream) ?: return false
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the age check.
        return current.first == key && SystemClock.elapsedRealtime() - current.second < MAX_AGE_MS
    }

    fun consumeMark(stream: Stream2?): Boolean {
        val hit = isRecentlyMarked(stream)
        // Cleared whether or not it matched, so a mark answers at most one consume.
        marked = null
        return hit
    }
}
