package app.cast

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** After 8 seconds, clears the status message from the cast state. */
class DelayedStateReset {
    suspend operator fun invoke() {
        delay(8000)
        // Only statusMessage is cleared, and every other field is kept. If cancelled during the
        // delay, the message stays.
        CastManager.stateFlow.update { state ->
            state.copy(statusMessage = null)
        }
    }
}
