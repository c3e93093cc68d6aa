/*
 * Lays out a source picker header: a row holding an optional poster, a label and title column, and
 * action buttons, plus a status line that sits either inside the title column or in a block under
 * the row. Which one is chosen depends on pixel widths. The title is measured with the shared
 * TextMeasurer and checked against the widths in statusMetrics. The status messages and the title
 * are also measured at the text column width, so the block underneath gets enough lines. The
 * caller supplies the status composable and every button callback, and the refresh and
 * wrong-content buttons appear only when their callback is non-null.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import icons.ActionIcons

@Composable
private fun SourcePickerContent(
    textMeasurer: TextMeasurer,
    titleStyle: TextStyle,
    titleText: String,
    statusMetrics: SessionInvalidationBlock,
    allowCompact: Boolean,
    hideSubtitle: Boolean,
    isCompact: Boolean,
    showPoster: Boolean,
    reducedPoster: Boolean,
    posterUrl: String?,
    onRefresh: (() -> Unit)?,
    refreshActive: Boolean,
    canRefresh: Boolean,
    onOpenWrongContentMenu: (() -> Unit)?,
    wrongContentLabel: String,
    wrongContentActive: Boolean,
    canOpenWrongContentMenu: Boolean,
    closeActive: Boolean,
    canClose: Boolean,
    onClose: () -> Unit,
    useInteractiveTitle: Boolean,
    headerTitle: String,
    forceSingleLineTitle: Boolean,
    statusMessage: @Composable (Modifier, Boolean, Int) -> Unit,
    availabilityMessage: String,
) {
    BoxWithConstraints {
        val maxWidthPx = constraints.maxWidth
        // Single-line natural width of the title, measured again only when the measurer, style or
        // text changes.
        val titleWidth = remember(textMeasurer, titleStyle, titleText) {
            textMeasurer.measure(titleText, titleStyle, maxLines = 1).size.width
        }
        val requiredTitleWidth = maxOf(statusMetrics.minTitleWidth, titleWidth)
        val availableWidth = maxWidthPx - statusMetrics.reservedWidth
        // Example: maxWidth 1000 and reservedWidth 100 give 900 available. Leading 120 plus
        // trailing 200 plus max(minTitleWidth 300, titleWidth 250) is 620, which fits, so the
        // layout stays unstacked only if allowCompact is also true.
        val fitsInline =
            statusMetrics.leadingWidth + statusMetrics.trailingWidth + requiredTitleWidth <= availableWidth
        // The status line moves below the header row unless it fits beside the title.
        val stacked = !(allowCompact && fitsInline)
        // Example: width 1000, hideSubtitle true, leading 120 and trailing 200 give 680. The floor
        // of 1 keeps the measuring constraint positive when the metrics exceed the available
        // width.
        val textColumnMaxWidth =
            (maxWidthPx - (if (hideSubtitle) statusMetrics.leadingWidth else 0) - statusMetrics.trailingWidth)
                .coerceAtLeast(1)
        // Line count of the longest entry in loadingMessages at the column width, so the status
        // slot is sized for whichever message is shown. maxOf throws if loadingMessages is empty.
        val statusLines = remember(textMeasurer, titleStyle, textColumnMaxWidth) {
            loadingMessages.maxOf {
                textMeasurer.measure(
                    it,
                    titleStyle,
                    constraints = Constraints(maxWidth = textColumnMaxWidth),
                ).lineCount
            }
        }
        val titleLines = remember(textMeasurer, titleStyle, titleText, textColumnMaxWidth) {
            textMeasurer.measure(
                titleText,
                titleStyle,
                constraints = Constraints(maxWidth = textColumnMaxWidth),
            ).lineCount
        }
        // Status needing 4 lines and title needing 2 gives 3 because of the cap. Zero from either
        // measurement still yields 1.
        val statusMaxLines = maxOf(statusLines, titleLines).coerceIn(1, 3)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(if (stacked) 6.dp else 0.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 14.dp),
            ) {
                // The reduced poster is 36 by 52 dp instead of 40 by 56 dp. posterUrl may be null
                // and is passed to AsyncImage as is.
                if (showPoster) {
                    val posterWidth = if (reducedPoster) 36.dp else 40.dp
                    val posterHeight = if (reducedPoster) 52.dp else 56.dp
                    AsyncImage(
                        model = posterUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = posterWidth, height = posterHeight)
                            .testTag("vod-source-poster")
                            .clip(RoundedCornerShape(8.dp))
                            .background(VodColors.posterBackground),
                        contentScale = ContentScale.Crop,
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // The small caps label reads "FONTES" in the interactive mode and "ESCOLHA A
                    // FONTE" otherwise.
                    Text(
                        text = if (useInteractiveTitle) "FONTES" else "ESCOLHA A FONTE",
                        color = VodColors.label,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.x,
                        letterSpacing = 1.4.sp,
                        maxLines = 1,
                    )
                    // A blank headerTitle falls back to a fixed prompt. Interactive mode takes
                    // precedence over reducedPoster for font size. Two lines are allowed only with
                    // a reduced poster, outside interactive mode and without forceSingleLineTitle.
                    Text(
                        text = if (headerTitle.isBlank()) "Escolha sua fonte" else headerTitle,
                        color = VodColors.title,
                        fontSize = when {
                            useInteractiveTitle -> 18.sp
                            reducedPoster -> 19.sp
                            else -> 24.sp
                        },
                        fontWeight = FontWeight.x,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (reducedPoster && !useInteractiveTitle && !forceSingleLineTitle) 2 else 1,
                    )
                    // When inline, the status composable gets a plain modifier, whether an
                    // availability message exists, and a single line.
                    if (!stacked) {
                        statusMessage(Modifier, !availabilityMessage.isBlank(), 1)
                    }
                }
                // The refresh and wrong-content buttons are shown only when their callback is
                // supplied. Their enabled and active flags come from the caller.
                if (onRefresh != null) {
                    VodColors.SourceHeaderButton(
                        "Atualizar",
                        ActionIcons.refresh(),
                        refreshActive,
                        canRefresh,
                        "vod-refresh",
                        onRefresh,
                    )
                }
                if (onOpenWrongContentMenu != null) {
                    VodColors.SourceHeaderButton(
                        wrongContentLabel,
                        Icons.Filled.Flag,
                        wrongContentActive,
                        canOpenWrongContentMenu,
                        "vod-wrong-content",
                        onOpenWrongContentMenu,
                    )
                }
                // The close button is always present, unlike the two optional buttons before it.
                VodColors.SourceHeaderButton(
                    "Fechar",
                    io.sentry.config.a_2.s(),
                    closeActive,
                    canClose,
                    "vod-close",
                    onClose,
                )
            }
            // Stacked layout puts the optional subtitle and the status line under the whole row at
            // full width, 6 dp below it.
            if (stacked) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // The subtitle appears only when the availability message is non-blank and
                    // hideSubtitle is false.
                    if (!availabilityMessage.isBlank() && !hideSubtitle) {
                        Text(
                            text = availabilityMessage,
                            modifier = Modifier.testTag("vod-source-subtitle"),
                            color = VodColors.subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = titleStyle,
                        )
                    }
                    // In stacked mode the status composable receives hideSubtitle as its flag and
                    // the measured line cap, in contrast to the availability flag and single line
                    // it gets inline.
                    statusMessage(
                        Modifier.fillMaxWidth().testTag("vod-source-status-line"),
                        hideSubtitle,
                        statusMaxLines,
                    )
                }
            }
        }
    }
}
