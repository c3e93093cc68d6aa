/*
 * Draws one row of a channel list in Compose, plus a small equalizer-style badge that can mark it
 * as playing. NowPlayingCard lays the row out left to right: the number, OptionsSection, a logo
 * box, a weighted middle column with label, program title and progress, then StatusIndicator. The
 * program comes from details for timeMs. NowPlayingBars only paints three bars from
 * height-fraction lambdas, and both PreviewBars and AnimatedNowPlayingBars feed it, the first with
 * constants and the second with values from an infinite transition.
 */
package app.livetv

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.model.ChannelDetails

/**
 * Renders a row of height QuickZapRowHeight with 24dp side padding and 16dp between children,
 * driven entirely by its arguments with no state beyond the remembered label. A null details
 * yields no program, so the middle column then shows only the label line.
 */
@Composable
fun NowPlayingCard(
    channel: EnrichedChannel,
    number: Int,
    isSelected: Boolean,
    details: ChannelDetails?,
    timeMs: Long,
    isPlaying: Boolean,
    isFocused: Boolean,
    isFavorite: Boolean,
    isBlocked: Boolean,
    isLoading: Boolean
) {
    val program = details?.nowPlaying(timeMs)
    val channelId = channel.channel.id
    // The label is rebuilt only when the channel id, number or selection changes; other changes to
    // channel under the same id keep the cached text.
    val scaleBadgeText = remember(channelId, number, isSelected) {
        buildChannelBadgeLabel(channel, number, isSelected)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(QuickZapRowHeight)
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Right-aligned in a fixed 42dp column so numbers of different widths line up across rows;
        // it shows channel.number, not the number argument.
        Text(
            text = channel.number.toString(),
            modifier = Modifier.width(42.dp),
            textAlign = TextAlign.End,
            style = AppTypography.labelSmall.copy(
                color = AppColors.colorTextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
        OptionsSection(isPlaying, false, isLoading)
        // The 34dp logo plus 2dp padding fits inside this box's 36dp height.
        Box(
            modifier = Modifier
                .width(48.dp)
                .height(36.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(AppColors.colorSurface),
            contentAlignment = Alignment.Center
        ) {
            ChannelLogo(channel = channel, size = 34.dp, padding = 2.dp)
        }
        // Weight 1f lets the middle column take whatever width the fixed-size siblings leave.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isFavorite) {
                    showFavoriteIcon(false)
                }
                // Weight 1f with one line and an ellipsis keeps a long label from pushing the
                // blocked marker out of the row.
                Text(
                    text = scaleBadgeText,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodySmall.copy(
                        color = AppColors.colorTextPrimary.copy(alpha = 0.86f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                if (isBlocked) {
                    showBlockedLabel(false)
                }
            }
            // Only a non-blank program title gets a line and a progress bar
            val title = program?.title?.takeUnless { it.isBlank() }
            if (title != null) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodySmall.copy(
                        color = AppColors.colorTextSecondary.copy(alpha = 0.78f),
                        fontSize = 10.sp
                    )
                )
                // When progress is null only the title line shows; otherwise the value is turned
                // into a Float and passed through the lambda form of LinearProgressIndicator.
                val progress = programProgress(program)
                if (progress != null) {
                    val fraction = progress.toFloat()
                    Spacer(modifier = Modifier.height(4.dp))
                    LinearProgressIndicator(
                        progress = { fraction },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .clip(RoundedCornerShape(1.dp)),
                        color = AppColors.colorAccent.copy(alpha = 0.78f),
                        trackColor = AppColors.colorTrack.copy(alpha = 0.7f)
                    )
                }
            }
        }
        StatusIndicator(isFocused, false, true)
    }
}

@Composable
fun PreviewBars(
    liveAnimation: Boolean
) {
    // On a canvas 15 units high these fixed fractions give bars 8.25, 13.5 and 6 units tall.
    NowPlayingBars(liveAnimation, { 0.55f }, { 0.9f }, { 0.4f })
}

/**
 * Heights arrive as lambdas that are only called inside the Canvas draw block, so animated values
 * are read while drawing rather than when this function is composed. Each fraction scales the
 * canvas height, and values outside 0 to 1 are not clamped here.
 */
@Composable
fun NowPlayingBars(
    isLive: Boolean,
    firstBar: () -> Float,
    secondBar: () -> Float,
    thirdBar: () -> Float
) {
    // Live mode also uses stronger fill and border alpha (0.24 and 0.72) than the accent look
    // (0.18 and 0.5).
    val color = if (isLive) AppColors.colorLive else AppColors.colorAccent

    // An 11dp corner radius on a 22dp box makes the badge a circle.
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(RoundedCornerShape(11.dp))
            .background(color.copy(alpha = if (isLive) 0.24f else 0.18f))
            .border(1.dp, color.copy(alpha = if (isLive) 0.72f else 0.5f), RoundedCornerShape(11.dp)),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(13.dp, 15.dp)) {
            // Three bottom-aligned bars whose heights are fractions of the canvas height
            val barWidth = size.width * 3f / 13f
            // Three bars and two gaps fill the width exactly: on a 13-unit width, bars are 3 wide,
            // gaps are (13 - 9) / 2 = 2, and bars start at x 0, 5 and 10, the last ending at 13.
            val gap = (size.width - barWidth * 3f) / 2f
            listOf(firstBar, secondBar, thirdBar).forEachIndexed { index, fraction ->
                val barHeight = size.height * fraction()
                drawRoundRect(
                    color = color,
                    topLeft = Offset(index * (barWidth + gap), size.height - barHeight),
                    size = Size(barWidth, barHeight),
                    cornerRadius = CornerRadius(barWidth / 2f)
                )
            }
        }
    }
}

/**
 * Drives NowPlayingBars with three values from one infinite transition, each bouncing between its
 * bounds with RepeatMode.Reverse. The durations of 520, 680 and 820 ms differ, so the bars drift
 * out of step instead of moving together.
 */
@Composable
fun AnimatedNowPlayingBars(
    isLive: Boolean
) {
    val transition = rememberInfiniteTransition("quickZapNowPlaying")
    // One full cycle of this bar takes 1040 ms: 0.35 up to 1 in 520 ms, then back down.
    val firstBar by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(520), RepeatMode.Reverse),
        label = "quickZapNowPlayingBar1"
    )
    // This bar starts high and falls from 0.75 to 0.25, so at first it moves against the other
    // two.
    val secondBar by transition.animateFloat(
        initialValue = 0.75f,
        targetValue = 0.25f,
        animationSpec = infiniteRepeatable(tween(680), RepeatMode.Reverse),
        label = "quickZapNowPlayingBar2"
    )
    val thirdBar by transition.animateFloat(
        initialValue = 0.45f,
        targetValue = 0.95f,
        animationSpec = infiniteRepeatable(tween(820), RepeatMode.Reverse),
        label = "quickZapNowPlayingBar3"
    )
    // Each lambda reads its delegated animated value only when NowPlayingBars calls it during
    // drawing, not at this call.
    NowPlayingBars(isLive, { firstBar }, { secondBar }, { thirdBar })
}
