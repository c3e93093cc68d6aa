package common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The full-screen holder WidgetsKt.topBar draws the dimmed overlay with: a box over [modifier]
 * that places its [content] at [contentAlignment] (the overlay centres the gate's panel).
 */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier, contentAlignment = contentAlignment, content = content)
}
