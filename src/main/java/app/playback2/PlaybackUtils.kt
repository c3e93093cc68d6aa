package app.playback2

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaItem.SubtitleConfiguration
import app.details.ProgressTextUtils
import java.util.UUID

/**
 * R8 outline holder of the player screen's statics. Only the members
 * the calls determine:
 * - `pipToken`: the token put as extra "com.primehub.tv.pip.TOKEN" into the picture-in-picture control intents
 *   (DispatchingFunction2); `TrackTag` is the value PipControlReceiver compares that extra with, ignoring any
 *   broadcast whose token differs. Sender and receiver must hold the same value, so TrackTag is pipToken.
 *   Guess: one random UUID per process (the value is not shown; it only has to be unknown to other apps).
 * - `TAG`: a log tag that the playback2 coroutines read into unused locals. Guess: "PlaybackUtils" (the value
 *   is never used by any caller).
 * - `buildMediaSource`: the media item a source is prepared from (VodSourcePreparer, TrackSelectionApplier): the
 *   stream's [url] with the side-loaded [subtitles] (external subtitle files the player loads beside the
 *   stream; TrackSelectionApplier passes one configuration per subtitle URL, distinct by URI). Callers set the
 *   media id afterwards (`buildUpon().setMediaId(..)`). Their `preferredStream` argument (the stream's
 *   VideoSource) is not taken here yet: VideoSource is not in the build.
 * - `formatTime`: the player clock's text of a position (TimeFormatter).
 * The many other members callers name (composables, playback steps) are not determined.
 */
object PlaybackUtils {
    @JvmField
    val pipToken: String = UUID.randomUUID().toString()

    @JvmField
    val TrackTag: String = pipToken

    @JvmField
    val TAG: String = "PlaybackUtils"

    @JvmStatic
    fun buildMediaSource(url: String, subtitles: List<SubtitleConfiguration>): MediaItem =
        MediaItem.Builder()
            .setUri(Uri.parse(url))
            .setSubtitleConfigurations(subtitles)
            .build()

    /**
     * A player position or duration [ms] as its clock shows it (TimeFormatter's shared (Long) -> String):
     * whole seconds as "H:MM:SS", or "M:SS" under an hour, as the details screen's resume label
     * ([ProgressTextUtils.formatDuration]) writes them; a negative value shows as 0:00.
     */
    @JvmStatic
    fun formatTime(ms: Long): String = ProgressTextUtils.formatDuration(ms / 1000L)
}
