/*
 * Stores cached lookup results as one file per entry inside a per-profile directory, with age and
 * count limits. fileFor validates the entry key and maps the profile to a hashed directory. read
 * returns null for missing, expired or unreadable entries, and it deletes expired entries and
 * those whose reading fails. write stages content in a pending file, renames it into place and
 * then prunes the directory, and the clock and entry limit are read fresh from functions on each
 * call.
 */
package com.zenvaria.tv.data.repository

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.cancellation.CancellationException

class StreamResultCache(
    private val root: File,
    private val maxAgeMs: Long,
    private val maxEntries: () -> Int,
    private val nowMs: () -> Long = { System.currentTimeMillis() },
) {
    fun clear() {
        runCatching { root.deleteRecursively() }
    }

    fun fileFor(profileId: String, entryKey: String): File? {
        // Entry keys must be lowercase hex of at most 64 characters.
        if (entryKey.isEmpty() || entryKey.length > 64) return null
        // Uppercase is rejected, so "ABC" returns null while "abc" maps to abc.json.
        if (entryKey.any { char -> char !in '0'..'9' && char !in 'a'..'f' }) return null
        return directoryFor(profileId)?.resolve("$entryKey$ENTRY_SUFFIX")
    }

    fun directoryFor(profileId: String): File? = runCatching {
        // The directory is named by the first 16 hex characters (8 bytes) of the SHA-1 digest,
        // with each byte written as two lowercase digits, so 0x0a becomes "0a".
        val digest = MessageDigest.getInstance("SHA-1").digest(profileId.toByteArray())
        File(root, digest.joinToString(separator = "") { "%02x".format(it) }.take(16))
    }.getOrNull()

    fun prune(dir: File) {
        // When the directory is missing or can't be listed, nothing is pruned.
        val files = dir.listFiles() ?: return
        val now = nowMs()
        val entries = HashMap<String, File>()
        files.forEach { file ->
            if (file.name.endsWith(ENTRY_SUFFIX)) {
                entries[file.name] = file
            } else if (file.name.endsWith(PENDING_SUFFIX) && now - file.lastModified() > STALE_PENDING_MS) {
                file.delete()
            }
        }
        val lastModifiedByName = entries.mapValues { (_, file) -> file.lastModified() }
        // A negative limit becomes 0, which deletes every entry. With a limit of 2 and three
        // unexpired entries modified at 30, 20 and 10, the ones at 30 and 20 are kept.
        val limit = maxEntries()
        // Keeps the newest unexpired entries, at most maxEntries of them.
        val retainedKeys = lastModifiedByName.entries.asSequence()
            .filter { now - it.value <= maxAgeMs }
            .sortedByDescending { it.value }
            .take(limit.coerceAtLeast(0))
            .map { it.key }
            .toSet()
        entries.forEach { (name, file) -> if (name !in retainedKeys) file.delete() }
    }

    fun <T : Any> read(profileId: String, entryKey: String, reader: (BufferedReader) -> T?): T? {
        val file = fileFor(profileId, entryKey) ?: return null
        return try {
            if (!file.isFile) return null
            // Age is measured from the file's modified time, which write may have set to the
            // caller's timestamp.
            if (nowMs() - file.lastModified() > maxAgeMs) {
                file.delete()
                return null
            }
            file.bufferedReader().use { reader(it) }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            runCatching { file.delete() }
            null
        } catch (error: Throwable) {
            null
        }
    }

    fun write(profileId: String, entryKey: String, timestamp: Long, writer: (BufferedWriter) -> Unit) {
        val file = fileFor(profileId, entryKey) ?: return
        val dir = file.parentFile ?: return
        // The pending name, such as abc.json.tmp, doesn't end in .json, so prune never counts it
        // as an entry.
        val tmp = File(dir, "${file.name}$PENDING_SUFFIX")
        val stored = runCatching {
            writeTransaction(dir, file, tmp, timestamp, writer)
        }.getOrElse { error ->
            runCatching { tmp.delete() }
            // The pending file is removed before cancellation is rethrown.
            if (error is CancellationException) throw error
            false
        }
        if (!stored) runCatching { tmp.delete() }
        // Pruning runs after every write attempt, including failed ones.
        runCatching { prune(dir) }
    }

    private fun writeTransaction(dir: File, file: File, tmp: File, timestamp: Long, writer: (BufferedWriter) -> Unit): Boolean {
        dir.mkdirs()
        tmp.bufferedWriter().use { writer(it) }
        // A positive timestamp becomes the file's modified time, which read and prune use for age;
        // otherwise the write time stands.
        if (timestamp > 0L) tmp.setLastModified(timestamp)
        // Falls back to delete-then-rename when the direct rename fails.
        return tmp.renameTo(file) || (file.delete() && tmp.renameTo(file))
    }

    companion object {
        const val DIRECTORY = "stream_result_cache"
        private const val ENTRY_SUFFIX = ".json"
        private const val PENDING_SUFFIX = ".tmp"
        private const val STALE_PENDING_MS = 60_000L
    }
}
