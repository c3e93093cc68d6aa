/*
 * Finds the stream for the playlist's selected key, or failing that one sharing the selected
 * stream's source identity, and records its built key as the chosen track and language. If an
 * auto-select is pending, the key is added to the existing set, and the pending flag and preferred
 * language are cleared. Otherwise the selection is replaced outright and the player index is reset
 * to 0.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AudioTrackAutoSelector(
    private val playlistState: MutableState<PlayerState>,
    private val autoSelectPending: MutableState<Boolean>,
    private val preferredLanguageState: MutableState<String?>,
    private val selectedTracksState: MutableState<Set<String>>,
    private val selectedLanguageState: MutableState<String?>,
    private val player: MutableIntState
) {
    operator fun invoke() {
        // With nothing selected, it returns without changing any state.
        val selectedKey = playlistState.value.selectedKey ?: return
        val selectedStream = playlistState.value.selectedStream
        val streams = playlistState.value.streams
        val ordered = orderStreamGroups(
            devices = streams,
            selectedStream = selectedStream
        )
        // Fall back to a stream that shares the selected stream's source identity.
        val stream = ordered.firstOrNull { it.key == selectedKey } ?: ordered.firstOrNull { candidate ->
            val selectedIdentityId = selectedStream?.sourceIdentity?.id
            val candidateIdentityId = candidate.sourceIdentity?.id
            // A blank or missing id on either side never matches, so two streams that both lack an
            // identity are not treated as the same source.
            if (selectedIdentityId.isNullOrBlank() || candidateIdentityId.isNullOrBlank()) {
                false
            } else {
                candidateIdentityId == selectedIdentityId
            }
        } ?: return
        val streamKey = buildStreamKey(stream)

        if (autoSelectPending.value) {
            val required = preferredLanguageState.value
            // While a preferred language is set and differs from this key, the pending auto-select
            // waits, and its flags stay set so a later call can retry.
            if (required != null && streamKey != required) return
            selectedTracksState.value = selectedTracksState.value + streamKey
            selectedLanguageState.value = streamKey
            autoSelectPending.value = false
            preferredLanguageState.value = null
            return
        }

        selectedTracksState.value = setOf(streamKey)
        selectedLanguageState.value = streamKey
        player.intValue = 0
    }
}
