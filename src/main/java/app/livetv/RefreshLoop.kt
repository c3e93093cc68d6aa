package app.livetv

import kotlinx.coroutines.delay

class RefreshLoop(private val host: LiveTvWindowControllerInput) {

    // Refreshes the repository every ten minutes, starting after the first wait.
    suspend fun run() {
        delay(600_000)
        // Never exits normally; cancelling the coroutine stops it at a delay.
        while (true) {
            host.liveTvWindowRepository.iptvRepository.refresh(host.state.config)
            delay(600_000)
        }
    }
}
