/*
 * Renders one audio track as a selectable row in a lazy list. The title comes from the track's
 * label or language, and the subtitle comes from its codec and channel layout.
 */
package app.playback2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.database.prefixWith

private class StreamItemRow(
    private val items: List<AudioTrackInfo>,
    private val selectedIndex: Int,
    private val playingIndex: Int,
    private val onClick: (AudioTrackInfo) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        // A missing or blank label falls back to a name derived from the track's language.
        val name = track.label?.takeIf { it.isNotBlank() } ?: languageLabel(track.language)
        // listOfNotNull drops whichever parts are null. Channel counts 1, 2, 6 and 8 map to named
        // layouts, any other positive count uses prefixWith with "ch", and zero or less adds
        // nothing.
        val parts = listOfNotNull(
                parseAudioCodecLabel(track.codec, name),
                when (track.channelCount) {
                    1 -> "Mono"
                    2 -> "Stereo"
                    6 -> "5.1"
                    8 -> "7.1"
                    else -> if (track.channelCount > 0) track.channelCount.prefixWith("ch") else null
                }
            )
        // The parts are joined with a bullet, and an empty result becomes a null subtitle.
        val subtitle = parts.joinToString(" • ")
            .takeIf { it.isNotEmpty() }
        // remember is keyed on onClick and track, so the same click lambda is kept across
        // recompositions until either one changes.
        SelectableOption(
            title = name,
            subtitle = subtitle,
            isSelected = index == selectedIndex,
            isPlaying = playingIndex == index,
            onClick = remember(onClick, track) { 
                {
                    onClick(track)
                } 
            }
        )
    }
}
