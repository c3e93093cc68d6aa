/*
 * Returns scoreExisting's result untyped; debouncedTrigger casts it to Int?.
 */
package app.sync

internal suspend fun TvViewModel.deferredCacheLoad(channels: LinkedHashSet<String>): Any? {
    return scoreExisting(channels)
}
