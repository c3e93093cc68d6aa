package app.thumbnail

/**
 * Where a seek-preview frame came from (the decompiled tree names this enum ApiException; its
 * callers are all in app/thumbnail). [ThumbnailCache.putFrame] keeps an existing frame unless the
 * new one has a strictly higher [priority]; the cache file stores the [ordinal] as one byte and
 * DiskCacheLoader maps an unknown byte back to [SCREEN].
 *
 * Only SCREEN is named by the tree (BitmapEncoder: frames captured from the player's surface).
 * [priority] 0 is a guess: with one origin no ordering is shown.
 */
enum class ApiException(val priority: Int) {
    SCREEN(0),
}
