package app.cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Avisa se o aparelho escolhido ainda está conectando depois de 25 s. */
internal fun connectionWatchdog(target: CastTarget): suspend CoroutineScope.() -> Unit = {
    delay(25_000L)
    val current = CastManager.stateFlow.value.active?.id
    if (current == target.id && CastManager.stateFlow.value.status == PlaybackStatus.CONNECTING) {
        CastManager.reportError("" + target.name + " não respondeu. Verifique se ela está ligada e na mesma rede")
    }
}
