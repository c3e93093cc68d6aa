package app.sync3

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Executa um trabalho e, ao terminar, libera sua chave de in-flight.
 */
internal class InflightCleanup(
    private val cache: SourceDescriptorCache,
    private val key: String,
    private val job: suspend () -> Unit,
) {
    /**
     * Roda o trabalho; cancelamento é relançado, outras falhas são descartadas.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            job()
        } catch (exception: CancellationException) {
            // A chave é liberada também quando o trabalho é cancelado.
            release(scope = scope)
            throw exception
        } catch (ignored: Throwable) {
            // Outras falhas são ignoradas; a chave é liberada abaixo.
        }
        release(scope = scope)
    }

    /** Remove a chave somente se ela ainda pertence ao Job deste escopo. */
    private fun release(scope: CoroutineScope) {
        val ownerJob = scope.coroutineContext[Job]
        // remove(key, value) drops the entry only while it still maps to this Job, so a newer job
        // under the same key keeps its entry.
        @Suppress("UNCHECKED_CAST")
        (cache.inFlightJobs as MutableMap<String, Job?>).remove(key, ownerJob)
    }
}
