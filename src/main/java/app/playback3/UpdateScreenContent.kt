/*
 * Wraps update screen content in a Box and provides a stroke width and an optional scroll state to
 * descendants through composition locals. The nested-scroll connection is attached, and the scroll
 * state is exposed, only while nested scrolling is enabled and actions are visible.
 */
package app.playback3

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

@Composable
internal fun UpdateScreenContent(
    nestedScrollEnabled: Boolean,
    actionsVisible: Boolean,
    scrollState: UpdateScrollState,
    strokeWidth: Float,
    content: @Composable () -> Unit
) {
    // Both flags must be true; otherwise the Box gets a plain Modifier and no dispatcher is
    // supplied.
    val modifier = if (nestedScrollEnabled && actionsVisible) {
        Modifier.nestedScroll(scrollState.nestedScrollConnection, null)
    } else {
        Modifier
    }

    // strokeWidth is read as dp, so 2f becomes 2.dp for LocalStrokeWidth.
    Box(modifier = modifier) {
        // Children only see the scroll state while nested scrolling is active
        CompositionLocalProvider(
            LocalStrokeWidth provides strokeWidth.dp,
            LocalUpdateScrollState provides
                if (nestedScrollEnabled && actionsVisible) scrollState else null
        ) {
            content()
        }
    }
}
