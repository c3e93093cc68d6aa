package app.ui

import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * The long-press timer of a held confirm key (app/settings KeyEventHandler3, block 1): launched on
 * the key-down with the press marked in [pressed], it waits the long-press time and, if the key is
 * still down, marks [longPressed] (so the key-up then clicks nothing) and runs [onLongPress]. The
 * key-up cancels it first when the key is released sooner. Guess: the wait is Android's own
 * long-press timeout (ViewConfiguration), as no caller names a length.
 */
suspend fun awaitLongPress(
    onLongPress: () -> Unit,
    pressed: MutableState<Boolean>,
    longPressed: MutableState<Boolean>,
) {
    delay(ViewConfiguration.getLongPressTimeout().toLong())
    if (pressed.value && !longPressed.value) {
        longPressed.value = true
        onLongPress()
    }
}
