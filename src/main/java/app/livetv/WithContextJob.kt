package app.livetv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync.TvViewModel

class WithContextJob(
    private val repository: TvViewModel,
) : suspend (EnrichedChannel) -> Any? {
    /**
     * Runs ConvertSourcesJob for the given channel on Dispatchers.IO, suspending the caller until
     * it returns its result.
     */
    override suspend fun invoke(input: EnrichedChannel): Any? = withContext(
        Dispatchers.IO,
        ConvertSourcesJob(repository, input),
    )
}
