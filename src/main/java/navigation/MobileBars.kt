package navigation

import android.app.Activity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat

/*
 * What the phone and tablet layouts of a screen read from the navigation around them
 * (CalendarKt.kt's PhoneLayout and AdaptiveCalendar). Written because the mobile
 * navigation bar is missing from the tree; these are the members the calendar screen uses.
 */

/**
 * The height of the bottom navigation bar drawn over the screen, which scrolling content leaves
 * free at its end. Nothing in the tree provides it yet: no bar, 0 dp.
 */
val LocalBottomBarHeight: ProvidableCompositionLocal<Dp> = staticCompositionLocalOf { 0.dp }

/**
 * Whether the bottom navigation bar shows; the bar's owner provides it, and scrolling lists hide
 * it while the user scrolls down ([TrackBottomBarScroll]). Null where no bar is drawn.
 */
val LocalBottomBarVisible: ProvidableCompositionLocal<MutableState<Boolean>?> = staticCompositionLocalOf { null }

/** The space a mobile layout leaves at its top: the status bar plus a 16 dp margin. */
val MobileTopInset: Dp
    @Composable get() = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 16.dp

/**
 * The system bars of the mobile layouts: content is drawn behind them, with light icons over the
 * dark screen.
 */
@Composable
fun MobileSystemBars() {
    val view = LocalView.current
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, view)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    }
}

/**
 * Hides the bottom navigation bar while [listState] scrolls down and shows it again when it
 * scrolls up or is back at the top.
 */
@Composable
fun TrackBottomBarScroll(listState: LazyListState) {
    val visible = LocalBottomBarVisible.current ?: return
    LaunchedEffect(listState, visible) {
        var last = 0 to 0
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { position ->
                val down = position.first > last.first ||
                    (position.first == last.first && position.second > last.second)
                visible.value = position.first == 0 && position.second == 0 || !down
                last = position
            }
    }
}
