package com.zenvaria.tv.data.repository

/**
 * The personal list a collections screen shows: the profile's "Minha lista" (watchlist) or its
 * watch history. The collections screen (CollectionsViewModel, CollectionActions,
 * ListRefreshDispatcher, CollectionContentLambda ...) switches on it, keys cached items and stale
 * lists by it, and passes it to the grid and item composables.
 *
 * The first commit names this enum twice: CollectionSource in the screen's Kotlin files and
 * [CollectionKey] (MY_LIST, HISTORY) in its Java pieces; it is that one class.
 */
typealias CollectionSource = CollectionKey
