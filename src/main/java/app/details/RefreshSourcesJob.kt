/*
 * Calls setWatched on the episode repository with the three ints and the opposite of enabled. Any
 * exception comes back as a failed Result instead of being thrown.
 */
package app.details

import kotlinx.coroutines.CoroutineScope

class RefreshSourcesJob(
    private val repository: DetailsViewModel,
    private val first: Int,
    private val second: Int,
    private val third: Int,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        return runCatching<Unit> {
            repository.episodeRepository.setWatched(first, second, third, !enabled)
        }
    }
}
