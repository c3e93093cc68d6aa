package app.sync3

import kotlinx.coroutines.delay

class DelayedFlagReset {
    suspend fun run() {
        // Waits five minutes (300000 ms) before clearing the TV active state.
        delay(300000)
        SessionController.tvActiveState.value = false
    }
}
