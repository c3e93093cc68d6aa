package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

/**
 * Disk-backed cache for the Continue Watching row, bounded to [MAX_ENTRIES] entries and [MAX_BYTES] bytes.
 */
internal class ContinueWatchingRowCache(file: File) {

    private val disk = JsonDiskCache(
        file,
        Gson(),
        MAX_ENTRIES,
        MAX_BYTES,
        System::currentTimeMillis,
    )

    /** Returns the cached row when it is fresh, else null. */
    fun loadRow(profileId: String): List<MediaItem>? {
        val entry = disk.read<List<MediaItem>>(
            kind = CacheKind.CONTINUE_WATCHING_ROW,
            key = profileId,
            type = LIST_TYPE,
            maxAgeMs = CacheKind.CONTINUE_WATCHING_ROW.ttlMs,
        ) ?: return null
        // A stale entry is still read but reported as a miss, so callers load the row again.
        return if (entry.isFresh) entry.value else null
    }

    /** Stores the first 12 items of the row; an empty row removes the cached file instead. */
    fun saveRow(profileId: String, row: List<MediaItem>) {
        // Deleting the file instead of writing an empty list means the next load finds no entry
        // and returns null.
        if (row.isEmpty()) {
            disk.fileFor(CacheKind.CONTINUE_WATCHING_ROW, profileId).delete()
            return
        }
        // Only 12 items are kept, so a longer row loads back truncated.
        disk.write(CacheKind.CONTINUE_WATCHING_ROW, profileId, row.take(12))
    }

    companion object {
        const val MAX_ENTRIES = 16
        /**
         * 1024 * 1024 = 1,048,576 bytes.
         */
        const val MAX_BYTES = 1024L * 1024L
        /**
         * List<MediaItem> is erased at runtime, so the TypeToken keeps the element type for Gson.
         */
        private val LIST_TYPE: Type = object : TypeToken<List<MediaItem>>() {}.type
    }
}
