/*
 * Holds one library title's history snapshot, including its optional progress and an optional pair
 * of ints for the last watched episode.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlin.Pair

/**
 * As a data class, equality and copy cover all seven fields.
 */
data class LibraryHistoryTitle(
    val mediaType: MediaType,
    val id: Int,
    val lastActivityMs: Long,
    val progress: LibraryProgress?,
    val state: WatchStatus,
    val watched: Boolean,
    val lastWatchedEpisode: Pair<Int, Int>?,
) {
    /** Holds the feed order (ContinueWatchingLoaderNames.kt: feedComparator). */
    companion object
}
