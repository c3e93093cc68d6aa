/*
 * Applies the subtitle choice held in the state's device entry to an ExoPlayer, and acts only when
 * the flag read through PlaybackUtils is false. With no device but a URL, text tracks are turned
 * off. With a device in explicit-track mode, it either pins an in-stream text track by group and
 * track index or, lacking indexes, reloads the media with the device's external subtitle at the
 * current position. Nothing happens without a URL or when explicit mode is off.
 */
package app.playback2

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.collect.ImmutableList

private class TrackSelectionApplier(
    private val player: ExoPlayer,
    private val playbackStats: PlaybackCallbacks,
    private val mediaSourceFactory: p5.p_2,
    private val trackSelectionEnabled: MutableState<Boolean>,
    private val playbackState: MutableState<PlayerUiState>,
    private val useExplicitTracks: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val enabled = PlaybackUtils.readEnabledState(trackSelectionEnabled)
        if (!enabled) {
            val state = playbackState.value
            val device = state.device
            val url = state.url
            if (device == null && url != null) {
                // Track type 3 is the text (subtitle) track type.
                val params = player.trackSelectionParameters.buildUpon()
                    .clearOverridesOfType(3)
                    .setTrackTypeDisabled(3, true)
                    .build()
                // Text overrides are cleared before the type is disabled, so no earlier pinned
                // subtitle comes back on a later re-enable.
                player.trackSelectionParameters = params
            } else if (device != null && url != null) {
                val useExplicit = useExplicitTracks.value
                if (useExplicit) {
                    val hasTrack = device.hasTrack()
                    val groupIndex = device.groupIndex()
                    val trackIndex = device.trackIndex()
                    if (hasTrack && groupIndex != null && trackIndex != null) {
                        val groups = player.currentTracks.groups
                        val params = player.trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(3)
                            .setTrackTypeDisabled(3, false)
                        // An out-of-range index or a non-text group skips the override and leaves
                        // text enabled with the default selection.
                        if (groupIndex in groups.indices &&
                            groups[groupIndex].getType() == 3
                        ) {
                            val group = groups[groupIndex].getMediaTrackGroup()
                            params.addOverride(
                            TrackSelectionOverride(
                                group,
                                ImmutableList.of(trackIndex)
                            )
                            )
                        }
                        player.trackSelectionParameters = params.build()
                    } else if (device.sourceUrl().isNotBlank()) {
                        // State 1 is Player.STATE_IDLE, and an idle player is left alone rather
                        // than prepared here.
                        if (player.playbackState != 1) {
                            // Position and play state are captured before the source is replaced,
                            // so playback resumes where it was.
                            val position = player.currentPosition
                            val wasPlaying = player.isPlaying
                            // Only this one device feeds the list, so it holds at most one
                            // subtitle configuration.
                            val availableSubs = listOf(device).asSequence()
                                .filter { it.sourceUrl().isNotBlank() }
                                .map { it.toSubConfiguration() }
                                .distinctBy { it.uri }
                                .toList()
                            val source = PlaybackUtils.buildMediaSource(
                                url = url,
                                preferredStream = state.stream,
                                subtitles = availableSubs
                            )
                            val stats = playbackStats
                            val now = SystemClock.elapsedRealtime()
                            stats.recordLoadStart(now)
                            // The scheme check ignores case. http and https sources go through
                            // mediaSourceFactory.h and are set as a media source, while anything
                            // else is set directly as a media item.
                            val isHttp = url.startsWith("http://", true) || url.startsWith("https://", true)
                            if (isHttp) {
                                val built = mediaSourceFactory.h(source)
                                player.setMediaSource(built, position)
                            } else {
                                player.setMediaItem(source, position)
                            }
                            player.prepare()
                            if (wasPlaying) {
                                player.play()
                            }
                            // After the preferred language is set from the device, clearOverrides
                            // removes the overrides of every track type, not just text.
                            val params = player.trackSelectionParameters.buildUpon()
                                .clearOverridesOfType(3)
                                .setPreferredTextLanguage(device.language())
                                .clearOverrides()
                                .setTrackTypeDisabled(3, false)
                                .build()
                            player.trackSelectionParameters = params
                        }
                    }
                }
            }
        }
    }
}
