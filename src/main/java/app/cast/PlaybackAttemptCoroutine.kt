/*
 * Tries each DLNA cast option for a request on one renderer in turn, stopping at the first that
 * the device accepts and does not report as failing to play. A refused option is reported through
 * the listener with a summary that describes the address's shape but not its content, and the next
 * option is tried. On success it records playback state in CastManager, seeks to the saved start
 * position when needed and may start a monitor job. If no option succeeds, the error goes to
 * failSession when a connection is already pending, otherwise to showError.
 */
package app.cast

import android.os.SystemClock
import java.net.URI
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.Addresses

class PlaybackAttemptCoroutine(
    val request: CastRequest,
    val source: DlnaDevice,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val videoTitle = request.title
        CastManager.state.update { it.copy(status = PlaybackStatus.LOADING, title = request.title) }
        // Holds the formatted error from the latest refusal, which is appended to the final
        // failure message; a renderer that accepts but does not play leaves it unchanged.
        var last: String? = null
        for (options in CastManager.buildAttempts(request, DeviceType.DLNA)) {
            // An option whose relay address cannot be resolved for this device's host is skipped
            // without any report.
            val uri = CastManager.resolveRepeater(options, request, source.host) ?: continue
            // A blank MIME type is passed on as null.
            val mimeType = request.mimeType?.takeUnless { it.isBlank() }
            val result = DlnaRendererController.setMediaUri(source, uri, request.title, mimeType, CastManager.hooks.listener)
            if (result.isFailure) {
                last = result.exceptionOrNull()?.let { CastManager.hooks.errorFormatter(it) }
                val deviceName = source.displayName
                val upstream = options.upstream

                // Summary of the refused address that leaves out its content
                val parsed = runCatching { URI(upstream.trim()) }.getOrNull()
                val parts = ArrayList<String>()
                // An address that fails to parse still gets a summary: "sem esquema", no port,
                // host or query entries, and zero path segments.
                parts.add(parsed?.scheme?.lowercase(Locale.ROOT) ?: "sem esquema")
                parsed?.port?.takeIf { it > 0 }?.let { parts.add("porta $it") }
                parsed?.host?.let { parts.add(if (Addresses.isIpAddress(it)) "IP" else "nome") }
                // Empty pieces are dropped, so a path of /a//b/ counts as 2 segments.
                val segments = parsed?.rawPath?.split('/')?.count { it.isNotEmpty() } ?: 0
                parts.add("$segments partes")
                urlExtension(upstream).takeIf { it.isNotEmpty() }?.let { parts.add(".$it") }
                if (!parsed?.rawQuery.isNullOrEmpty()) {
                    parts.add("com consulta")
                }
                parts.add("${upstream.length} caracteres")
                // Keeps the distinct characters that are neither letters, digits nor URI reserved
                // or unreserved characters; only their count is reported.
                val unusual = upstream
                    .filter { !it.isLetterOrDigit() && !"-._~:/?#[]@!\$&'()*+,;=%".contains(it) }
                    .toSet()
                if (unusual.isNotEmpty()) {
                    parts.add("caracteres incomuns: ${unusual.size}")
                }
                // Non-ASCII letters pass the previous filter as letters, so they are flagged
                // separately here.
                if (upstream.any { it > '\u007f' }) {
                    parts.add("fora do ASCII")
                }
                val address = parts.joinToString(", ")

                CastManager.hooks.listener.onDeviceRemoved(
                    "$deviceName recusou $videoTitle (${options.label}): $last [endereço: $address]"
                )
                continue
            }
            // Only an explicit false rejects the option; any other result is treated as started.
            val playing = DlnaRendererController.waitUntilPlaying(source, 15000L)
            if (playing == false) {
                CastManager.hooks.listener.onDeviceRemoved(
                    source.displayName + " não tocou " + videoTitle + " (" + options.label + ")"
                )
                continue
            }
            CastManager.onPlaybackState(options)
            CastManager.connectionPending = true
            CastManager.playStartedAt = SystemClock.elapsedRealtime()
            CastManager.hooks.listener.onStart(
                "Tocando em " + source.displayName + ": " + videoTitle + " (" + options.label + ")"
            )
            val startPositionMs = request.startPositionMs
            // A seek is tried only beyond 5 seconds, so a start position of 3000 ms plays from the
            // beginning.
            if (startPositionMs > 5000L) {
                CastManager.lastUpdateTime = SystemClock.elapsedRealtime() + 6000L
                if (!DlnaRendererController.seekToPosition(source, startPositionMs)) {
                    CastManager.hooks.listener.onDeviceRemoved(
                        source.displayName + " não aceitou começar do ponto em que parou"
                    )
                    // The saved point was not reached, so positionBase is zeroed.
                    CastManager.positionBase = 0L
                }
                // The start time is reset after the seek attempt, whether or not the seek
                // succeeded.
                CastManager.playStartedAt = SystemClock.elapsedRealtime()
            }
            // The monitor job starts only on a confirmed true, cancelling any earlier job first.
            if (playing == true) {
                CastManager.dlnaPlaybackJob?.cancel(null)
                CastManager.dlnaPlaybackJob =
                    CastManager.scope.launch(block = PlaybackMonitorCoroutine(source))
            }
            return
        }
        // Reached only after every option was skipped, refused or failed to play.
        val message = source.displayName + " não conseguiu tocar " + videoTitle + (last?.let { ": $it" } ?: "")
        if (CastManager.connectionPending) {
            CastManager.state.update { it.copy(status = PlaybackStatus.ERROR) }
            CastManager.failSession(message)
            return
        }
        CastManager.showError(message)
    }
}
