/*
 * Shared pieces for the collections screens: a dimming scrim and a full-width close button for
 * overlay sheets, two rounded chips that open channel search and football games, and two modifiers
 * that turn remote select keys into clicks. clickOnKeyRelease pairs each Enter or DirectionCenter
 * release with its own earlier press, while onSelectKey hands that work to KeyPressTracker. Both
 * modifiers read the callback through rememberUpdatedState, so a new lambda from recomposition is
 * used without rebuilding the key or pointer handlers.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.primehub.tv.R
import components.KeyPressTracker
import components.PhoneSheetButton
import app.livetv.AppColors
import theme.AppTypography

// Dimmed full-screen layer that dismisses on click without a ripple.
@Composable
internal fun AnimatedVisibilityScope.CollectionScrim(onDismiss: () -> Unit) {
    // Because the layer is clickable and fills its parent, a tap anywhere on it is consumed here
    // and calls onDismiss instead of reaching content drawn beneath it.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.58f), RectangleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            )
    )
}

@Composable
internal fun ColumnScope.PhoneSheetCloseButton(onClose: () -> Unit) {
    // The label comes from the string resource, and the button stretches to the sheet's full
    // width.
    PhoneSheetButton(
        stringResource(R.string.close),
        onClose,
        Modifier.fillMaxWidth()
    )
}

// Clicks on a released select key, on a tap, and exposes the node as a button.
internal fun Modifier.clickOnKeyRelease(onClick: () -> Unit): Modifier = composed {
    // Remembered so a KeyDown and its later KeyUp are matched across recompositions; if focus
    // arrives while the key is already held, the KeyUp finds no entry and no click fires.
    val pressedKeys = remember { LinkedHashSet<Key>() }
    // The key and tap handlers below are built once, so they read the latest onClick through this
    // state rather than capturing the first lambda.
    val currentOnClick = rememberUpdatedState(onClick)
    this
        .onKeyEvent { event ->
            if (event.key != Key.Enter && event.key != Key.DirectionCenter) {
                return@onKeyEvent false
            }
            when (event.type) {
                KeyEventType.KeyDown -> {
                    pressedKeys.add(event.key)
                    // The press is consumed so no parent also reacts to the same select key.
                    true
                }
                KeyEventType.KeyUp -> {
                    // remove returns true only when this node saw the matching KeyDown, so a
                    // release with no recorded press is consumed but does nothing.
                    if (pressedKeys.remove(event.key)) currentOnClick.value()
                    true
                }
                else -> false
            }
        }
        .pointerInput(Unit) {
            // Keyed on Unit, this gesture detector never restarts, which is why it calls through
            // currentOnClick.
            detectTapGestures(onTap = { currentOnClick.value() })
        }
        .semantics(mergeDescendants = false) { role = Role.Button }
}

@Composable
internal fun LazyItemScope.SearchChannelsChip(onClick: () -> Unit) {
    // Clipping comes before background and clickable, so both the fill and the press ripple follow
    // the 12dp rounded corners, and the padding stays inside the clickable area.
    Row(
        Modifier
            .height(38.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.surfaceVariant, RectangleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description and label are fixed Portuguese text rather than string
        // resources.
        Icon(Icons.Filled.Search, "Buscar", tint = AppColors.textSecondary)
        Text("Buscar canais", style = AppTypography.label.copy(color = AppColors.textPrimary))
    }
}

@Composable
internal fun LazyItemScope.FootballGamesChip(onClick: () -> Unit) {
    Row(
        Modifier
            .height(38.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.surfaceVariant, RectangleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The accent tint sets this icon apart from the search chip's secondary tint.
        Icon(Icons.Filled.SportsSoccer, "Jogos de futebol", tint = AppColors.accent)
        Text("Jogos de futebol", style = AppTypography.label.copy(color = AppColors.textPrimary))
    }
}

internal fun Modifier.onSelectKey(onClick: () -> Unit): Modifier = composed {
    // One tracker per node is kept across recompositions, and whatever handle returns decides
    // whether the event is consumed or passed on.
    val tracker = remember { KeyPressTracker() }
    val currentOnClick = rememberUpdatedState(onClick)
    this.onKeyEvent { event -> tracker.handle(event, currentOnClick.value) }
}
