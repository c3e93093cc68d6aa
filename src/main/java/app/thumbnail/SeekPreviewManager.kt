package app.thumbnail

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The player's seek-preview (scrubbing thumbnail) manager: it keeps the frames grabbed from the
 * stream in [frameCache] (JPEG frames in 10 s buckets, saved to and restored from a file under
 * cacheDir/seek_thumbs), and runs its jobs (BitmapEncoder, DiskCacheLoader, DiskCacheDelete,
 * ThumbnailCleanupJob, MeteredNetworkCheck ...) on one shared scope.
 *
 * The one name stands for ~60 members of several merged roles (frame grabber state, a stall monitor,
 * a stream proxy, a subtitle store, a `data` holder); nothing in the tree constructs it (its builder,
 * the player screen, is lost). Written here: only the members whose type and use the callers show.
 * - [appContext]: the application context (cacheDir for the thumbnail files, the connectivity service).
 * - [frameCache]: the frames (BitmapEncoder puts, DiskCacheLoader restores, DiskCacheDelete and
 *   ThumbnailCleanupJob write it out). Passed in: its sizes are shown nowhere.
 * - [lightTier]: low-memory device; CleanupRunnable keeps 20 MiB of thumbnail files then, else 60 MiB.
 * - [stopped]: set once at teardown (CleanupRunnable); frames encoded after it are dropped.
 * - [released]: once set, captured bitmaps are recycled instead of encoded (CaptureLambda).
 * - [metered] / [meteredCheckRunning]: result and in-flight flag of MeteredNetworkCheck (null = not
 *   checked yet: guess).
 * - [pendingCount]: the pending grab counter ChangeCheck compares against.
 * - [pendingBuckets] / [requestedBuckets]: the 10 s buckets whose frame is still awaited, and those
 *   a preview asked for; a decoded frame (DispatchingFunction2 kind 11) takes its bucket out of both.
 * - [SCOPE] / [scope] / [previewScope] / [CLEANUP_CONTEXT]: the scope its jobs are launched on; one
 *   scope under four names (guess), on Dispatchers.IO with a SupervisorJob (guess: file and codec work).
 * Left (callers stay out): the grabber members (thumbnailer, codec, seekQueue, currentTrack of the
 * missing MixedHolder type, grabFrame, hasPendingSeek, requestTrackSeek, releaseSession ...), the stall
 * monitor (StallDetectingListener), the proxy/subtitle/data roles and SHARED_STATE/FORCE_RESET.
 */
class SeekPreviewManager(
    @JvmField val appContext: Context,
    @JvmField val frameCache: ThumbnailCache,
    @JvmField val lightTier: Boolean,
) {
    @JvmField
    @Volatile
    var stopped: Boolean = false

    @JvmField
    @Volatile
    var released: Boolean = false

    @JvmField
    @Volatile
    var metered: Boolean? = null

    @JvmField
    val meteredCheckRunning = AtomicBoolean(false)

    @JvmField
    val pendingCount = AtomicInteger(0)

    /** Buckets with a frame grab under way; read and written from the decoder's threads. */
    val pendingBuckets: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /** Buckets a preview asked for; removal tells whether this frame answered such a request. */
    val requestedBuckets: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    companion object {
        /** The shared scope of the seek-preview jobs. */
        @JvmField
        val SCOPE: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @JvmField
        val scope: CoroutineScope = SCOPE

        @JvmField
        val previewScope: CoroutineScope = SCOPE

        @JvmField
        val CLEANUP_CONTEXT: CoroutineScope = SCOPE
    }
}
