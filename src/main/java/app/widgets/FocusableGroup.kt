package app.widgets

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A box whose children form one focus group: the D-pad moves among them first and enters or
 * leaves the group as one (the avatar grid of the profile editor).
 */
@Composable
fun FocusableGroup(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier.focusGroup()) {
        content()
    }
}
