package com.zenvaria.tv.data.repository

/**
 * Key of one Continue Watching entry: media type, id, season and episode, a missing season or
 * episode written as -1. Season 1 episode 3 of TV item 7 gives "TV:7:1:3"; a movie gives
 * "MOVIE:42:-1:-1".
 *
 * Called by app/home ContinueWatchingItemKeyFunction and ContinueWatchingKeyFunction (function
 * objects that pass it on as a (ContinueWatchingItem) -> String).
 *
 * Joined: the same key is built by StringResources.buildItemKey (StringResources.kt, not in
 * the build) for a ContinueWatchingItem2 - a numbered name of this class (typealias in ContinueWatchingItem2.kt) - from
 * mediaType, id, season and episode; here the fields are ContinueWatchingItem's type, id, season and
 * episode.
 */
fun continueWatchingItemKey(item: ContinueWatchingItem): String =
    "${item.type.name}:${item.id}:${item.season ?: -1}:${item.episode ?: -1}"
