package app.sync3

import app.epg.RuleListCache

/**
 * Asks the [store] to refresh playlists for the request's revision.
 */
class SourceRefreshAction(
    private val store: RuleListCache,
    private val request: ProviderPresenceAnswer,
) {
    /**
     * Invokes refreshPlaylists on the store with the revision from the request.
     * Exceptions are silently swallowed.
     */
    suspend operator fun invoke() {
        // Any failure, including errors, leaves playlists unrefreshed without telling the caller.
        try {
            val rev = request.editsRevision
            store.refreshPlaylists(rev)
        } catch (_: Throwable) {
        }
    }
}
