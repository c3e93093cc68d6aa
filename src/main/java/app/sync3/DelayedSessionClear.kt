package app.sync3

import kotlinx.coroutines.delay

/** Após 25 s, limpa a sessão se ela ainda for a mesma que foi enviada. */
private suspend fun delayedSessionClear(sent: String) {
    delay(25_000)
    // Skips the clear if the controller has stopped or a different session key has replaced the
    // one sent.
    if (SessionController.started && SessionController.activeSessionKey == sent) SessionController.sessionState.clear()
}
