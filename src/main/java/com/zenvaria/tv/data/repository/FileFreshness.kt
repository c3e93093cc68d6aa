/*
 * Decides whether a cached file is still within its time-to-live. It prefers a "savedAtMs" number
 * written in the file's text and falls back to the file's modification time. readSavedAtMs reads
 * only up to 1 KB from each end rather than the whole file.
 */
package com.zenvaria.tv.data.repository

import java.io.File
import java.io.RandomAccessFile

internal object FileFreshness {

    private val savedAtPattern = "\"savedAtMs\"\\s*:\\s*(\\d{1,19})".toRegex()

    fun isFileFresh(file: File, nowMs: Long, ttlMs: Long): Boolean {
        if (!file.exists() || file.length() <= 0L) return false

        // A zero lastModified means the time is unknown, so the file counts as stale.
        val savedAtMs = readSavedAtMs(file) ?: file.lastModified().takeIf { it > 0L } ?: return false
        // Example: now 10000, saved 4000 and ttl 5000 give an age of 6000, which is stale. A saved
        // time after now gives a negative age, which counts as fresh.
        val age = nowMs - savedAtMs
        return age <= ttlMs
    }

    fun readSavedAtMs(file: File): Long? {
        if (!file.exists() || file.length() <= 0L) return null
        return runCatching {
            RandomAccessFile(file, "r").use { reader ->
                val headChunk = minOf(1024L, reader.length()).toInt()
                val head = ByteArray(headChunk)
                reader.seek(0L)
                reader.readFully(head)
                // The tail is read only when the file is longer than the head. For files between 1
                // and 2 KB the two chunks overlap.
                val tailBytes = if (reader.length() > headChunk.toLong()) {
                    ByteArray(headChunk).also { tail ->
                        reader.seek(reader.length() - headChunk.toLong())
                        reader.readFully(tail)
                    }
                } else {
                    ByteArray(0)
                }
                val sample = buildString(headChunk * 2) {
                    append(head.toString(Charsets.UTF_8))
                    if (tailBytes.isNotEmpty()) {
                        append(tailBytes.toString(Charsets.UTF_8))
                    }
                }
                val match = savedAtPattern.find(sample) ?: return@use null
                // toLongOrNull turns a 19-digit value above Long.MAX_VALUE into null.
                match.groupValues.getOrNull(1)?.toLongOrNull()
            }
        }.getOrNull()
    }
}
