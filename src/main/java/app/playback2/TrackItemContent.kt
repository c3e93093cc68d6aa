/*
 * Draws the rows of the track menus. TrackItemContent shows a text option, highlighting the row at
 * selectedIndex with a fill and accent border, and puts a check mark on the option equal to the
 * active key. AudioTrackItemContent builds a title plus a codec and channel subtitle for an audio
 * track, renders them with TrackOptionRow and adds a thin divider between rows. Both pass the item
 * at their own index to onSelect when clicked.
 */
package app.playback2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.themedColor

/**
 * Renders one selectable option of a list.
 *
 * @param items Available option labels.
 * @param index Position of the rendered option.
 * @param selectedIndex Position of the highlighted option.
 * @param selectedKey Currently active option; it gets a check mark.
 * @param onSelect Selection callback.
 */
@Composable
internal fun TrackItemContent(
    items: List<String>,
    index: Int,
    selectedIndex: Int,
    selectedKey: String?,
    onSelect: (String) -> Unit
) {
    // index must lie within items, or the lookup throws.
    val item = items[index]
    val isSelected = index == selectedIndex
    // The check mark follows the active key, compared ignoring case, independently of the
    // highlighted position; a null key marks no row.
    val isCurrent = item.equals(selectedKey, ignoreCase = true)
    val accent = themedColor(AppColors.accent)
    val shape = RoundedCornerShape(10.dp)
    // The highlighted row gets a 2 dp accent border over a 12% white fill, the others a faint 1 dp
    // border. Clipping before clickable keeps the click indication inside the rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (isSelected) Color.White.copy(alpha = 0.12f) else Color.Transparent, shape)
            .border(
                if (isSelected) 2.dp else 1.dp,
                if (!isSelected) Color.White.copy(alpha = 0.1f) else accent,
                shape
            )
            .clickable { onSelect(item) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item,
            modifier = Modifier.weight(1f),
            color = if (isSelected) AppColors.textPrimary else AppColors.textSecondary,
            style = AppTypography.body
        )
        if (isCurrent) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.selectionCheck
            )
        }
    }
    // The 10 dp spacer after each row provides the gap between options.
    Spacer(Modifier.height(10.dp))
}

/**
 * Renders one audio track with its language or label, codec and channel layout,
 * followed by a divider unless it is the last track.
 */
@Composable
internal fun AudioTrackItemContent(
    tracks: List<AudioTrackInfo>,
    index: Int,
    selectedIndex: Int,
    onSelect: (AudioTrackInfo) -> Unit,
    allTracks: List<*>
) {
    val track = tracks[index]
    // The language display name is only the fallback title; a non-blank label replaces it.
    var title = languageDisplayName(track.language)
    val label = track.label?.takeUnless { it.isBlank() }
    if (label != null) {
        title = label
    }
    val codec = codecLabel(track.codec, title)
    val channels = track.channelCount
    // Common layouts get names, e.g. 6 channels gives "5.1". Other positive counts give, e.g.,
    // "3ch", and zero or negative counts give no label.
    val channelLabel = when (channels) {
        1 -> "Mono"
        2 -> "Stereo"
        6 -> "5.1"
        8 -> "7.1"
        else -> if (channels > 0) "${channels}ch" else null
    }
    // If codecLabel yields "AAC" and there are 2 channels, the subtitle is "AAC • Stereo"; with
    // neither part it is null.
    val subtitle = listOfNotNull(codec, channelLabel).joinToString(" \u2022 ").ifEmpty { null }
    TrackOptionRow(title, subtitle, { onSelect(track) }, index == selectedIndex)
    // The divider check uses the last index of allTracks, not of tracks, so only the row at that
    // index gets no divider.
    if (index < allTracks.lastIndex) {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .height(1.dp)
                .background(Color.White.copy(alpha = 0.06f), RectangleShape)
        )
    }
}
