/*
 * A single Function1 serves three Compose callbacks, chosen by kind, and reuses the two mutable
 * states for a different role in each.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

/**
 * Three screen callbacks sharing one class, chosen by [kind]: a disposable effect, the PIN save
 * result, and the placement of a layout's center.
 */
class ScreenEventHandler(
    private val dialogHandle: MutableState<Any?>,
    private val textState: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 runs the stored function, then returns an ActionDispatcher over the text state.
        0 -> {
            (dialogHandle.value as Function0<*>).invoke()
            app.playback2.ActionDispatcher(0, textState)
        }
        1 -> {
            // On success the dialog is closed and the message cleared; on failure a Portuguese
            // error text is shown.
            if (p1 as Boolean) {
                dialogHandle.value = null
                textState.value = ""
            } else {
                textState.value = "Não foi possível salvar o PIN."
            }
            Unit
        }
        else -> {
            // For example, a 100 by 40 layout at root position (300, 200) with origin (50, 50)
            // yields (300, 170).
            val coordinates = p1 as LayoutCoordinates
            // Center of the layout, relative to the stored origin.
            textState.value = coordinates.positionInRoot() - (dialogHandle.value as Offset) +
                Offset(coordinates.size.width / 2.0f, coordinates.size.height / 2.0f)
            Unit
        }
    }
}
