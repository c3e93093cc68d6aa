package app.thumbnail

/**
 * Where a seek-preview frame came from (the decompiled tree names this enum ApiException; its
 * callers are all in app/thumbnail). [ThumbnailCache.putFrame] keeps an existing frame unless the
 * new one has a strictly higher [priority]; the cache file stores the [ordinal] as one byte and
 * DiskCacheLoader maps an unknown byte back to [SCREEN].
 *
 * SCREEN: frames captured from the player's surface (BitmapEncoder); KEYFRAME: frames decoded
 * from the stream for a requested bucket (DispatchingFunction2 kind 11). [priority] 0 for both is
 * a guess: the tree shows no ordering between the two origins, so the first frame of a bucket stays.
 */
enum class ApiException(val priority: Int) {
    SCREEN(0),
    KEYFRAME(0),
}
