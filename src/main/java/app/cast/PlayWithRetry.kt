/*
 * Loads a URL onto a DLNA renderer and starts playback, and returns every failure except
 * cancellation as a Result. The URI is set first with DIDL-Lite metadata, then without it. Play is
 * then tried up to three times. A PLAYING transport state after a failed attempt counts as
 * success.
 */
package app.cast

import errors.DlnaException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun playWithRetry(url: String, title: String, mimeType: String, device: DlnaDevice, statusNotifier: StateListener): Result<Unit> {
    fun description() = DlnaRendererController.buildDidlLite(url, title, mimeType)
    suspend fun call(action: String, args: List<Pair<String, String>>): String = DlnaRendererController.invokeAction(device, action, args)
    return try {
        if (url.isBlank()) throw DlnaException("Este vídeo não tem endereço para transmitir")
        val didl = description()
        // Retries without metadata when the renderer rejects it.
        val metadataAccepted = runCatching { DlnaRendererController.setAvTransportUri(device, url, didl) }.fold(
            onSuccess = { true },
            onFailure = { error ->
                statusNotifier.onDeviceRemoved("${device.displayName} recusou os metadados, tentando sem: ${error.message}")
                runCatching { DlnaRendererController.setAvTransportUri(device, url, "") }.isSuccess
            },
        )
        if (!metadataAccepted) throw DlnaException("O aparelho recusou este endereço")
        // Gives the renderer a short pause after the URI is set and before Play is sent.
        delay(300)
        // Any query or parse failure yields null, so an unreadable state counts as not playing.
        suspend fun playing() = withContext(Dispatchers.IO) { runCatching { DlnaRendererController.extractValueOfXMLTag(call("GetTransportInfo", listOf("InstanceID" to "0")), "CurrentTransportState") }.getOrNull() } == "PLAYING"
        var lastError: Exception? = null
        var attempts = 0
        while (attempts < 3) {
            // Waits 1.2 seconds only before the second and third attempts.
            if (attempts > 0) delay(1_200)
            try {
                call("Play", listOf("InstanceID" to "0", "Speed" to "1"))
                lastError = null
                break
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                lastError = e
            }
            // A failed Play still counts when the renderer reports PLAYING.
            if (playing()) {
                lastError = null
                break
            }
            attempts++
        }
        // After three failed attempts, the last Play error is rethrown and becomes a failure
        // below.
        if (lastError != null) throw lastError
        Result.success(Unit)
    } catch (error: Exception) {
        // Rethrown so that cancellation still ends the caller's coroutine.
        if (error is CancellationException) throw error
        Result.failure(error)
    }
}
