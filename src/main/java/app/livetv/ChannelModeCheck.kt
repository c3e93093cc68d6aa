/*
 * Returns true when a provider's stored playlists are cached in the mode each one needs: RAW for
 * stremio_tv playlists and the given mode for all others. A missing playlist pair or any thrown
 * exception gives false.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.resolvePlaylistType

/** Checks whether the provider's cached playlists are stored in the mode they need. */
class ChannelModeCheck(
    private val viewModel: LiveTvViewModel,
    private val config: PlaylistConfig,
    private val providerKey: String?,
    private val mode: StorageMode,
) {
    suspend fun check(): Boolean {
        val repository = viewModel.repository
        return runCatching {
            val (effective, stored) = repository.loadPlaylistPair(config, providerKey) ?: return@runCatching false
            // Stremio TV playlists are always expected in raw mode.
            if (effective == "__all__") {
                // With "__all__", one matching playlist is enough, so an empty stored list gives
                // false.
                stored.any { playlist ->
                    val wanted =
                        if (resolvePlaylistType(playlist) == "stremio_tv") StorageMode.RAW else mode
                    repository.cache().get(playlist.id)?.mode == wanted
                }
            } else {
                // Here every playlist must match, so an empty stored list gives true, and a
                // playlist with no cache entry fails the check.
                stored.all { playlist ->
                    val wanted =
                        if (resolvePlaylistType(playlist) == "stremio_tv") StorageMode.RAW else mode
                    repository.cache().get(playlist.id)?.mode == wanted
                }
            }
        }.getOrDefault(false)
    }
}
