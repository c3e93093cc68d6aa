/*
 * Draws the inside of a media card as a composable that receives the card's BoxScope and focus
 * flag. It paints a background, lays out a centred row with a left group, a middle column and a
 * right group, and pins captions to the top and bottom. Each side group pairs a logo with an
 * optional score, ordered so the scores sit toward the middle. All logos share one accent, and
 * their fallback text comes from the labels pair or the badge text.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.zenvaria.tv.data.model.MediaItem

/**
 * Content of a focusable media card: two logos with optional scores on the sides,
 * a centre logo with a status line, a badge on top and a caption at the bottom.
 */
internal class MediaCardContent(
    val item: MediaItem,
    val labels: Pair<String, String>,
    val accent: Int,
) {
    @Composable
    operator fun invoke(scope: BoxScope, isFocused: Boolean) {
        // remember keeps one painter across recompositions, so drawBehind always receives the same
        // instance.
        val background = remember { CardBackgroundPainter(1) }
        // drawBehind comes before padding, so the background fills the full card and only the
        // content is inset by 9dp horizontally and 7dp vertically.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind(background)
                .padding(horizontal = 9.dp, vertical = 7.dp),
        ) {
            // SpaceBetween pushes the left group to the start edge and the right group to the end
            // edge, leaving the column in the middle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The side logos are 48dp and use the first or second label as fallback text.
                    LogoWithFallback(item.leftImageUrl, labels.first, 48.dp, accent)
                    val leftScore = item.leftScore
                    if (leftScore != null) {
                        ScoreLabel(leftScore)
                    }
                }
                Column(
                    modifier = Modifier.padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The centre logo is smaller at 34dp and falls back to the badge text.
                    LogoWithFallback(item.centerImageUrl, item.badgeText, 34.dp, accent)
                    Text(
                        text = item.statusText,
                        color = if (item.isLive) Color(0xFF60E889) else Color.LightGray,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The right group mirrors the left, placing the score before the logo.
                    val rightScore = item.rightScore
                    if (rightScore != null) {
                        ScoreLabel(rightScore)
                    }
                    LogoWithFallback(item.rightImageUrl, labels.second, 48.dp, accent)
                }
            }
            // The badge is only shown when it has visible text.
            val badge = item.badgeText.takeUnless { it.isBlank() }
            // Empty or whitespace-only badge text, such as " ", draws no top caption.
            if (badge != null) {
                CardCaption(badge, Modifier.align(Alignment.TopCenter))
            }
            // The bottom caption is drawn for every item, even when the subtitle is empty.
            CardCaption(item.subtitle, Modifier.align(Alignment.BottomCenter))
        }
    }
}
