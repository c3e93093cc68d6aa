/*
 * Keeps JSON values on disk as one file per key, named from the key's SHA-1 hex, with each file
 * holding the key, save time and value. get and put share one lock. get refreshes a file's
 * modification time on every hit, and put calls prune every 40 writes, which removes the least
 * recently touched files until the count and size limits hold.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONObject
import java.io.File
import java.security.MessageDigest

class DiskCache(private val directory: File) {
    private val maxFiles = 600
    private val maxBytes = 4L * 1024 * 1024
    private val lock = Any()
    private var writesSincePrune = 0

    fun get(key: String): JsonCacheEntry? {
        synchronized(lock) {
            val file = fileFor(key)
            if (!file.isFile) {
                return null
            }
            return try {
                val json = JSONObject(file.readText(Charsets.UTF_8))
                // A file whose stored key differs from the requested one is treated like a corrupt
                // file: the throw lands in the catch below, which deletes it and returns null.
                if (json.optString("key") != key) throw IllegalStateException("Outra chave no arquivo")
                // Touch the file so pruning removes the least recently used entries first
                file.setLastModified(System.currentTimeMillis())
                JsonCacheEntry(json.getJSONObject("value"), json.getLong("saved"))
            } catch (e: Exception) {
                file.delete()
                null
            }
        }
    }

    fun put(key: String, value: JSONObject, savedAt: Long) {
        synchronized(lock) {
            val file = fileFor(key)
            val tmp = File(directory, "${file.name}.tmp")
            try {
                directory.mkdirs()
                val content = JSONObject().put("key", key).put("saved", savedAt).put("value", value).toString()
                // Write to a temp file first, then move it over the target
                tmp.writeText(content, Charsets.UTF_8)
                // If the rename fails, the temp file is deleted, but the write still counts toward
                // the prune counter below.
                if (!tmp.renameTo(file)) tmp.delete()
            } catch (e: Exception) {
                tmp.delete()
                return
            }
            // Only writes that get past the catch are counted, so the 40th successful put resets
            // the counter to 0 and prunes.
            if (++writesSincePrune >= PRUNE_EVERY_WRITES) {
                writesSincePrune = 0
                prune()
            }
        }
    }

    fun fileFor(key: String): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(key.toByteArray(Charsets.UTF_8))
        return File(directory, "c_" + digest.joinToString("") { "%02x".format(it) } + ".json")
    }

    fun prune() {
        val listFiles = directory.listFiles() ?: return
        // Every regular file in the directory counts toward both limits, including leftover .tmp
        // files.
        val files = listFiles.filter { it.isFile }
        var numFiles = files.size
        var totalBytes = files.sumOf { it.length() }
        if (numFiles > maxFiles || totalBytes > maxBytes) {
            // Oldest files are deleted first until both limits are met
            for (file in files.sortedBy { it.lastModified() }) {
                // For example, with 602 files under the byte limit, the two oldest are deleted and
                // then the loop returns. A failed delete leaves both counters unchanged.
                if (numFiles <= maxFiles && totalBytes <= maxBytes) {
                    return
                }
                val length = file.length()
                if (file.delete()) {
                    numFiles--
                    totalBytes -= length
                }
            }
        }
    }

    private companion object {
        const val PRUNE_EVERY_WRITES = 40
    }
}
