/*
 * Sends reports in order and requeues the unsent ones when the network fails.
 */
package app.dns

import app.envelope.PolicyGate
import app.envelope.Report
import app.sync3.PrimeHubApi
import java.io.IOException

/** Envia os relatórios; se a rede falhar, devolve à fila os que ainda não foram enviados. */
suspend fun fetchSources(items: List<Report>, name: String) {
    val api = PrimeHubApi(HttpClientProvider.client(), null)
    var delivered = 0
    for (m in items) {
        try {
            api.reportSecurityEvent(
                name,
                m.event.name,
                m.event.stage,
                0L,
                m.mode.kind,
                m.observedPin,
                m.reason
            )
        } catch (_: IOException) {
            // An IOException stops the loop, so this report and all later ones are requeued. Any
            // other exception counts the report as delivered.
            break
        } catch (_: Exception) {
        }
        delivered += 1
    }
    val remaining = items.drop(delivered)
    if (remaining.isNotEmpty()) {
        synchronized(PolicyGate.lock) {
            val current = PolicyGate.pendingReports()
            // Reports whose event is already pending, compared by identity, are not added twice.
            val missing = remaining.filter { report -> current.none { it.event === report.event } }
            PolicyGate.setPendingReports(current + missing)
        }
    }
}
