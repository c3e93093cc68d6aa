package app.helpers

/**
 * R8 outline holder of small library helpers:
 * - `clamp(value, min, max)` = kotlin.ranges coerceIn(int, int, int) (DiskCacheLoader clamps a stored count
 *   read from the cache file to 0..4000).
 * Its `closeWithSuppressed(closeable, cause)` is kotlin.io.CloseableKt.closeFinally (public to Java), which
 * BitmapEncoder and DiskCacheLoader call.
 * Left out: skippableItem (compose foundation's internal SkippableItem of LazyLayoutItemContentFactory:
 * not public API).
 */
object KeyCodeMapper {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
