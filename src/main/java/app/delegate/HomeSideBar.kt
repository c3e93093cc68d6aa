/*
 * Draws a slide-in navigation overlay for a TV home screen: a dimming scrim plus a left rail
 * holding a profile avatar, destination icons, a settings entry and a clock. One Animatable
 * progress value in SideBar drives both the scrim alpha and the rail's fade and slide, and a
 * LaunchedEffect keyed on visible animates it. Each item and the avatar run their own focus
 * animation, which feeds DrawFocusGlow for the fill and outline and SideBarBadge for the alpha of
 * a floating label. Focus is passed as an index into entries, so callers must keep selectedIndex
 * counted in the same order as entries.
 */
package app.delegate

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import avatar.ProfileAvatar
import colors.BadgeColor
import com.zenvaria.tv.data.model.Profile
import com.primehub.tv.R
import app.playback3.DpadAction
import navigation.rememberClockText
import navigation.rememberDestinationLabel
import app.theme.accentColor as rememberAccentColor

/**
 * The outer gradient box is RailPadding + SidebarWidth wide (56 + 84 = 140dp), so the dark
 * gradient reaches 56dp past the rail column.
 */
val SidebarWidth: Dp = 84.dp
val RailPadding: Dp = 56.dp
val ItemHeight: Dp = 52.dp
val IconPadding: Dp = 16.dp
val IconSize: Dp = 24.dp
val ItemSpacing: Dp = 12.dp
val AvatarSize: Dp = 40.dp
val AvatarBoxSize: Dp = 34.dp
val RailTopInset: Dp = 26.dp
val RailBottomInset: Dp = 22.dp
val RowSpacing: Dp = 14.dp
val FocusStrokeWidth: Dp = 1.5.dp
/**
 * Measured from the rail's left edge; callers subtract their own box's inset, e.g. 52dp items sit
 * 16dp in and use 64dp, the 40dp avatar sits 22dp in and uses 58dp.
 */
val LabelOffset: Dp = 80.dp
val DefaultIconSize: Dp = IconSize
val GlowColor: Color = Color.White.copy(alpha = 0.22f)
val HighlightColor: Color = Color.White.copy(alpha = 0.95f)
val SelectedColor: Color = Color.White.copy(alpha = 0.86f)
val LabelColor: Color = Color.White.copy(alpha = 0.6f)
val LabelBackground: Color = Color(0xFF0A0A0E).copy(alpha = 0.86f)
val BorderColor: Color = Color.White.copy(alpha = 0.12f)
val CornerShape: RoundedCornerShape = RoundedCornerShape(ItemSpacing)
val IndicatorShape: RoundedCornerShape = RoundedCornerShape(2.dp)
/**
 * Nearly opaque over the first 60% of the width, then fading to fully transparent at the right
 * edge.
 */
val FocusGradient: Brush = Brush.horizontalGradient(
    0.0f to Color(0xFF06060A).copy(alpha = 0.97f),
    0.6f to Color(0xFF06060A).copy(alpha = 0.96f),
    1.0f to Color(0xFF06060A).copy(alpha = 0.0f)
)
/**
 * Used when showing the rail; its control points give a fast start that slows into the end value.
 */
val EaseInCurve: CubicBezierEasing = CubicBezierEasing(0.33f, 1.0f, 0.68f, 1.0f)
/**
 * Used when hiding the rail; it starts slowly and speeds up toward the end.
 */
val EaseOutCurve: CubicBezierEasing = CubicBezierEasing(0.32f, 0.0f, 0.67f, 0.0f)

@Composable
fun SideBar(
    visible: Boolean,
    entries: List<SideBarItemSpec>,
    selectedIndex: Int,
    profile: Profile?,
    clockFormat: String,
    showSettingsBadge: Boolean = false,
    currentDestination: DpadAction = DpadAction.HOME,
    modifier: Modifier = Modifier
) {
    // Stays true until the hide animation has finished, so the rail can animate out.
    var rendered by remember { mutableStateOf(visible) }
    // Starts at the end value for the initial visible state, so the first composition does not
    // animate; 1 means fully shown, 0 hidden.
    val progress = remember { Animatable(if (visible) 1.0f else 0.0f) }
    // A change of visible cancels the running animation, and the new one starts from the current
    // progress, so reversing mid-way carries on from where it was.
    LaunchedEffect(visible) {
        if (visible) {
            rendered = true
            progress.animateTo(1.0f, tween(easing = EaseInCurve))
        } else {
            progress.animateTo(0.0f, tween(easing = EaseOutCurve))
            // Reached only if the hide animation completes; if visible turns true again first, the
            // effect is cancelled and rendered stays true.
            rendered = false
        }
    }
    if (!visible && !rendered) return

    // Used as the item background colour for the selected fill and mark, with white as the
    // fallback.
    val accentColor = rememberAccentColor(Color.White)
    Box(modifier.fillMaxSize().testTag("home_side_bar")) {
        // The scrim reaches 50% black at full progress and is invisible at 0.
        Box(
            Modifier
                .fillMaxSize()
                .drawBehind { drawRect(Color.Black, alpha = 0.5f * progress.value) }
        )
        Box(
            Modifier
                .fillMaxHeight()
                .width(RailPadding + SidebarWidth)
                .graphicsLayer {
                    alpha = progress.value
                    // Shifts the box left by its own width times the remaining progress, e.g.
                    // 140dp at 0 and 70dp at 0.5; graphicsLayer leaves the layout unchanged.
                    translationX = -(1.0f - progress.value) * size.width
                }
                .drawBehind { drawRect(FocusGradient) }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(SidebarWidth)
                    .testTag("home_side_bar_rail")
                    .padding(top = RailTopInset, bottom = RailBottomInset),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // indexOf compares by equality and returns -1 when absent; the same-size spacer
                // keeps the SpaceBetween layout of the middle group unchanged when no avatar is
                // shown.
                val profileIndex = entries.indexOf(ProfileItemSpec)
                if (profile != null && profileIndex >= 0) {
                    SideBarAvatar(profile, selectedIndex == profileIndex)
                } else {
                    Spacer(Modifier.size(AvatarSize))
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(ItemSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // index counts every entry, including skipped ones, so it stays comparable
                    // with selectedIndex.
                    entries.forEachIndexed { index, entry ->
                        if (entry is DestinationItemSpec) {
                            val destination = entry.destination
                            // Settings is shown separately at the bottom of the rail.
                            if (destination != DpadAction.SETTINGS) {
                                // SideBarItem takes focused second and selected third:
                                // selectedIndex controls the focus ring, currentDestination the
                                // selected mark.
                                SideBarItem(
                                    destination,
                                    selectedIndex == index,
                                    destination == currentDestination,
                                    accentColor
                                )
                            }
                        }
                    }
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(RowSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Found by equality with a fresh DestinationItemSpec; selected is passed as
                    // false, so settings never gets the selected fill or mark.
                    val settingsIndex = entries.indexOf(DestinationItemSpec(DpadAction.SETTINGS))
                    if (settingsIndex >= 0) {
                        SideBarItem(
                            DpadAction.SETTINGS,
                            selectedIndex == settingsIndex,
                            false,
                            accentColor,
                            showSettingsBadge
                        )
                    }
                    ClockText(clockFormat)
                }
            }
        }
    }
}

@Composable
fun SideBarAvatar(profile: Profile, selected: Boolean) {
    // The same string serves as the accessibility description and as the floating label text.
    val label = stringResource(R.string.switch_profile)
    val focusProgress = animateFloatAsState(
        targetValue = if (selected) 1.0f else 0.0f,
        animationSpec = tween(150),
        label = "home_side_bar_avatar_focus"
    )
    Box(
        modifier = Modifier
            .size(AvatarSize)
            .semantics { contentDescription = label }
            .graphicsLayer {
                // Full focus enlarges the avatar by 6%, from 40dp to about 42.4dp on screen,
                // without affecting layout.
                val scale = 1.0f + 0.06f * focusProgress.value
                scaleX = scale
                scaleY = scale
            }
            .drawBehind {
                // A transparent base means nothing is drawn while unfocused; a radius of half the
                // smaller side turns the rounded rect into a circle.
                DrawFocusGlow(this, Color.Transparent, focusProgress.value, size.minDimension / 2.0f)
            },
        contentAlignment = Alignment.Center
    ) {
        Box(Modifier.size(AvatarBoxSize).clip(CircleShape)) {
            ProfileAvatar(profile, Modifier, 13.sp, 4)
        }
        if (selected) {
            // Places the label at the same x position as the item labels.
            val inset = (SidebarWidth - AvatarSize) / 2
            val labelOffset = LabelOffset - inset
            // The alpha is passed as a lambda, so it is read inside the label's graphics layer
            // rather than during composition; the label disappears at once on deselection because
            // of the if.
            SideBarBadge(label, labelOffset, { focusProgress.value })
        }
    }
}

@Composable
fun ClockText(format: String) {
    val clock = rememberClockText(format)
    Text(
        text = clock,
        color = LabelColor,
        fontSize = 14.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        maxLines = 1
    )
}

@Composable
fun SideBarItem(
    icon: DpadAction,
    focused: Boolean,
    selected: Boolean,
    background: Color,
    showBadge: Boolean = false
) {
    val label = rememberDestinationLabel(icon)
    val focusProgress = animateFloatAsState(
        targetValue = if (focused) 1.0f else 0.0f,
        animationSpec = tween(150),
        label = "home_side_bar_item_focus"
    )
    // Bright accents get a weaker tint so the icon stays readable.
    val fill = if (selected) {
        // Example: a white accent has luminance 1.0 > 0.45 and gets alpha 0.22, while a darker
        // accent gets 0.36.
        background.copy(alpha = if (background.luminance() > 0.45f) 0.22f else 0.36f)
    } else {
        Color.Transparent
    }
    Box(
        modifier = Modifier
            .testTag("home_side_bar_item_" + icon.name)
            .size(ItemHeight)
            .graphicsLayer {
                // Same 6% focus growth as the avatar, taking 52dp to about 55.1dp.
                val scale = 1.0f + 0.06f * focusProgress.value
                scaleX = scale
                scaleY = scale
            }
            .drawBehind {
                // The glow's corner radius reuses ItemSpacing, 12dp in pixels.
                DrawFocusGlow(this, fill, focusProgress.value, ItemSpacing.toPx())
            },
        contentAlignment = Alignment.Center
    ) {
        // Only idle items are dimmed to 86% white; focused or selected ones use full white.
        val tint = if (!focused && !selected) SelectedColor else Color.White
        Icon(
            imageVector = icon.icon,
            contentDescription = label,
            modifier = Modifier.size(IconSize),
            tint = tint
        )
        // Hidden while focused, since the glow and label then mark the item; the item sits 16dp
        // into the rail, so -14dp places the 3dp bar 2dp from the rail's left edge.
        if (selected && !focused) {
            Box(
                Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = (-14).dp)
                    .testTag("home_side_bar_selected_mark")
                    .size(3.dp, 20.dp)
                    .background(background, IndicatorShape)
            )
        }
        // An 8dp dot near the item's top-right corner, coloured by BadgeColor.
        if (showBadge) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .offset((-12).dp, 12.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(BadgeColor)
            )
        }
        if (focused) {
            // (84 − 52) / 2 = 16dp inset, giving a label offset of 80 − 16 = 64dp.
            val inset = (SidebarWidth - ItemHeight) / 2
            val labelOffset = LabelOffset - inset
            SideBarBadge(label, labelOffset, { focusProgress.value })
        }
    }
}

@Composable
fun BoxScope.SideBarBadge(text: String, offset: Dp, labelAlpha: () -> Float) {
    // Unbounded wrapContentWidth lets the single-line label extend past its small parent box
    // instead of being squeezed to the item's width.
    Text(
        text = text,
        modifier = Modifier
            .align(Alignment.CenterStart)
            .offset(x = offset)
            .wrapContentWidth(Alignment.Start, unbounded = true)
            .graphicsLayer { this.alpha = labelAlpha() }
            .background(LabelBackground, CornerShape)
            .border(1.dp, BorderColor, CornerShape)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
        maxLines = 1
    )
}

/**
 * Draws into the scope's full size, with the fill blending from the base colour toward GlowColor
 * as focus grows; e.g. a transparent base at progress 0.5 gives roughly half of GlowColor's alpha.
 */
fun DrawFocusGlow(scope: DrawScope, color: Color, focusProgress: Float, cornerRadius: Float) {
    val fill = if (focusProgress <= 0.0f) color else lerp(color, GlowColor, focusProgress)
    // Skips the fill when it would be effectively invisible, such as a transparent base with no
    // focus.
    if (fill.alpha > 0.001f) {
        scope.drawRoundRect(color = fill, cornerRadius = CornerRadius(cornerRadius, cornerRadius))
    }
    if (focusProgress > 0.001f) {
        val strokeWidth = with(scope) { FocusStrokeWidth.toPx() }
        val halfStroke = strokeWidth / 2.0f
        // The outline fades with focus, e.g. 0.95 × 0.5 = 0.475 alpha at half progress.
        val strokeColor = HighlightColor.copy(alpha = HighlightColor.alpha * focusProgress)
        // The stroke is inset by half its width so it stays inside the bounds.
        val innerRadius = (cornerRadius - halfStroke).coerceAtLeast(0.0f)
        scope.drawRoundRect(
            color = strokeColor,
            topLeft = Offset(halfStroke, halfStroke),
            size = Size(scope.size.width - strokeWidth, scope.size.height - strokeWidth),
            cornerRadius = CornerRadius(innerRadius, innerRadius),
            style = Stroke(width = strokeWidth)
        )
    }
}
