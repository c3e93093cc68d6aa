/*
 * Stores JSON values under hashed keys together with their save time, and returns them with a
 * freshness flag. Both read and write get their path from fileFor. read deletes any entry it
 * cannot parse or validate, and it touches the entries it reads so that eviction sees them as
 * recently used. write builds a JSON tree, wraps it with a timestamp and sometimes finishes with
 * the pruning pass.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.internal.bind.JsonTreeWriter
import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Bounded JSON disk cache of timestamped `kind_sha1.json` entries.
 *
 * Writes go to a `.{counter}.tmp` file that is renamed into place. Every
 * [PRUNE_EVERY_WRITES] writes, temporaries older than an hour are removed and the
 * least recently modified entries are evicted until the file and byte limits hold.
 */
internal class JsonDiskCache(
    private val directory: File,
    private val gson: Gson,
    private val maxFiles: Int,
    private val maxBytes: Long,
    private val now: () -> Long
) {
    /**
     * Starting at the threshold makes the first write after construction prune, because
     * incrementAndGet then yields 41.
     */
    private val writesSincePrune = AtomicInteger(PRUNE_EVERY_WRITES)
    /**
     * Each write in this instance gets its own temporary suffix, so concurrent writes of one key
     * never share a temporary file.
     */
    private val temporaryCounter = AtomicLong()

    /**
     * Lowercase hex SHA-1 of the key's UTF-8 bytes gives 40 characters, so names look like
     * prefix_<40 hex>.json.
     */
    fun fileFor(kind: CacheKind, key: String): File {
        val digest = MessageDigest.getInstance("SHA-1")
            .digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(directory, "${kind.prefix}_$digest.json")
    }

    fun <T : Any> read(
        kind: CacheKind,
        key: String,
        type: Type,
        maxAgeMs: Long,
        validate: (T) -> T = { it }
    ): CachedResult<T>? {
        val file = fileFor(kind, key)
        if (!file.isFile) {
            return null
        }
        return try {
            val envelope = file.reader(Charsets.UTF_8)
                .use { reader -> gson.fromJson(reader, TimestampedValue::class.java) }
            // A null envelope or a missing value throws, which sends control to the catch that
            // deletes the file.
            val rawValue: JsonElement = checkNotNull(envelope?.value) { "Arquivo sem valor" }
            val value: T = validate(checkNotNull(gson.fromJson<T>(rawValue, type)))
            val age = now() - envelope.savedAtMs
            // Prune drops the least recently touched files. A read/revalidation
            // without a write must therefore move this scannable entry to MRU.
            file.setLastModified(now())
            // Fresh only when 0 <= age < maxAgeMs: with maxAgeMs 3600000, an age of 3600000 is
            // stale, and so is a future savedAtMs. Stale values are still returned.
            CachedResult(value, envelope.savedAtMs, age in 0 until maxAgeMs)
        } catch (e: Exception) {
            // Any parse, validation or I/O failure removes the entry, so later reads miss instead
            // of failing again.
            file.delete()
            null
        }
    }

    fun <T : Any> write(kind: CacheKind, key: String, value: T) {
        val target = fileFor(kind, key)
        val temporary = File(directory, "${target.name}.${temporaryCounter.incrementAndGet()}.tmp")
        try {
            directory.mkdirs()
            temporary.writer(Charsets.UTF_8).use { writer ->
                val savedAt = now()
                val tree = JsonTreeWriter()
                // Serializing by runtime class into a JsonTreeWriter produces a JsonElement, so
                // the envelope nests the value as JSON rather than as a string.
                gson.toJson(value, value.javaClass, tree)
                val element = tree.get()
                gson.toJson(TimestampedValue(savedAt, element), writer)
            }
            // If the rename fails, the temporary is removed and this write skips pruning.
            if (!temporary.renameTo(target)) {
                temporary.delete()
                return
            }
            target.setLastModified(now())
        } catch (e: Exception) {
            // Temporary files are intentionally outside the persistent quota;
            // every failed write is responsible for cleaning the one it owns.
            temporary.delete()
            return
        }
        // Only every 40th successful write goes on to scan the directory.
        if (writesSincePrune.incrementAndGet() < PRUNE_EVERY_WRITES) return
        writesSincePrune.set(0)
        val files = directory.listFiles() ?: return
        val persistentFiles = mutableListOf<File>()
        for (file in files) {
            if (!file.isFile) continue
            if (file.name.endsWith(".tmp")) {
                if (now() - file.lastModified() > STALE_TEMPORARY_MS) file.delete()
            } else {
                persistentFiles.add(file)
            }
        }
        var fileCount = persistentFiles.size
        var byteCount = persistentFiles.sumOf { it.length() }
        // Nothing is evicted while both limits hold.
        if (fileCount <= maxFiles && byteCount <= maxBytes) return
        // Files go oldest modification first: with 902 files and maxFiles 900, the two oldest are
        // deleted, and more go if bytes still exceed maxBytes.
        for (file in persistentFiles.sortedBy { it.lastModified() }) {
            if (fileCount <= maxFiles && byteCount <= maxBytes) return
            val size = file.length()
            // Counts drop only on a successful delete, so undeletable files push eviction on to
            // newer ones.
            if (file.delete()) { fileCount--; byteCount -= size }
        }
    }

    companion object {
        /**
         * Revalidation and lifetime windows in milliseconds for callers: 1 h, 2 h, 24 h and 6 h.
         */
        const val SEASON_AIRING_REVALIDATE_AFTER_MS = 60L * 60L * 1000L
        const val TV_DETAILS_REVALIDATE_AFTER_MS = 2L * 60L * 60L * 1000L
        const val DAY_MS = 24L * 60L * 60L * 1000L
        const val SEASON_AIRING_TTL_MS = 6L * 60L * 60L * 1000L
        /**
         * Default limits of 900 files and 8 MiB, which is 8388608 bytes.
         */
        const val MAX_FILES = 900
        const val MAX_BYTES = 8L * 1024L * 1024L
        private const val STALE_TEMPORARY_MS = 60L * 60L * 1000L
        private const val PRUNE_EVERY_WRITES = 40
    }
}
