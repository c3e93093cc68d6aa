package app.details

class SyncCoroutine2(
    private val repository: DetailsViewModel,
    private val tmdbId: Int,
    private val isMovie: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Failures are swallowed, and the caller never sees an error.
        runCatching {
            repository.mediaRepository.ensureFranchiseSiblings(tmdbId, isMovie)
        }
    }
}
