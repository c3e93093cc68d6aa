/*
 * Chooses the live TV source filter once the config is loaded, and reports a changed choice
 * through onSelect. A non-blank query means keeping a requested id; otherwise the repository is
 * asked for a provider id from the listed sources. isDone acts as a latch, so once it is set later
 * update calls return at once.
 */
package app.livetv

import app.sync.ChannelSnapshot
import app.ui.auth.KeyEventHandler3
import com.zenvaria.tv.data.repository.IptvRepository

class SourceFilterUpdater(
    val config: ChannelSnapshot,
    val query: String?,
    val selectedId: String?,
    val currentId: String?,
    val onSelect: KeyEventHandler3,
    val repository: IptvRepository,
    val includeAll: Boolean,
    val isDone: q0.u0_2<Any?>,
    val sourcesState: q0.u0_2<Any?>,
) {
    suspend fun update() {
        if (!config.isLoaded || isDone.value as Boolean) return
        val providerInfo = config.iptvConfig
        if (!query.isNullOrBlank()) {
            // selectedId is kept if a listed source has it, otherwise only if an enabled, active,
            // non-excluded playlist has that same id, so the result is selectedId or null.
            val validSelectedId = selectedId
                ?.takeIf { selectedProviderId ->
                    (sourcesState.value as List<TvProviderFilter>).any { provider -> provider.id == selectedProviderId }
                }
                ?: providerInfo.playlists()
                    .firstOrNull { playlist ->
                        playlist.isEnabled() && playlist.isActive() && playlist.id() == selectedId &&
                            playlist.id() !in config.excludedIds
                    }
                    ?.id()
            if (validSelectedId != null && currentId != validSelectedId) onSelect(validSelectedId)
            isDone.value = true
            return
        }
        val hasGenres = config.credentials.username().isNotBlank() || config.credentials.serverUrl().isNotBlank()
        val hasCountry = providerInfo.playlistUrl().isNotEmpty() || providerInfo.epgUrl().isNotEmpty()
        if (!hasGenres && !hasCountry) {
            isDone.value = true
            return
        }
        // This returns without setting isDone, so a later call retries once sources are listed.
        if ((sourcesState.value as List<TvProviderFilter>).isEmpty()) {
            return
        }
        val candidateIds = (sourcesState.value as List<TvProviderFilter>)
            .map { provider -> provider.id }
            .filterNot { id -> id == "all" }
        val providerId = repository.resolveProviderId(
            candidateIds,
            !includeAll,
            true
        )
            .orEmpty()
            .let { id ->
                when {
                    id.isBlank() -> null
                    // With includeAll false, "all" is accepted even though it was dropped from
                    // candidateIds. Otherwise "all" must be a listed source id like any other.
                    id == "all" && !includeAll -> "all"
                    (sourcesState.value as List<TvProviderFilter>).any { provider -> provider.id == id } -> id
                    else -> null
                }
            }
        if (providerId != null && currentId != providerId) onSelect(providerId)
        isDone.value = true
    }
}
