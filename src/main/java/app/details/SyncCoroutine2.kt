/*
 * Asks mediaRepository to ensure franchise siblings for one title and discards any failure.
 */
package app.details

class SyncCoroutine2(
    private val repository: DetailsViewModel,
    private val tmdbId: Int,
    private val isMovie: Boolean
) : suspend (wg.a0_2) -> Unit {
    override suspend fun invoke(scope: wg.a0_2) {
        runCatching {
            repository.mediaRepository.ensureFranchiseSiblings(tmdbId, isMovie)
        }
    }
}
