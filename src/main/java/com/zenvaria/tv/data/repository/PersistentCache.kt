/*
 * Keeps entries in a lock-guarded in-memory map and mirrors each one to its own JSON file, doing
 * file work on the io executor and reading disk or the legacy store only on a memory miss. put and
 * remove change memory under the lock first and queue file work afterwards. A queued write is
 * skipped once its entry is no longer the one in memory. A bounded set of refs known to have no
 * entry lets load skip disk on repeated misses. The first write clears the legacy store and
 * deletes files that isSealed rejects.
 */
package com.zenvaria.tv.data.repository

import java.io.File
import java.util.concurrent.Executor

/**
 * Cache kept in memory and persisted as one JSON file per ref, bounded by a TTL and an entry cap.
 * Falls back to a legacy store until the first write clears it.
 */
class PersistentCache<E : Any>(
    private val maxEntries: Int,
    private val storedAtMs: (E) -> Long,
    private val encode: (E) -> String,
    private val decode: (String) -> E?,
    private val directory: () -> File,
    private val isSealed: (String) -> Boolean,
    private val legacy: PreferenceStore? = null,
    private val nowMs: () -> Long
) {
    /**
     * Two hours; it bounds the age of both memory entries and files, and a negative age (a stored
     * time in the future) counts as expired too.
     */
    private val ttlMs: Long = 7_200_000L
    private val io: Executor = AppExecutors.ioExecutor()
    private val lock = Any()
    private val memory = linkedMapOf<String, E>()

    /**
     * Refs whose lookup found nothing; it is capped at ABSENT_MAX and cleared for a ref by put.
     */
    private val absent = linkedSetOf<String>()
    private var cleanedOnce = false
    @Volatile private var legacyGone = false

    fun getMemory(ref: String): E? = synchronized(lock) { memory[ref] }

    /**
     * True only when a load would have to go to disk or the legacy store.
     */
    fun isMissing(ref: String): Boolean = synchronized(lock) { ref !in memory && ref !in absent }
    /**
     * Called under the lock. Re-adding moves the ref to the end, so the 33rd distinct ref pushes
     * out the one marked earliest.
     */
    private fun markAbsent(ref: String) {
        absent.remove(ref)
        absent += ref
        val it = absent.iterator()
        while (absent.size > ABSENT_MAX && it.hasNext()) {
            it.next()
            it.remove()
        }
    }

    fun put(ref: String, entry: E) {
        // Removing before inserting moves the ref to the end of the map; the refs evicted here
        // have their files deleted by the queued write.
        val stale = synchronized(lock) {
            absent.remove(ref)
            memory.remove(ref)
            memory[ref] = entry
            collectExpired(ref)
        }
        io.execute { writeFile(ref, entry, stale) }
    }

    fun remove(ref: String) {
        synchronized(lock) { memory.remove(ref); markAbsent(ref) }
        io.execute {
            runCatching { resolveFile(directory(), ref, FILE_SUFFIX)?.delete() }
            if (!legacyGone) runCatching { legacy?.removeValue(ref) }
        }
    }

    /**
     * The disk and legacy reads run outside the lock, so a put or remove made meanwhile wins over
     * the value read here.
     */
    fun load(ref: String): E? {
        synchronized(lock) {
            memory[ref]?.let { return it }
            if (ref in absent) return null
        }
        val entry = runCatching {
            val file = resolveFile(directory(), ref, FILE_SUFFIX)
            if (file == null || !file.isFile) return@runCatching null
            val text = file.readText(Charsets.UTF_8)
            runCatching { decode(text) }.getOrNull().also { if (it == null) {
                // Re-check on the io thread and drop the file only if it is still unreadable
                io.execute {
                    runCatching {
                        val stale = resolveFile(directory(), ref, FILE_SUFFIX)?.takeIf { it.isFile }
                        if (stale != null) {
                            val staleText = stale.readText(Charsets.UTF_8)
                            if (runCatching { decode(staleText) }.getOrNull() == null) stale.delete()
                        }
                    }
                }
            } }
        }.getOrNull()
            ?: if (legacyGone) null else runCatching { legacy?.getValue(ref) }.getOrNull().also {
                // A value found in the legacy store is removed from it once read, and is kept in
                // memory only.
                if (it != null) io.execute {
                    if (!legacyGone) runCatching { legacy?.removeValue(ref) }
                }
            }
        synchronized(lock) {
            memory[ref]?.let { return it }
            if (ref in absent) return null
            // A miss is remembered so the next load of this ref returns null without touching
            // disk.
            if (entry == null) { markAbsent(ref); return null }
            memory[ref] = entry
            // Overflow here drops entries from memory only; their files stay on disk.
            collectOverflow(ref)
            return entry
        }
    }

    private fun writeFile(ref: String, entry: E, staleRefs: List<String>) {
        if (staleRefs.isNotEmpty()) {
            runCatching {
                val dir = directory()
                staleRefs.forEach { s -> resolveFile(dir, s, FILE_SUFFIX)?.delete() }
            }
        }
        runCatching { writeFile(ref, entry) }
        if (!cleanedOnce) {
            cleanedOnce = true
            runCatching { legacy?.clearPreferences() }
            // Set after the clear so later loads and removes stop consulting the legacy store.
            legacyGone = true
            runCatching { deleteUnsealed(directory()) }
        }
    }

    fun deleteUnsealed(dir: File) {
        val files = dir.listFiles() ?: return
        for (f in files) {
            val isCache = f.name.endsWith(FILE_SUFFIX) || f.name.endsWith(PENDING_SUFFIX)
            // A file that cannot be read gives null, which is not false, so it is kept.
            if (isCache && f.runCatching { readText(Charsets.UTF_8) }.getOrNull()?.let(isSealed) == false) f.delete()
        }
    }

    private fun collectExpired(currentRef: String): List<String> {
        val now = nowMs()
        val expiredRefs = memory.entries.filter { (ref, value) ->
            val age = now - storedAtMs(value)
            // For example, with now at 10,000,000 and a stored time of 2,000,000, the age is
            // 8,000,000, which is over 7,200,000, so the entry is dropped.
            ref != currentRef && (age !in 0..ttlMs)
        }.map { it.key }
        expiredRefs.forEach { memory.remove(it) }
        return expiredRefs + collectOverflow(currentRef)
    }

    /**
     * Keeps the current ref plus the newest maxEntries - 1 others, with ties broken by ref. drop
     * rejects a negative count, so maxEntries must be at least 1.
     */
    private fun collectOverflow(currentRef: String): List<String> {
        if (memory.size <= maxEntries) return emptyList()
        val overflowRefs = memory.entries
            .filter { it.key != currentRef }
            .sortedWith(compareByDescending<Map.Entry<String, E>> { storedAtMs(it.value) }.thenBy { it.key })
            .drop(maxEntries - 1)
            .map { it.key }
        overflowRefs.forEach { memory.remove(it) }
        return overflowRefs
    }

    private fun writeFile(ref: String, entry: E) {
        // Skip entries replaced or removed since this write was queued
        synchronized(lock) { if (memory[ref] !== entry) return }
        val dir = directory()
        val target = resolveFile(dir, ref, FILE_SUFFIX) ?: return
        val temp = resolveFile(dir, ref, PENDING_SUFFIX) ?: return
        val codable = runCatching { encode(entry) }.getOrNull()
        // If encoding fails, the old file is deleted so the disk does not outlive memory.
        if (codable == null) { target.delete(); return }
        dir.mkdirs()
        temp.writeText(codable, Charsets.UTF_8)
        val age = storedAtMs(entry)
        // The file time is set to the stored time so that the directory sweep measures the same
        // age as memory does.
        if (age > 0) temp.setLastModified(age)
        // If the rename fails, the target is deleted and the rename retried once; if that fails
        // too, the temp file is discarded.
        if (!temp.renameTo(target)) { target.delete(); if (!temp.renameTo(target)) temp.delete() }
        val now = nowMs()
        val survivors = ArrayList<File>()
        for (f in dir.listFiles() ?: return) {
            if (f.name == target.name) continue
            val age2 = now - f.lastModified()
            when {
                // Temp files left by interrupted writes go after one minute.
                f.name.endsWith(PENDING_SUFFIX) -> if (age2 !in 0..PENDING_MAX_AGE_MS) f.delete()
                f.name.endsWith(FILE_SUFFIX) -> if (age2 in 0..ttlMs) survivors.add(f) else f.delete()
            }
        }
        // For example, with maxEntries 3 and 4 survivors, the 2 oldest are deleted, leaving 2 plus
        // the target.
        if (survivors.size >= maxEntries) survivors.sortedWith(compareByDescending<File> { it.lastModified() }.thenBy { it.name }).drop(maxEntries - 1).forEach { it.delete() }
    }

    private companion object {
        const val REF_MAX_LENGTH = 64

        // Refs are limited to lowercase letters and digits so they are safe as file names
        fun resolveFile(dir: File, ref: String, suffix: String): File? {
            // A null result makes callers skip the disk, so put still caches the entry in memory.
            if (ref.isEmpty() || ref.length > REF_MAX_LENGTH || ref.any { it !in 'a'..'z' && it !in '0'..'9' }) return null
            return File(dir, ref + suffix)
        }
        const val PENDING_SUFFIX = ".json.tmp"
        const val PENDING_MAX_AGE_MS = 60_000L

        const val ABSENT_MAX = 32
        const val FILE_SUFFIX = ".json"
    }
}
