package app.cast

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * generation identifies this scan and is compared with CastManager.attemptCount when it ends.
 */
internal suspend fun discoverDevicesAction(context: Context, generation: Int) {
    try {
        DlnaSearch.discover(context, CastManager.config.logger) { CastManager.scope.launch(block = DeviceRegistrySync(generation, it, null) as suspend CoroutineScope.() -> Unit) }
    } catch (e: Exception) {
        // Cancellation propagates; other failures are only logged.
        if (e is CancellationException) throw e
        CastManager.config.logger.onStop("Falha ao procurar aparelhos DLNA: ${e.message}")
    } finally {
        // Only the latest scan clears the scanning flag.
        if (generation == CastManager.attemptCount) { CastManager.stateFlow.update { it.copy(isDlnaScanning = false) } }
    }
}
