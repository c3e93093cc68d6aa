package app.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.BodyStyle
import app.theme.ButtonStyle
import app.theme.CaptionStyle
import app.theme.TitleStyle
import overlay.OverlayRegistry

/*
 * The dialog chrome UiModeDialogs draws its keep/revert and remote rescue dialogs with. Missing
 * names, written from those uses; the text sizes are the theme's (app.theme) for each role.
 */

/** The dialogs' text styles: title, body, caption (notes, hints) and button label. */
object DialogTextStyles {
    val Title: TextStyle = TitleStyle
    val Body: TextStyle = BodyStyle
    val Caption: TextStyle = CaptionStyle
    val Button: TextStyle = ButtonStyle
}

/**
 * A dialog's row of buttons, centred, 12 dp apart plus [extraSpacing] dp.
 */
@Composable
fun DialogButtonRow(
    modifier: Modifier,
    extraSpacing: Float,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((12f + extraSpacing).dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * Shows [content] (a dialog) as an open overlay: while it is composed it counts in
 * [OverlayRegistry], so MainActivity does not open the remote rescue prompt above it.
 */
@Composable
fun DialogOverlay(content: @Composable () -> Unit) {
    DisposableEffect(Unit) {
        OverlayRegistry.opened()
        onDispose { OverlayRegistry.closed() }
    }
    content()
}
