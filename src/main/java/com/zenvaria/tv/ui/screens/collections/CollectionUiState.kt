package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.repository.CollectionSource

/**
 * The Collections screen's state as [CollectionsViewModel] publishes it (`_uiState`,
 * `mutableUiState`, `uiState`); the screen's pieces read it and replace it with copy().
 *
 * Only the fields the pieces read are here, each with the type its readers give it:
 * - [collection]: the catalog collection on screen (CollectionsLifecycleObserver and
 *   CollectionActions read it as a MediaItem2; null before one is selected).
 * - [moviesEnabled] / [seriesEnabled]: whether the collection has a movies / a series tab at all
 *   (CollectionTypeSyncJob moves the shown tab to an enabled one; CollectionsLifecycleObserver
 *   reloads an enabled tab that has no items). False until a collection is selected.
 * - [movies] / [shows]: the items of the movies and series tabs, and [hasMoreMovies] /
 *   [hasMoreShows]: whether more pages may still come (EditorialEntry clamps the restored index to
 *   the list and gives it up once nothing more will come; CollectionActions splits cached items
 *   into the two lists by media type).
 * - [sortOrder]: the order the collection is sorted in (CollectionKeyUpdater keys the grid's scroll
 *   reset on it, CollectionActions replaces it on a sort change; CollectionLoader starts each
 *   collection at [SortOrder.RECENT], which is the default here).
 * - [selectedSource]: the personal list on screen (CollectionActions switches it; null while a
 *   catalog collection is shown). HistoryTabDelayCoroutine reads it as [currentTab].
 * - [isLoading]: a collection or list load is running (CollectionsLifecycleObserver retries nothing
 *   while it is); [errorMessage]: the last load's failure; [collectionNotFound]: the id named no
 *   catalog (CollectionLoader's `collectionNotFound`).
 * Fields are @JvmField so that the Java pieces can read them as fields, as they do.
 */
data class CollectionUiState(
    @JvmField val collection: MediaItem2? = null,
    @JvmField val moviesEnabled: Boolean = false,
    @JvmField val seriesEnabled: Boolean = false,
    @JvmField val movies: List<MediaItem> = emptyList(),
    @JvmField val shows: List<MediaItem> = emptyList(),
    @JvmField val hasMoreMovies: Boolean = false,
    @JvmField val hasMoreShows: Boolean = false,
    @JvmField val sortOrder: SortOrder = SortOrder.RECENT,
    @JvmField val selectedSource: CollectionSource? = null,
    @JvmField val isLoading: Boolean = false,
    @JvmField val errorMessage: String? = null,
    @JvmField val collectionNotFound: Boolean = false,
) {
    /** Whether the movies tab has items (CollectionsLifecycleObserver reloads an enabled tab without). */
    fun hasMovies(): Boolean = movies.isNotEmpty()

    /** Whether the series tab has items. */
    fun hasSeries(): Boolean = shows.isNotEmpty()

    /** [selectedSource] under the name HistoryTabDelayCoroutine reads. */
    val currentTab: CollectionSource?
        get() = selectedSource
}
