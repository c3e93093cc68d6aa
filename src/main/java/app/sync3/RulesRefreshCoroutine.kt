/*
 * Forwards the stored profile, token, playlist, cursor, force flag and callback to the
 * repository's resolveSource, adding the fixed flags true and false, and returns nothing.
 */
package app.sync3

// Every variant performs the same refresh call.
class RulesRefreshCoroutine(
    private val repository: SourceDescriptorCache,
    private val profileId: String,
    private val accountToken: String,
    private val playlistId: String,
    private val cursor: String,
    private val forceRefresh: Boolean,
    private val callback: SourceFetcher,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        repository.resolveSource(profileId, accountToken, playlistId, cursor, forceRefresh, true, false, callback)
    }
}
