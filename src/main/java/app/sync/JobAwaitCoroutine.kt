/*
 * Awaits the repository's jobs, discarding any throwable, cancellation included.
 */
package app.sync

suspend fun jobAwait(repo: TvViewModel) {
    runCatching {
        repo.iptvRepository.awaitJobs(false, true)
    }
}
