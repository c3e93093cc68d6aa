package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

/**
 * A title of the active profile's library as WatchSyncRepository reads it: the watchlist's own item
 * type. WatchlistRepository.getWatchlist answers MediaItems (loadWatchlistItems hands them on
 * unchanged), WatchSyncRepository's pieces (ParallelChunkFetch, ResolveItemWithLimiter) chunk
 * MediaItems, and its readers (ShowRepository.getLibraryKeys) take its `mediaType` and `id`.
 */
typealias LibraryHistoryItem = MediaItem

/** The title's TMDB id (a MediaItem's id is its TMDB id), as WatchSyncRepository's lookups name it. */
val MediaItem.tmdbId: Int
    get() = id

/**
 * When the title went into the list. The watchlist stores no time per title: it keeps its titles
 * newest first (WatchlistRepository.addItem puts a title in front), so every title answers the same
 * value and WatchSyncRepository.filterForKids' stable newest-first sort keeps the list's own order.
 */
val MediaItem.addedAt: Long
    get() = 0L
