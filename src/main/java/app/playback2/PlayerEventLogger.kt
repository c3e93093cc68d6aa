/*
 * Listens to player session events and acts on only a few of them. It stores the latest bitrate
 * estimate, logs the ready state, logs decoder initialisation and publishes the video decoder name
 * to Compose state. Every other callback has an empty body, so those events are ignored.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import app.media.common.PlaybackFailure
import app.media.common.PlaybackParams
import app.media.common.VideoDimensions
import media.decoder.MediaItemSnapshot
import media.decoder.SessionListener
import app.media.player.DecoderStats
import app.media.player.PlayerHandle
import app.media.source.LoadData
import app.media.source.LoadInfo
import app.media.util.EventFlags
import app.util.TextUtils
import app.util3.AppUtils
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/**
 * decoderName is written from onVideoDecoderInitialized for UI readers. bufferedPosition receives
 * the estimate from onBandwidthEstimate and is an AtomicLong, so a reader on another thread sees
 * the latest write.
 */
class PlayerEventLogger(
    val decoderName: MutableState<String?>,
    val bufferedPosition: AtomicLong
) : SessionListener {
    override fun onDrmKeysLoaded(session: MediaItemSnapshot) {}
    /**
     * Negative estimates are stored as 0, so -1 becomes 0 while 2500000 is stored unchanged; the
     * load time and byte totals are not kept.
     */
    override fun onBandwidthEstimate(session: MediaItemSnapshot, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        bufferedPosition.set(bitrateEstimate.coerceAtLeast(0L))
    }
    override fun onDrmSessionAcquired(session: MediaItemSnapshot, state: Int) {}
    override fun onDrmSessionReleased(session: MediaItemSnapshot) {}
    override fun onVideoSizeChanged(session: MediaItemSnapshot, videoSize: VideoDimensions) {}
    override fun onPlayerError(session: MediaItemSnapshot, error: PlaybackFailure) {}
    override fun onLoadCanceled(session: MediaItemSnapshot, loadInfo: LoadInfo, loadData: LoadData) {}
    override fun onPlaybackStateChanged(session: MediaItemSnapshot, state: Int) {
        // 3 is the ready state
        if (state == 3) {
            AppUtils.log("state=READY")
        }
    }

    override fun onDownstreamFormatChanged(session: MediaItemSnapshot, loadData: LoadData) {}
    override fun onLoadCompleted(session: MediaItemSnapshot, loadInfo: LoadInfo, loadData: LoadData) {}
    override fun onIsLoadingChanged(session: MediaItemSnapshot, isLoading: Boolean) {}
    override fun onLoadStarted(session: MediaItemSnapshot, loadInfo: LoadInfo, loadData: LoadData, retryCount: Int) {}
    /**
     * The decoder name is passed through TextUtils.truncate with a limit argument of 96, and a
     * negative init duration is logged as 0.
     */
    override fun onAudioDecoderInitialized(session: MediaItemSnapshot, decoder: String, initDurationMs: Long) {
        AppUtils.log("audio_decoder=${TextUtils.truncate(96, decoder)} initMs=${initDurationMs.coerceAtLeast(0L)}")
    }
    
    override fun onVideoDecoderInitialized(session: MediaItemSnapshot, decoder: String, initDurationMs: Long) {
        // The state gets the full decoder name, while only the log line uses the truncated form.
        decoderName.value = decoder
        AppUtils.log("video_decoder=${TextUtils.truncate(96, decoder)} initMs=${initDurationMs.coerceAtLeast(0L)}")
    }
    
    override fun onRenderedFirstFrame(
        session: MediaItemSnapshot,
        output: Any?
    ) {}

    override fun onVideoCodecError(session: MediaItemSnapshot, error: Exception) {}
    override fun onLoadError(session: MediaItemSnapshot, loadInfo: LoadInfo, loadData: LoadData, error: IOException, wasCanceled: Boolean) {}
    override fun onPlaybackParametersChanged(parameters: PlaybackParams) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onDecoderStats(stats: DecoderStats) {}
    override fun onEvents(player: PlayerHandle, events: EventFlags) {}
}
