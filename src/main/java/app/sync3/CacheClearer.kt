package app.sync3

/**
 * Runs [EventBatcher.flushEvents] with the given client.
 */
class CacheClearer(private val client: PrimeHubApi) {
    suspend operator fun invoke(
    ) {
        // Any exception from flushEvents is not caught here.
        EventBatcher.flushEvents(client)
    }
}
