/*
 * Holds a thread name, a state string and two Long counters, ranNs and waitedNs.
 */
package app.diagnostics

internal data class BusyThread(
    val name: String,
    val state: String,
    @JvmField val ranNs: Long,
    val waitedNs: Long,
)
