/*
 * Logs one memory diagnostics line at info level under the Player tag. It combines the given free
 * and total figures with the runtime and a process memory snapshot.
 */
package app.playback2

import app.core.AppLogger
import app.diagnostics.ProcessDiagnostics

private class LogMemoryInfo(
    private val freeMemory: Int,
    private val totalMemory: Int
) {
    operator fun invoke() {
        // Any throwable, including one from the snapshot, is caught, so this call never throws.
        try {
            val runtime = Runtime.getRuntime()
            AppLogger.log("Player",
                buildMemoryDiagnostics(
                    freeMemory = freeMemory,
                    totalMemory = totalMemory,
                    runtime = runtime,
                    processSnapshot = ProcessDiagnostics.snapshotMemory()
                ),
                "info"
            )
        } catch (t: Throwable) {
            // Best-effort logging; failures are ignored.
        }
    }
}
