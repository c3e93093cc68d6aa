/*
 * Builds the drawing lambda for a media card: it returns a composable that runs in a BoxScope and
 * ignores its Boolean argument, then stacks the layers in a full-size Box, from the poster at the
 * bottom to the badges on top. Each layer depends only on the parameters and on fields of the
 * MediaItem, so the caller re-creates the lambda to change what shows. The watched mark, the
 * progress bar and the episode badge are kept apart by item.isComplete: a complete item gets only
 * the check mark at the bottom-right, while an unfinished one may get the bar and the episode
 * number. The status, remaining-episode and episode badges appear only when showProgress is true.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.poster.PosterImage
import app.shape.toShape
import app.theme.LocalArvioTheme
import app.tokens.arvioColors
import app.tokens.arvioShapes
import app.tokens.arvioSpacing
import app.tokens.arvioTypography
import coil.compose.AsyncImage
import app.ui.image.ImageRequest
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.MessageBuilder

/**
 * Content of a media card shown inside ArvioFocusableSurface: poster, title or logo overlay,
 * watched mark, progress bar and badges.
 */
fun MediaCardContent(
    items: List<Any>,
    rowIndex: Int,
    colIndex: Int,
    item: MediaItem,
    modifier: @Composable () -> Unit,
    showBadge: Boolean,
    isWatched: Boolean,
    isFocused: Boolean,
    focusColor: Color,
    logo: ImageRequest?,
    isLarge: Boolean,
    hideLogo: Boolean,
    showProgress: Boolean,
    textStyle: Shadow?,
): @Composable BoxScope.(Boolean) -> Unit = { _ ->
    val title = item.title
    Box(modifier = Modifier.fillMaxSize()) {
        // Poster image
        PosterImage(
            items,
            rowIndex,
            colIndex,
            title,
            Modifier.fillMaxSize(),
            loadingContent = modifier,
            errorContent = {},
        )

        // Title badge
        if (showBadge && !isWatched) {
            // When focused, the badge gets a darker backdrop (alpha 0.62 instead of 0.52) and a
            // thicker 1.5dp border in focusColor. Otherwise it has a 1dp border in translucent
            // white. The inner padding comes after the border, so the text sits inside the
            // outline.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.Black.copy(alpha = if (isFocused) 0.62f else 0.52f))
                    .border(
                        if (isFocused) 1.5.dp else 1.dp,
                        if (isFocused) focusColor else Color.White.copy(alpha = 0.28f),
                        RoundedCornerShape(10.dp),
                    )
                    .padding(horizontal = 10.dp, vertical = 7.dp)
            ) {
                // The text is limited to one line with an ellipsis, so a long title cannot push
                // the badge past the card edge. The optional Shadow in textStyle is merged into
                // the theme label style.
                Text(
                    text = title,
                    color = Color.White.copy(alpha = 0.98f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalArvioTheme.current.typography.label.copy(
                        fontSize = if (isLarge) 15.sp else 14.sp,
                        shadow = textStyle,
                    ),
                )
            }
        }

        // Logo overlay (for large cards) - respects hideLogo setting
        if (logo != null && isLarge && !hideLogo) {
            // The logo is drawn only when the card is large, so the isLarge choices below always
            // pick the large values: bottom-start, 52% width, 48dp high. ContentScale.Fit keeps
            // the whole logo visible inside that box.
            AsyncImage(
                model = logo,
                contentDescription = "$title logo",
                modifier = Modifier
                    .align(if (!isLarge) Alignment.BottomCenter else Alignment.BottomStart)
                    .fillMaxWidth(if (!isLarge) 0.74f else 0.52f)
                    .height(if (isLarge) 48.dp else 42.dp)
                    .padding(
                        start = if (isLarge) 10.dp else 0.dp,
                        end = if (isLarge) 0.dp else 8.dp,
                        bottom = if (isLarge) 18.dp else 12.dp,
                    ),
                alignment = if (isLarge) Alignment.BottomStart else Alignment.BottomCenter,
                contentScale = ContentScale.Fit,
            )
        }

        // Watched mark (bottom-right)
        if (item.isComplete) {
            // This is a 14dp accent circle at the bottom-right. The episode badge uses the same
            // corner, but it requires !isComplete, so the two never show together.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 6.dp, bottom = 6.dp)
                    .size(14.dp)
                    .background(LocalArvioTheme.current.colors.accent.copy(alpha = 0.2f), CircleShape)
                    .border(1.dp, LocalArvioTheme.current.colors.accent, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The null content description leaves the check icon out of accessibility.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(8.dp),
                    tint = LocalArvioTheme.current.colors.accent,
                )
            }
        }

        // Progress bar, only while partly watched
        if (showProgress && item.hasProgress && !item.isComplete) {
            // The bar is also gated by hasProgress and by the item not being complete, so a
            // finished item shows the check mark instead of a full bar.
            val progress = item.progress
            // The range 1 until 95 covers 1 to 94. A value of 0, or 95 and above, draws no bar,
            // even when hasProgress is true.
            if (progress in 1 until 95) {
                // This is the dark track. The large corner radius clips it into a pill with fully
                // round ends, and the fill inside inherits that clip.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                        .height(5.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(Color.Black.copy(alpha = 0.48f))
                ) {
                    // The fill width is the progress divided by 100. For example, progress 40
                    // gives fillMaxWidth(0.4f), so the white part covers 40% of the track.
                    // fillMaxSize then stretches it to the track's 5dp height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(item.progress / 100f)
                            .fillMaxSize()
                            .background(Color.White.copy(alpha = 0.92f))
                    )
                }
            }
        }

        // The three badges below depend on showProgress, not on showBadge.
        if (showProgress) {
            // Status badge (top-right); new TV episodes get a default label
            val badgeText = item.badge
                ?: if (item.type == MediaType.TV && item.progress == 0 && !item.isComplete) {
                    "Novo episódio"
                } else {
                    // A movie, a started episode or a complete item with no explicit badge gets no
                    // status badge.
                    null
                }
            // An explicit item.badge always wins. The default label appears only for a TV item
            // with progress 0 that is not complete.
            if (badgeText != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(arvioSpacing.medium)
                        .background(arvioColors.surface.copy(alpha = 0.85f), toShape(arvioShapes.small))
                        .padding(horizontal = arvioSpacing.medium, vertical = arvioSpacing.small)
                ) {
                    Text(
                        text = badgeText,
                        color = arvioColors.onSurface,
                        style = arvioTypography.caption,
                    )
                }
            }

            // Episodes remaining badge (top-left)
            if (item.type == MediaType.TV && item.totalEpisodes != null && item.totalEpisodes!! > 0) {
                // A null watchedEpisodes counts as 0. For example, total 10 with watched null
                // gives 10, and total 10 with watched 7 gives 3.
                val remaining = item.totalEpisodes!! - (item.watchedEpisodes ?: 0)
                // If watched is at least the total, remaining is 0 or less and the badge is
                // skipped.
                if (remaining > 0) {
                    // Large cards spell the count out, with a singular form for exactly 1 ("1 ep
                    // restante", but "3 eps restantes"). Small cards show only the number, such as
                    // "3".
                    val remainingText = if (isLarge) {
                        if (remaining == 1) "1 ep restante" else "$remaining eps restantes"
                    } else {
                        remaining.toString()
                    }
                    // This badge shares the top-start corner with the title badge drawn earlier.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(arvioSpacing.medium)
                            .background(arvioColors.surface.copy(alpha = 0.62f), toShape(arvioShapes.small))
                            .padding(horizontal = arvioSpacing.medium, vertical = arvioSpacing.small)
                    ) {
                        Text(
                            text = remainingText,
                            color = arvioColors.onSurface,
                            style = arvioTypography.caption,
                        )
                    }
                }
            }

            // Episode number badge (bottom-right) - for episode cards
            val episode = item.currentEpisode
            // The episode badge needs a currentEpisode on an unfinished TV item. Its 14dp bottom
            // padding differs from the spacing token used on the other sides.
            if (!item.isComplete && item.type == MediaType.TV && episode != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = arvioSpacing.medium, bottom = 14.dp)
                        .background(arvioColors.surface.copy(alpha = 0.85f), toShape(arvioShapes.small))
                        .padding(horizontal = arvioSpacing.medium, vertical = arvioSpacing.small)
                ) {
                    // The season and episode numbers are passed with the "T" and ":E" markers to
                    // MessageBuilder.build, which produces the label text.
                    Text(
                        text = MessageBuilder.build(episode.seasonNumber, "T", ":E", episode.episodeNumber),
                        color = arvioColors.onSurface,
                        style = arvioTypography.caption,
                    )
                }
            }
        }
    }
}
