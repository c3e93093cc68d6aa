package app.settings

import com.zenvaria.tv.data.repository.AccountSyncStore

// Runs the source refresh, capturing any failure in the Result.
class RunCatchingCoroutine(
    private val repository: AccountSyncStore,
) {

    /**
     * runCatching also catches CancellationException, so a cancellation comes back as a failure.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        refreshSource(repository)
    }
}
