/*
 * Draws quality badges as rounded pills and combines them with caller content. renderBadges emits
 * the caller's content and, when there are badges, a renderBadgeLabels group into one Layout
 * driven by OverlayMeasurePolicy. renderBadgeLabels emits one renderBadge per entry under a single
 * merged accessibility description. renderBadge derives every padding, corner, icon and font size
 * from the one badgeSize value, and badgeTextStyle gives all badge text a line box equal to its
 * font size. The two icon vectors are built lazily once and shared by every badge.
 */
package app.playback3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.badges.BadgeGroup
import app.playback2.QualityBadge
import com.zenvaria.tv.ui.screens.collections.OverlayMeasurePolicy

/**
 * Text and icon tint of non-highlighted badges, drawn dark on a white pill.
 */
val badgeDark = Color(0xFF0B0B12)
/**
 * Pill background of highlighted badges, whose text and icon then switch to white.
 */
val badgeRed = Color(0xFFFF4E5E)
/**
 * Built on first read and reused afterwards, as is secondaryIconPainter, so the vector is
 * constructed at most once however many badges draw it.
 */
val primaryIconPainter: Lazy<ImageVector> = lazy { buildPrimaryBadgeIcon() }
val secondaryIconPainter: Lazy<ImageVector> = lazy { buildSecondaryBadgeIcon() }

@Composable
fun renderBadges(
    badges: List<QualityBadge>,
    modifier: Modifier = Modifier,
    badgeSize: Dp = 18.dp,
    spacing: Dp = 8.dp,
    content: @Composable () -> Unit
) {
    // Remembered with spacing as key, so it is rebuilt when spacing changes.
    val measurePolicy = remember(spacing) { OverlayMeasurePolicy(2, spacing) }
    // Children reach the measure policy in emission order: the caller's content first, then the
    // badge group when present.
    Layout(
        content = {
            content()
            if (badges.isNotEmpty()) {
                // With no badges nothing follows the caller's content, so the policy sees no badge
                // group.
                renderBadgeLabels(badges, badgeSize = badgeSize)
            }
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

@Composable
fun renderBadge(
    badge: QualityBadge,
    badgeSize: Dp
) {
    // Highlighted badges invert colours, with white ink on badgeRed; all others use badgeDark ink
    // on white.
    val tint = if (badge.highlighted) Color.White else badgeDark
    val density = LocalDensity.current
    val fontPx = with(density) { (0.56f * badgeSize).toSp() }
    val step = with(density) { (0.4f * badgeSize).toSp() }
    // At 18.dp the pill is 18.dp tall with 3.96.dp corners, 5.4.dp side padding and 2.88.dp
    // between icon and text; the clip is what rounds the rectangular background.
    Row(
        modifier = Modifier
            .height(badgeSize)
            .clip(RoundedCornerShape(0.22f * badgeSize))
            .background(if (badge.highlighted) badgeRed else Color.White, RectangleShape)
            .padding(horizontal = 0.3f * badgeSize),
        horizontalArrangement = Arrangement.spacedBy(0.16f * badgeSize),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A badge with no icon shows text only.
        val icon = badge.icon
        if (icon != null) {
            // FRONT draws the secondary vector and BACK the primary one.
            val vector = when (icon) {
                BadgeGroup.FRONT -> secondaryIconPainter.value
                BadgeGroup.BACK -> primaryIconPainter.value
            }
            // Icon is 0.74 × badgeSize, 13.32.dp at 18.dp, fitted and tinted the same colour as
            // the text.
            Image(
                imageVector = vector,
                contentDescription = null,
                modifier = Modifier.size(0.74f * badgeSize),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = 1.0f,
                colorFilter = ColorFilter.tint(tint)
            )
        }
        val lines = badge.lines
        // Two or more lines stack at the smaller step size; one line or an empty list falls to the
        // else branch, which shows badge.label rather than the lines.
        if (lines.size > 1) {
            Column(
                verticalArrangement = Arrangement.spacedBy(0.05f * badgeSize),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // First line is bold and later lines semi-bold, each held to one unwrapped line.
                lines.forEachIndexed { idx, text ->
                    Text(
                        text = text, color = tint, maxLines = 1, softWrap = false,
                        style = badgeTextStyle(step, if (idx == 0) FontWeight.Bold else FontWeight.SemiBold)
                    )
                }
            }
        } else {
            Text(
                text = badge.label, color = tint, maxLines = 1, softWrap = false,
                style = badgeTextStyle(fontPx, FontWeight.Bold)
            )
        }
    }
}

@Composable
fun renderBadgeLabels(
    badges: List<QualityBadge>,
    modifier: Modifier = Modifier,
    badgeSize: Dp,
    spacing: Dp = badgeSize / 3
) {
    // An empty list emits nothing, so no empty node carries an empty description.
    if (badges.isEmpty()) return
    // Recomputed only when the list changes; labels 4K and HDR give "4K, HDR".
    val desc = remember(badges) { badges.joinToString(", ") { it.label } }
    // Rebuilt only when spacing changes; spacing defaults to a third of badgeSize, 6.dp at 18.dp.
    val measurePolicy = remember(spacing) { BadgeRowMeasurePolicy(spacing) }
    // clearAndSetSemantics drops each child's own text semantics, so accessibility services read
    // the whole group as one joined description.
    Layout(
        content = {
            badges.forEach { badge ->
                renderBadge(badge, badgeSize)
            }
        },
        modifier = modifier.clearAndSetSemantics { contentDescription = desc },
        measurePolicy = measurePolicy,
    )
}

/**
 * Line height equals font size, font padding is off and both ends are trimmed, so each line box is
 * exactly the font size tall and centred, which lets stacked lines fit inside the short pill.
 */
fun badgeTextStyle(fontSize: TextUnit, fontWeight: FontWeight): TextStyle = TextStyle(
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = FontFamily.Default,
    letterSpacing = 0.03.em,
    lineHeight = fontSize,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.Both
    )
)
