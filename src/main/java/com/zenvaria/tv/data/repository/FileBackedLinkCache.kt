package com.zenvaria.tv.data.repository

import java.io.File

/**
 * Bounded, persistent LRU of `key -> resolved id` lookups. The file is a best-effort, tab-separated
 * mirror of the in-memory map; an empty value records a negative result. A corrupt, oversized or
 * half-written file degrades to an empty cache instead of throwing.
 *
 * Negative entries expire after [MISSING_TTL_MS], positive entries after [FOUND_TTL_MS].
 */
internal class FileBackedLinkCache(
    private val file: File,
    private val maxEntries: Int
) {
    private val now: () -> Long = System::currentTimeMillis
    /**
     * Access order is on, so get() moves a key to the end and eviction drops the least recently
     * used entry.
     */
    private val entries = LinkedHashMap<String, SavedRating>(64, 0.75f, true)
    private val flushLock = Any()
    private var loaded = false
    private var dirty = false

    @Synchronized
    fun lookup(key: String): ImdbIdResult? {
        loadOnce()
        val saved = entries[key] ?: return null
        val age = now() - saved.savedAtMs
        // A blank rating is a negative result. store() trims ratings, so whitespace-only becomes
        // empty.
        val ttl = if (saved.rating.isBlank()) MISSING_TTL_MS else FOUND_TTL_MS
        // A savedAtMs in the future gives a negative age, which counts as stale.
        val isFresh = age in 0 until ttl
        return ImdbIdResult(saved.rating, isFresh)
    }

    @Synchronized
    fun store(key: String, rating: String) {
        // Refuse tabs and newlines, which would make the tab-separated file ambiguous.
        if (key.isBlank() || key.any { it == '\t' || it == '\n' }) return
        if (rating.any { it == '\t' || it == '\n' }) return
        loadOnce()
        entries[key] = SavedRating(now(), rating.trim())
        // LinkedHashMap in access order: evict eldest until under the bound.
        val iterator = entries.entries.iterator()
        // The iterator starts at the least recently used entry.
        while (entries.size > maxEntries && iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        dirty = true
    }

    /**
     * Mirrors the in-memory map to the file when something changed since the last flush.
     * Writes to a sibling temp file and renames it over the cache file.
     */
    fun flushToFile() {
        // flushLock keeps whole flushes from overlapping on the temp file. The instance lock is
        // held only while building content, so lookups are not blocked by file IO.
        synchronized(flushLock) {
            val content: String
            synchronized(this) {
                if (!dirty) return
                // Cleared before writing, so a store() during the write sets it again and that
                // change is flushed later.
                dirty = false
                val builder = StringBuilder(entries.size * 40)
                for ((key, saved) in entries) {
                    builder.append(key).append('\t').append(saved.rating).append('\t').append(saved.savedAtMs).append('\n')
                }
                content = builder.toString()
            }
            val temp = File(file.parentFile, file.name + ".tmp")
            val ok = try {
                file.parentFile?.mkdirs()
                temp.writeText(content, Charsets.UTF_8)
                // renameTo reports failure by returning false, not by throwing.
                temp.renameTo(file)
            } catch (ignored: Exception) {
                false
            }
            if (!ok) {
                temp.delete()
                // Marking dirty again makes the next flush retry the write.
                synchronized(this) { dirty = true }
            }
        }
    }

    /**
     * Only called from lookup and store, which hold the instance lock.
     */
    private fun loadOnce() {
        if (loaded) return
        loaded = true
        try {
            // A file over 256 KiB is ignored and the cache starts empty.
            if (!file.isFile || file.length() > MAX_FILE_BYTES) return
            file.forEachLine(Charsets.UTF_8) { line ->
                if (entries.size >= maxEntries) return@forEachLine
                val parts = line.split('\t')
                val savedAt = parts.getOrNull(2)?.toLongOrNull()
                // A line is kept only with three fields, a non-blank key, a numeric timestamp and
                // a rating that is empty or matches IMDB_ID_REGEX. Bad lines are skipped one by
                // one.
                if (parts.size == 3 && parts[0].isNotBlank() && savedAt != null && (parts[1].isEmpty() || IMDB_ID_REGEX.matches(parts[1]))) {
                    entries[parts[0]] = SavedRating(savedAt, parts[1])
                }
            }
        } catch (ignored: Exception) {
            // Unreadable cache file: start empty.
            entries.clear()
        }
    }

    companion object {
        private const val MAX_FILE_BYTES = 256 * 1024L
        /**
         * 7 days = 604,800,000 ms.
         */
        const val FOUND_TTL_MS = 7L * 24 * 60 * 60 * 1000
        /**
         * 24 hours = 86,400,000 ms.
         */
        const val MISSING_TTL_MS = 24L * 60 * 60 * 1000       // re-try "missing" once a day
    }
}
