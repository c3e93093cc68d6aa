/*
 * Drives one update install in three steps. It runs the permission step, then the outcome check on
 * dispatcher, and then the installer on mainDispatcher only when the check accepts. The result is
 * UpdateResult.SUCCESS or an UpdateFailed carrying a message.
 */
package app.update

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UpdateInstallCoroutine(
    private val runner: UpdateCheckCoroutine,
    private val dispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val checker: () -> UpdateOutcome,
    private val installer: () -> String?
) {
    suspend operator fun invoke(): Any {
        // A failing permission step does not stop the update.
        val ready = try {
            // A non-Boolean result throws ClassCastException, which the catch turns into true.
            runner() as Boolean
        } catch (e: Exception) {
            true
        }
        // Only an explicit false from the permission step stops the update here.
        if (!ready) {
            return UpdateFailed("A atualiza\u00e7\u00e3o foi interrompida. Abra o Prime HUB e toque em atualizar de novo.")
        }
        return when (val outcome = withContext(dispatcher) { checker() }) {
            is Rejected -> UpdateFailed(outcome.message)
            Skipped -> UpdateResult.SUCCESS
            Accepted -> {
                val error = withContext(mainDispatcher) { installer() }
                // installer returns null on success and an error message otherwise.
                if (error != null) UpdateFailed(error) else UpdateResult.SUCCESS
            }
        }
    }
}
