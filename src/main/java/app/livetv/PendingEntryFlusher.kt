package app.livetv

/**
 * Moves pending entries into the cache once their details are built.
 */
internal class PendingEntryFlusher(private val cache: ImageCacheState) {
  /**
   * Flush the pending entries.
   *
   * @return Whether any entry was moved into the cache.
   */
  suspend fun flush(): Boolean {
    // Snapshot the entries and sizes under the lock so the details can be built outside it without
    // blocking other cache users.
    val (pending, minSize, maxSize) = synchronized(cache) {
      val current = cache.lruEntries.entries.map { it.key to it.value }
      Triple(current, cache.minSize, cache.maxSize)
    }
    if (pending.isEmpty()) {
      return false
    }

    // Built without the lock, so entries may change meanwhile; the identity check below catches
    // that.
    val prepared =
      pending.map { (key, pair) ->
        Triple(key, pair, buildDetails(pair.first, pair.second, minSize, maxSize))
      }

    return synchronized(cache) {
      var flushed = false
      // Details built for other sizes are dropped.
      val status = cache.minSize == minSize && cache.maxSize == maxSize
      for ((key, pair, details) in prepared) {
        val current = cache.lruEntries[key]
        // Move an entry only if the same pair objects are still pending; a replaced or removed
        // entry keeps its newer state.
        if (
          status &&
          current != null &&
          current.first === pair.first &&
          current.second === pair.second
        ) {
          cache.lruEntries.remove(key)
          cache.cache[key] = ChannelPairWindow(pair.first, pair.second, minSize, maxSize, details)
          flushed = true
        }
      }
      flushed
    }
  }
}
