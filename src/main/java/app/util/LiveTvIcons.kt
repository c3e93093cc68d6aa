package app.util

import com.google.common.primitives.Longs
import androidx.compose.material.icons.filled.LiveTv

/**
 * R8 outline holder under app.util. Only the member whose behaviour the
 * call determines:
 * - `concat(arrays)`: Guava `Longs.concat(long[]...)` (guava 33.3.1-android, on the build's classpath via media3):
 *   ChunkIndexBuilder lays the per-chunk timestamp/offset/key arrays end to end, in order, as it does by hand
 *   with System.arraycopy for the int sizes just above.
 * - `liveTvIcon()`: the navigation bar's live TV entry icon, Material's filled LiveTv.
 * Left out (not determined by the calls): timerIcon, blurIcon, getVisibilityOffIcon (icon style not
 * told), qualityRank (label -> rank table not shown), awaitResponse (the app's retry loop with its RetryPolicy).
 */
object LiveTvIcons {
    @JvmStatic
    fun concat(vararg arrays: LongArray): LongArray = Longs.concat(*arrays)

    @JvmStatic
    fun liveTvIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Filled.LiveTv
}
