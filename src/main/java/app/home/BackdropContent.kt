/*
 * Returns a composable that plays the trailer described by `detailsState` as a full-size
 * background through `UpdateComposables.showVideoPlayer`. The two branches pass identical
 * arguments except `hdr10Stream`, which is false for variant 0 and true for any other variant. The
 * player's callbacks write back into caller-owned states: `onHdrDetected` copies its flag into
 * `onItemClick`, and `onTracksAvailable` sets `onItemLongClick` to true. `trailerUrl` must be
 * non-null whenever the lambda composes, or the `!!` throws.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.sync3.UpdateComposables
import com.zenvaria.tv.data.api.ArtworkType

/** Full-size background trailer; the player is keyed on [countState] so it restarts when that value changes. */
internal fun backdropContent(
    countState: MutableState<Int>,
    detailsState: MutableState<CatalogState>,
    onItemClick: MutableState<Boolean>,
    onItemLongClick: MutableState<Boolean>,
    variant: Int,
): @Composable () -> Unit = {
    when (variant) {
        // Everything inside this key is discarded and rebuilt when `countState` changes, so the
        // remembered callbacks are created again too.
        0 -> key(countState.value) {
            val state = detailsState.value
            val url = state.trailerUrl!!
            // The state stores seconds and the player takes milliseconds, so a start of 12 s
            // becomes 12000 ms.
            val startMs = state.trailerStartSeconds * 1000L
            // Audio on gives 1f and audio off gives 0f; this value is passed as the `hdrSignaled`
            // argument.
            val volume = if (state.trailerAudioEnabled) 1f else 0f
            val artworkType = ArtworkType.BACKGROUND
            val preferredFormat = state.preferredFormat
            UpdateComposables.showVideoPlayer(
                url = url,
                modifier = androidx.compose.foundation.layout.d_2.d(Modifier, 1f),
                startMs = startMs,
                hdrSignaled = volume,
                detectedCodec = artworkType,
                hdr10Stream = false,
                preferredFormat = preferredFormat,
                onHdrDetected = remember { { value: Boolean -> onItemClick.value = value } },
                onDvDetected = null,
                onTracksAvailable = remember { { onItemLongClick.value = true } },
            )
        }
        else -> key(countState.value) {
            // This branch is taken for every variant other than 0.
            val state = detailsState.value
            val url = state.trailerUrl!!
            val startMs = state.trailerStartSeconds * 1000L
            val volume = if (state.trailerAudioEnabled) 1f else 0f
            val artworkType = ArtworkType.BACKGROUND
            val preferredFormat = state.preferredFormat
            UpdateComposables.showVideoPlayer(
                url = url,
                modifier = androidx.compose.foundation.layout.d_2.d(Modifier, 1f),
                startMs = startMs,
                hdrSignaled = volume,
                detectedCodec = artworkType,
                hdr10Stream = true,
                preferredFormat = preferredFormat,
                onHdrDetected = remember { { value: Boolean -> onItemClick.value = value } },
                onDvDetected = null,
                onTracksAvailable = remember { { onItemLongClick.value = true } },
            )
        }
    }
}
