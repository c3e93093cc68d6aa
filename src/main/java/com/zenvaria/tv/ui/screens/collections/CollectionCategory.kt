package com.zenvaria.tv.ui.screens.collections

/**
 * The two tabs of a collection on the Collections screen: its movies and its series. The view
 * model keeps per-tab state keyed by it (tab generations, retry times, queued items), the loaders
 * pick the tab's media type, offset and loading flags with a `when` over it, and the screen
 * remembers the shown tab as a `MutableState<CollectionCategory>`.
 *
 * Only these two values are used anywhere: every `when` over it (DelayedSortCheckJob,
 * CollectionLoader2, DelayedRowRemoval ...) has exactly two branches and no else, and
 * CollectionLoader's initial tab is "SERIES when the collection has series and no movies, else
 * MOVIES". Declared in that order (CollectionScreenSwitchMaps maps MOVIES first).
 */
enum class CollectionCategory {
    MOVIES,
    SERIES,
}
