package com.zenvaria.tv.data.repository

/**
 * The personal list a collections screen shows: the profile's "Minha lista" (watchlist) or its
 * watch history. The collections screen (CollectionsViewModel, CollectionActions,
 * ListRefreshDispatcher, CollectionContentLambda ...) switches on it, keys cached items and stale
 * lists by it, and passes it to the grid and item composables.
 *
 * Only these two values are used anywhere; CollectionContentLambda's `when` over it, which must be
 * exhaustive, names exactly MY_LIST, HISTORY and null. Declared in the order the tree's `when`s
 * list them (ListRefreshDispatcher: MY_LIST then HISTORY).
 */
enum class CollectionSource {
    MY_LIST,
    HISTORY,
}
