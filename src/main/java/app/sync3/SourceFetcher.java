package app.sync3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class SourceFetcher {
    public final PrimeHubApi repo;

    public SourceFetcher(PrimeHubApi api) {
        this.repo = api;
    }

    public final Object fetch(String first, long value, String second, kotlin.coroutines.Continuation continuation) {
        PrimeHubApi api = this.repo;
        // Runs EventsFetcher on the IO dispatcher and suspends the caller until it finishes,
        // returning its result.
        return BuildersKt.withContext(Dispatchers.getIO(), new EventsFetcher(api, first, value, second), continuation);
    }
}
