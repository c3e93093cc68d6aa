package app.util

import com.google.common.primitives.Longs

/**
 * R8 outline holder under app.util. Only the member whose behaviour the
 * call determines:
 * - `concat(arrays)`: Guava `Longs.concat(long[]...)` (guava 33.3.1-android, on the build's classpath via media3):
 *   ChunkIndexBuilder lays the per-chunk timestamp/offset/key arrays end to end, in order, as it does by hand
 *   with System.arraycopy for the int sizes just above.
 * Left out (not determined by the calls): timerIcon, blurIcon, getVisibilityOffIcon, liveTvIcon (icon style not
 * told), qualityRank (label -> rank table not shown), awaitResponse (the app's retry loop with its RetryPolicy).
 */
object LiveTvIcons {
    @JvmStatic
    fun concat(vararg arrays: LongArray): LongArray = Longs.concat(*arrays)
}
