package app.helpers

import java.io.Closeable

/**
 * R8 outline holder of small library helpers:
 * - `clamp(value, min, max)` = kotlin.ranges coerceIn(int, int, int) (DiskCacheLoader clamps a stored count
 *   read from the cache file to 0..4000).
 * - `closeWithSuppressed(closeable, cause)` = the body of Kotlin's `use {}` finally block
 *   (kotlin.io.CloseableKt.closeFinally, `@PublishedApi internal` in kotlin-stdlib, so not callable):
 *   close; when a cause is in flight, a failure to close is added to it as suppressed.
 *   Callers: BitmapEncoder (output stream), DiskCacheLoader (DataInputStream).
 * Left out: skippableItem (compose foundation's internal SkippableItem of LazyLayoutItemContentFactory:
 * not public API).
 */
object KeyCodeMapper {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> {}
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}
