package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Listens for taps on this pointer input scope.
 */
internal suspend fun PointerInputScope.consumeTaps() {
    // The handler does nothing, but the detector still consumes the taps.
    detectTapGestures(onTap = {})
}
