/*
 * Sends a stored connection report for a session and removes its snapshot once the send succeeds
 * or the server rejects it with code 400 or 422. Any other failure leaves the snapshot stored.
 */
package app.dns

import app.envelope.ConnectionEpisodes
import app.envelope.Envelope
import app.sync3.SyncApi
import app.sync3.SyncException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun retryRequest(
    sessionId: String,
    report: Envelope,
) {
    val reported = report.items
    try {
        SyncApi(NetworkClients.client(), null).sendConnectionReport(
            sessionId,
            report.payload,
        )
        ConnectionEpisodes.removeSnapshot(report)
        reported.size
    } catch (error: SyncException) {
        // Com 400 ou 422 o relatório também é descartado.
        if (error.code == 400 || error.code == 422) {
            ConnectionEpisodes.removeSnapshot(report)
            reported.size
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops instead of being swallowed by
        // the generic handler below.
        throw e
    } catch (_: Exception) {
        // Demais falhas são ignoradas.
    }
}
