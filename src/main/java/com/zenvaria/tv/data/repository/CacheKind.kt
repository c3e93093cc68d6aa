package com.zenvaria.tv.data.repository

/**
 * The kinds of entries kept in the JSON disk caches (JsonDiskCache names each file
 * `{prefix}_{sha1(key)}.json`). Only the kinds the tree names are here: TV_SEASONS (TvSeasonsLoader),
 * COLLECTION_REF (MovieDetailsLoader), SEASON (SeasonEpisodesFetcher) and CONTINUE_WATCHING_ROW
 * (ContinueWatchingRowCache, which also reads its [ttlMs]).
 *
 * Guess: the prefixes (no file name is shown) are the kind names in lower case, and [ttlMs] is
 * "no TTL" (Long.MAX_VALUE: JsonDiskCache then never reports an entry as stale), as no value is shown.
 */
enum class CacheKind(val prefix: String, val ttlMs: Long) {
    TV_SEASONS("tv_seasons", Long.MAX_VALUE),
    COLLECTION_REF("collection_ref", Long.MAX_VALUE),
    SEASON("season", Long.MAX_VALUE),
    CONTINUE_WATCHING_ROW("continue_watching_row", Long.MAX_VALUE),
    /** A title's details as a MediaItem (MediaDetailsRepository.cacheMediaItem). */
    MEDIA_ITEM("media_item", Long.MAX_VALUE),
}
