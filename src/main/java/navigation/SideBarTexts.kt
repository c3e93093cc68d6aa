package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.playback2.ClockFormatter
import app.playback3.DpadAction
import kotlinx.coroutines.delay

/**
 * The time now in the settings' clock format ("12h", else 24-hour; ClockFormatter), again at each
 * minute's turn: the side bar's clock.
 */
@Composable
fun rememberClockText(format: String): String {
    val formatter = remember { ClockFormatter() }
    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(format) {
        while (true) {
            now = System.currentTimeMillis()
            delay(60_000L - now % 60_000L)
        }
    }
    return formatter.formatClock(now, format)
}

/** A side-bar destination's name: the top bar's label of the same destination. */
@Composable
fun rememberDestinationLabel(destination: DpadAction): String =
    TopBarDestination.valueOf(destination.name).label
