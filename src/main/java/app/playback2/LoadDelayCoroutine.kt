/*
 * Gets a runtime from PlayerViewModel, trying getEpisodeRuntime first and fetchRuntimeMinutes(0L)
 * second, and returns 0L when neither gives a usable value.
 */
package app.playback2

import kotlinx.coroutines.CancellationException

class LoadDelayCoroutine(private val repository: PlayerViewModel) {
    suspend operator fun invoke(): Long {
        val repo = repository
        val exact = try {
            repo.getEpisodeRuntime()
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into 0L, so cancelling the caller still
            // stops this coroutine.
            throw e
        } catch (e: Exception) {
            0L
        }
        // Zero or negative results, including the 0L from a failed call, fall through to the
        // second lookup.
        exact.takeIf { it > 0L }?.let { return it }
        return runCatching { repo.fetchRuntimeMinutes(0L) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrDefault(0L)
    }
}
