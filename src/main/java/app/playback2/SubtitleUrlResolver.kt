/*
 * Clears the store's track, then sets a MixedHolder for the current stream URL, or null. A
 * language code is looked up only when the URL is non-blank, activeTrack is non-null, the
 * transport has no DRM and the format is neither HLS nor DASH.
 */
package app.playback2

import app.dns.StreamResolver
import app.holder.MixedHolder
import app.thumbnail.SeekPreviewManager
import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.StreamFormat
import java.util.concurrent.atomic.AtomicReference

/**
 * Rebuilds the holder's track for the current stream URL.
 */
internal class SubtitleUrlResolver(
    private val subtitleStore: SeekPreviewManager?,
    private val viewModel: PlayerViewModel,
    private val playbackState: MutableState2<PlayerState>,
    private val scope: HttpClientFactory,
    private val sourceRef: AtomicReference<Any?>,
) {

    suspend fun run() {
        // With no store there is nothing to update, so the method returns before clearing
        // anything.
        val holder = subtitleStore ?: return
        holder.setTrack(null)

        // A null URL becomes an empty string, which the blank checks below treat as no stream.
        val streamUrl = playbackState.value.streamUrl?.trim()?.toString() ?: ""
        val stream = playbackState.value.stream
        val transport = stream?.transport()
        // Falls back to guessing the format from the URL when the stream doesn't declare one.
        val streamType = when {
            // A blank URL gives a null format, which passes the HLS and DASH tests, but the blank
            // check there still rejects it.
            streamUrl.isBlank() -> null
            else -> transport?.kind ?: StreamResolver.resolveByUrl(
                transport = PlaybackTransport(url = streamUrl),
                hasPlaybackProxy = false,
            )?.kind
        }

        val language: String? = when {
            streamUrl.isNotBlank() &&
                holder.activeTrack != null &&
                transport?.drm == null &&
                streamType != StreamFormat.HLS &&
                streamType != StreamFormat.DASH -> {
                viewModel.resolveLanguageCode(stream, streamUrl)
            }
            else -> null
        }

        // A null language leaves holderUpdate null, so the store ends with no track.
        val holderUpdate = language?.let {
            MixedHolder(
                languageCode = it,
                url = streamUrl,
                playbackInfo = ReferenceSupplier(sourceRef, 2),
                coroutineScope = scope,
            )
        }

        holder.setTrack(holderUpdate)
    }
}
