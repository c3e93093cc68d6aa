/*
 * Draws a quality section in one of two modes. Mode 0 shows only the resolution label. Any other
 * mode shows a badge followed by a tag row, and that row re-enters this function in mode 0 to draw
 * the title, so the label styling lives in one place.
 */
package app.playback3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Mode 0 draws the quality title; any other mode draws the badge row with the tag list. */
@Composable
fun QualitySectionContent(state: QualitySection, mode: Int) {
    // Only 0 is checked, so any non-zero mode draws the full row.
    when (mode) {
        0 -> Text(
            text = state.resolutionLabel,
            color = QualityLabelColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        else -> Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge is drawn first in the row, before the tags.
            QualityBadge(state.badge, 76, true, "vod-quality-0")
            // The tags are remembered with state as the key, so buildQualityTags runs again only
            // when a different QualitySection arrives.
            val tags = remember(state) { buildQualityTags(state) }
            // The content lambda calls back with mode 0, which draws only Text, so the recursion
            // ends after one level.
            QualityTagRow(
                tags = tags,
                spacing = 20,
                content = { QualitySectionContent(state, 0) },
            )
        }
    }
}
