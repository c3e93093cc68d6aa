/*
 * Probes one stream source with a 5.4-second limit and passes any result to
 * PlaybackCoordinator.syncItem. It marks the source as recent when no usable result arrives and
 * writes a one-line diagnostic through service.config.
 */
package app.details

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ProbeResult
import com.zenvaria.tv.data.repository.ProbeStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

class SourceProbeJob(private val service: PlaybackCoordinator, private val state: StreamCandidate,
                     private val sourceName: String, private val startTime: Long, private val fullAudio: Boolean,
                     private val source: Stream2) {
    suspend fun run() {
        try {
            // A timeout and an ordinary exception both become null. CancellationException is
            // rethrown so that coroutine cancellation still propagates.
            val probe: ProbeResult? = try {
                withTimeoutOrNull(5_400L, PrefetchSuspend(service, source))
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (_: Exception) {
                null
            }
            if (probe != null) {
                PlaybackCoordinator.syncItem(
                    service,
                    state,
                    sourceName,
                    probe,
                    startTime,
                    fullAudio
                )
            }
            // Both no answer and an UNKNOWN outcome lead to markRecent.
            if (probe == null || probe.outcome == ProbeStatus.UNKNOWN) {
                PlaybackCoordinator.markRecent(service, sourceName)
            }
            // The name is cut to 28 characters and the id to 8. Duration uses integer seconds, so
            // 95_500 ms logs as 95, with a trailing "?" when it is unreliable. Missing values
            // print as "?", and ms is the time elapsed since state.timestamp.
            service.config(
                "sourceProbe fonte=${source.name.take(28)}|${
                    source.id.take(8)
                } " +
                        "resultado=${probe?.outcome ?: "sem_resposta"} formato=${probe?.container ?: "?"} " +
                        "duracaoS=${probe?.durationMs?.div(1000) ?: "?"}${
                            if (probe?.durationMs == null || probe.isDurationReliable) "" else "?"
                        } " +
                        "video=${probe?.width ?: "?"}x${probe?.height ?: "?"} " +
                        "audio=${probe?.audioLanguages?.joinToString(",")?.ifBlank { "?" } ?: "?"} " +
                        "audioCompleto=${probe?.isAudioComplete ?: false} " +
                        "http=${probe?.httpStatus ?: "?"} pedidos=${probe?.requests ?: 0} " +
                        "ms=${service.clock() - state.timestamp} tirada=${state.checked}" +
                        probe?.note?.let { " nota=$it" }.orEmpty()
            )
        } finally {
            // probed is set on normal return, on failure and on cancellation alike.
            state.probed = true
        }
    }
}
