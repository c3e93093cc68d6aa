package app.discover

/**
 * [MediaFilter] (ALL, MOVIES, TV_SHOWS, ANIME, SearchModel.kt) under the name DiscoverGridFilter,
 * PopularFetchCoroutine and TrendingFetchRoutine give the discover grid's media type: the same four
 * kinds (FilterUtils compares DiscoverGridFilter.type with ANIME, ActionDispatcher builds the filter
 * from the screen's selected type).
 */
typealias CollectionItem = MediaFilter

/**
 * [MediaFilter] under the name FilterUtils, ChipSelectAction and the search coroutines give it: the
 * constants they name (ALL, MOVIES, TV_SHOWS, ANIME) in FilterUtils' ordinal order
 * (genreListFor, mediaTypesFor: both media types, movies, shows, shows).
 */
typealias DiscoverType = MediaFilter
