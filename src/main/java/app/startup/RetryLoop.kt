/*
 * Every 30 seconds while the given scope is active, this advances the diagnostics state machine
 * and ignores any exception it throws.
 */
package app.startup

import app.diagnostics.ProcessDiagnostics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class RetryLoop {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(30_000L)
            runCatching { ProcessDiagnostics.updateStateMachine() }
        }
    }
}
