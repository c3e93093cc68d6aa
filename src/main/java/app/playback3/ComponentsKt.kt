/*
 * Provides a bottom-sheet dialog plus a styled button and a section header for Compose screens.
 * Dialog intercepts back presses, then draws a fading scrim and a sheet that slides up from the
 * bottom inside OverlayContainer. The sheet body is SettingsRow, which stacks a drag handle and
 * header, scrollable content and optional actions, and moves with a vertical drag offset. Dialog
 * passes one dismiss path, read through rememberUpdatedState, to the back handler, the scrim and
 * the drag gesture. The Button colours come from a HomeViewModel value, and disabled buttons are
 * drawn dimmed.
 */
package app.playback3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import app.sync3.OverlayContainer
import kotlin.math.roundToInt

val surfaceColor = Color(0xFF17171C)
val mutedColor: Color = Color.Black.copy(alpha = 0.6f)
/**
 * Only the top corners are rounded because the sheet rests on the bottom edge of the screen.
 */
val cardShape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)

@Composable
fun Dialog(
    onDismiss: () -> Unit,
    modifier: Modifier,
    dismissOnBack: Boolean = true,
    dismissOnOutside: Boolean = true,
    header: (@Composable ColumnScope.() -> Unit)?,
    actions: (@Composable ColumnScope.() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit
) {
    // Lambdas remembered once still call the latest onDismiss through this state, so a new
    // callback from the caller is never missed.
    val currentOnDismiss = rememberUpdatedState(onDismiss)
    // The handler stays registered even when dismissOnBack is false, so a back press is consumed
    // and ignored rather than passed on.
    val onBack = remember(currentOnDismiss, dismissOnBack) { { if (dismissOnBack) currentOnDismiss.value() } }
    BackHandler(onBack = onBack)
    OverlayEffect()
    // Starting at false with target true makes AnimatedVisibility play its enter animation on the
    // first composition; the scrim and the sheet animate in together.
    val scrimState = remember { MutableTransitionState(false).apply { targetState = true } }
    val sheetState = remember { MutableTransitionState(false).apply { targetState = true } }
    OverlayContainer(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(80f)
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The available height is captured here so SettingsRow can cap the sheet to it.
            val sheetMaxHeight = maxHeight
            // The scrim is composed before the sheet, so the sheet draws on top of it.
            AnimatedVisibility(visibleState = scrimState, enter = fadeIn(), exit = fadeOut()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(mutedColor)
                        .clickable(enabled = dismissOnOutside, onClick = { currentOnDismiss.value() })
                )
            }
            // The lambda returns the full height, so the sheet enters from exactly its own height
            // below its resting place.
            AnimatedVisibility(
                visibleState = sheetState,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically { it },
                exit = slideOutVertically { it }
            ) {
                // dismissOnBack controls the drag handle and drag dismissal here, as it does the
                // back callback above.
                SettingsRow(
                    maxHeight = sheetMaxHeight,
                    enabled = dismissOnBack,
                    onDismiss = { currentOnDismiss.value() },
                    modifier = modifier,
                    header = header,
                    actions = actions,
                    content = content
                )
            }
        }
    }
}

@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    style: HomeViewModel = HomeViewModel.SECONDARY,
    enabled: Boolean = true
) {
    val shape = RoundedCornerShape(12.dp)
    // As an example of dimming, a disabled PRIMARY background keeps alpha 1.0 × 0.45 = 0.45, and
    // SECONDARY drops from 0.1 to 0.045.
    val backgroundColor = when (style) {
        HomeViewModel.PRIMARY -> Color(0xFFE50914)
        HomeViewModel.SECONDARY -> Color.White.copy(alpha = 0.1f)
        HomeViewModel.DANGER -> Color(0xFFDC2626).copy(alpha = 0.16f)
    }
    val borderColor = when (style) {
        HomeViewModel.PRIMARY -> Color.Transparent
        HomeViewModel.SECONDARY -> Color.White.copy(alpha = 0.22f)
        HomeViewModel.DANGER -> Color(0xFFEF4444).copy(alpha = 0.7f)
    }
    // Only DANGER gets tinted text, and every other style uses white.
    val textColor = when (style) {
        HomeViewModel.DANGER -> Color(0xFFFF8A8A)
        else -> Color.White
    }
    // Clip comes before background and clickable so both the fill and the ripple follow the
    // rounded shape, and padding comes last so the whole padded area stays tappable.
    Box(
        modifier = modifier
            .heightIn(min = ButtonMinHeight)
            .clip(shape)
            .background(
                if (!enabled) backgroundColor.copy(alpha = backgroundColor.alpha * 0.45f) else backgroundColor
            )
            .border(1.dp, borderColor, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .semantics { role = Role.Button }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (!enabled) textColor.copy(alpha = 0.45f) else textColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun SectionHeader(
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = if (onClick != null) 12.dp else 20.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leading?.invoke()
        // Weight 1 gives the text column all leftover width, which pushes the optional button to
        // the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // A null, empty or whitespace-only subtitle adds no second line; the null check also
            // smart-casts subtitle for Text.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.72f),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        if (onClick != null) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.1f))
                    .clickable(onClick = onClick)
                    .semantics { role = Role.Button },
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description, so only the Button role describes this
                // control.
                Icon(
                    imageVector = io.sentry.config.a_2.s(),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
fun SettingsRow(
    maxHeight: Dp,
    enabled: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier,
    header: (@Composable ColumnScope.() -> Unit)?,
    actions: (@Composable ColumnScope.() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit
) {
    val density = LocalDensity.current
    // The drag offset is stored in pixels, measured downward from the sheet's resting position.
    val dragOffset = remember { mutableFloatStateOf(0f) }
    val dismissThreshold = with(density) { SheetDismissThreshold.toPx() }
    // Offsets are clamped at zero so the sheet can't be dragged above its rest; for example, an
    // offset of 10 plus a delta of -25 becomes 0.
    val dragState = rememberDraggableState { delta ->
        dragOffset.floatValue = (dragOffset.floatValue + delta).coerceAtLeast(0f)
    }
    // With dragging disabled no draggable modifier is attached, so the offset stays at 0.
    val dragModifier = if (enabled) {
        val onDragStopped: suspend CoroutineScope.(Float) -> Unit = remember(onDismiss, dismissThreshold) {
            {
                // Dismiss once dragged past the threshold, otherwise snap back
                if (dragOffset.floatValue > dismissThreshold) {
                    // The offset is not reset here, so the sheet stays where the drag left it
                    // until the caller removes the dialog.
                    onDismiss()
                } else {
                    dragOffset.floatValue = 0f
                }
            }
        }
        Modifier.draggable(
            state = dragState,
            orientation = Orientation.Vertical,
            onDragStopped = onDragStopped
        )
    } else {
        Modifier
    }
    // The offset is applied before clip and background so the whole card, shape and fill alike,
    // moves with the drag.
    Column(
        modifier = modifier
            .widthIn(max = SheetMaxWidth)
            .fillMaxWidth()
            .navigationBarsPadding()
            .heightIn(max = maxHeight)
            .offset { IntOffset(0, dragOffset.floatValue.roundToInt()) }
            .clip(cardShape)
            .background(surfaceColor)
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        // Only the handle and header area takes drag input, leaving vertical gestures in the
        // scrolling content to the scroll.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(dragModifier)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = if (enabled) 10.dp else 6.dp),
                contentAlignment = Alignment.Center
            ) {
                if (enabled) {
                    Box(
                        modifier = Modifier
                            .size(40.dp, 4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(Color.White.copy(alpha = 0.3f))
                    )
                }
            }
            header?.invoke(this)
        }
        // With weight 1 and fill false, the content shrinks and scrolls when space runs short,
        // keeping the actions visible, but it does not stretch when it is short.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 6.dp)
        ) {
            content()
        }
        // The actions column and its padding are added only when actions are given.
        if (actions != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                actions()
            }
        }
    }
}
