/*
 * Holds everything a PIN dialog needs and, when invoked as a composable, draws a 0.9-alpha black
 * backdrop over the whole area and centres the PIN entry screen on it. The four MutableState
 * fields belong to the caller and are passed straight through to PinEntryScreen, so changes made
 * there show up in the caller's state.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * This class holds no state of its own, so building a fresh instance on every recomposition, as
 * PinSetupDialog does, keeps the entered values.
 */
class PinDialogContent(
    val enabled: Boolean,
    val title: String,
    val subtitle: String,
    val pinHint: String?,
    val errorText: String,
    val confirmLabel: String,
    val confirmHint: String,
    val pinState: MutableState<Boolean>,
    val confirmState: MutableState<String>,
    val lengthErrorState: MutableState<String>,
    val visibilityState: MutableState<String>,
    val onDismiss: () -> Unit,
    val maxLength: Int?,
    val dialogTitle: String,
    val onPinConfirmed: (String) -> Unit,
) {
    /**
     * A null pinHint reaches PinEntryScreen as an empty string, so that screen never receives
     * null.
     */
    @Composable
    operator fun invoke() {
        // Dimmed full-screen backdrop with the dialog centred on top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.9f)),
            contentAlignment = Alignment.Center,
        ) {
            // PinEntryScreen's result is called with a BoxWithConstraints scope, which exposes the
            // size constraints of the area it is drawn in.
            BoxWithConstraints(contentAlignment = Alignment.Center) {
                // Arguments are positional and must follow PinEntryScreen's parameter order;
                // several are Strings, so a swap still compiles. The result is invoked with this
                // BoxWithConstraints scope.
                PinEntryScreen(
                    enabled,
                    title,
                    subtitle,
                    pinHint.orEmpty(),
                    errorText,
                    confirmLabel,
                    confirmHint,
                    pinState,
                    confirmState,
                    lengthErrorState,
                    visibilityState,
                    onDismiss,
                    maxLength,
                    dialogTitle,
                    onPinConfirmed,
                )(this)
            }
        }
    }
}
