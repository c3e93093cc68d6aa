/*
 * Finds the selected embedded track in the UI state, maps its group index onto the player's
 * current track groups and makes it the only text override. The call ends with the parameters
 * untouched if any lookup fails or if the flag read from accessState is enabled.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.common.collect.ImmutableList

// Re-applies the remembered embedded track as a text track override on the player.
suspend fun audioTrackSelector(
    player: ExoPlayer,
    accessState: MutableState<Boolean>,
    stateHolder: MutableState<PlayerUiState>,
) {
    if (PlaybackUtils.readEnabledState(accessState)) return

    val targetSlot = stateHolder.value.selectedTrack ?: return
    if (!targetSlot.isEmbedded) return

    // Tries an id match first, then falls back to the first embedded entry with the same language
    // and label. Both matches require a group index and a track index.
    val track = stateHolder.value.tracks.firstOrNull {
        it.id == targetSlot.id && it.groupIndex != null && it.trackIndex != null
    } ?: stateHolder.value.tracks.firstOrNull {
        it.isEmbedded && it.language == targetSlot.language && it.label == targetSlot.label &&
            it.groupIndex != null && it.trackIndex != null
    } ?: return

    val newState2 = player
    val newState3 = newState2.currentTracks.groups
    val group = track.groupIndex?.let { index ->
        if (index in newState3.indices) newState3[index].mediaTrackGroup else null
    } ?: return
    if (group.type != C.TRACK_TYPE_TEXT) return

    val builder = (newState2.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon()
    // Clearing first leaves exactly one text override, so an earlier subtitle choice cannot stay
    // active.
    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT)
    builder.addOverride(TrackSelectionOverride(group, ImmutableList.of(track.trackIndex ?: return)))
    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
    newState2.trackSelectionParameters = builder.build()
}
