package com.zenvaria.tv.data.repository

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

/**
 * On-disk JSON blob cache with size and age eviction, used for catalog pages and
 * series-info blobs.
 *
 * All blobs are stored in [dir] with a type-prefixed filename.
 *
 * Eviction policy (applied after every write, per blob type):
 *  1. Any file older than [maxAgeMs] is deleted.
 *  2. If more than `maxCount - 1` other files remain, the least recently modified
 *     ones are deleted. The file just written is never evicted.
 */
class JsonFileCache(private val dir: File) {

    private val maxCatalogs = DEFAULT_MAX_CATALOGS
    private val maxSeriesInfo = DEFAULT_MAX_SERIES_INFO
    private val maxAgeMs = DEFAULT_MAX_AGE_MS
    private val clock: () -> Long = { System.currentTimeMillis() }

    // ── Catalog blobs ────────────────────────────────────────────────────────

    fun readCatalog(name: String, mapper: CatalogMapper): Any? {
        val f = fileFor(CATALOG_PREFIX, name)
        // Only the existence check and opening the reader run under the lock. Parsing by mapper
        // runs outside it, so writers are not held up while a blob is read.
        val reader = synchronized(this) {
            if (!f.isFile) return null
            runCatching { f.bufferedReader() }.getOrNull()
        } ?: return null
        // A throwing mapper or a null result both yield null, and the file is then not touched.
        val result = runCatching { reader.use { mapper.read(it) } }.getOrNull() ?: return null
        // Touch the file so LRU eviction reflects recency of *access*, not only of write.
        synchronized(this) { runCatching { f.setLastModified(clock()) } }
        return result
    }

    fun writeCatalog(name: String, writer: DispatchingLambda) {
        writeAtomically(CATALOG_PREFIX, name, maxCatalogs, writer)
    }

    // ── Series-info blobs ────────────────────────────────────────────────────

    fun readSeriesInfo(name: String): String? =
        synchronized(this) {
            val f = fileFor(SERIES_INFO_PREFIX, name)
            if (!f.isFile) return@synchronized null
            val text = runCatching { f.readText() }.getOrNull() ?: return@synchronized null
            // LRU promotion: see [readCatalog].
            runCatching { f.setLastModified(clock()) }
            text
        }

    fun writeSeriesInfo(name: String, json: String) {
        writeAtomically(SERIES_INFO_PREFIX, name, maxSeriesInfo) { it.write(json) }
    }

    // ── Shared helpers ───────────────────────────────────────────────────────

    fun fileFor(prefix: String, name: String): File =
        File(dir, "$prefix${name.replace(UNSAFE_CHARACTERS, "_")}$SUFFIX")

    /**
     * Write [writer]'s content to a temp file, then rename it onto the target.
     * If anything fails the temp file is deleted. Eviction runs afterwards.
     */
    @Synchronized
    fun writeAtomically(
        prefix: String,
        name: String,
        maxCount: Int,
        writer: (BufferedWriter) -> Unit
    ) {
        // If the directory cannot be created, the write is skipped and no eviction runs.
        if (!dir.isDirectory && !dir.mkdirs()) return
        val target = fileFor(prefix, name)
        // For example "catalog_x.json.tmp". It ends in .tmp, not .json, so only the temp sweep in
        // evictOld matches it.
        val tmp = File(dir, "${target.name}$TEMP_SUFFIX")
        val ok = runCatching {
            BufferedWriter(
                OutputStreamWriter(
                    FileOutputStream(tmp, /* append = */ false),
                    Charsets.UTF_8
                )
            ).use(writer)
            // If the rename is declined, delete the existing target and retry once.
            tmp.renameTo(target) || (target.delete() && tmp.renameTo(target))
        }.getOrDefault(false)
        if (!ok) tmp.delete()
        // Runs even when the write failed.
        evictOld(maxCount, target, prefix)
    }

    /**
     * After writing [justWritten], drop leftover temp files, anything with [prefix]
     * older than [maxAgeMs], and bring [prefix] back under [maxCount].
     */
    fun evictOld(maxCount: Int, justWritten: File, prefix: String) {
        // Sweep leftover temp files first.
        dir.listFiles { f -> f.name.endsWith(TEMP_SUFFIX) }?.forEach { it.delete() }
        val now = clock()
        val cutoff = now - maxAgeMs
        // If reading the time throws, the file counts as modified now, so it is kept as fresh.
        val lastModifiedOf: (File) -> Long = { f -> runCatching { f.lastModified() }.getOrDefault(now) }
        val (stale, fresh) = dir.listFiles { f -> f.name.startsWith(prefix) && f.name.endsWith(SUFFIX) }
            .orEmpty()
            .asList()
            .filter { it != justWritten }
            .partition { f ->
                val modified = lastModifiedOf(f)
                // A time of 0 never counts as stale. With the default age limit, the cutoff is now
                // minus 259,200,000 ms.
                modified > 0 && modified < cutoff
            }
        stale.forEach { it.delete() }
        // One slot is left for justWritten, which was excluded above. With 12 catalogs, 11 others
        // are kept. A maxCount of 0 keeps none.
        val keep = (maxCount - 1).coerceAtLeast(0)
        if (fresh.size <= keep) return
        // Newest first, so everything past the first `keep` entries is the oldest.
        fresh.sortedByDescending(lastModifiedOf)
            .drop(keep)
            .forEach { it.delete() }
    }

    @Synchronized
    fun clearAll() {
        dir.listFiles()?.forEach { it.delete() }
    }

    companion object {
        private const val CATALOG_PREFIX = "catalog_"
        private const val SERIES_INFO_PREFIX = "series_info_"
        private const val SUFFIX = ".json"
        private const val TEMP_SUFFIX = ".tmp"

        /**
         * Every other character becomes "_", so "a b/c" is stored as "a_b_c".
         */
        private val UNSAFE_CHARACTERS = Regex("[^A-Za-z0-9_-]")

        const val DEFAULT_MAX_CATALOGS = 12
        const val DEFAULT_MAX_SERIES_INFO = 200
        const val DEFAULT_MAX_AGE_MS = 3L * 24 * 60 * 60 * 1000
    }
}
