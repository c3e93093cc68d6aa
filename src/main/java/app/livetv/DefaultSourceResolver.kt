/*
 * Reports the playlist that Live TV should use, but only when the screen is active and the "all"
 * category is shown. It keeps enabled, Live TV–visible playlists with a non-blank id that is not
 * excluded. It then tries three sources in order: the requested id, the repository's pick, and the
 * first enabled playlist.
 */
package app.livetv

import app.sync.ChannelSnapshot
import app.sync.TvViewModel

internal suspend fun EndOfListReporter(
    active: Boolean,
    liveTvCategoryId: String,
    catalogState: ChannelSnapshot,
    requestedPlaylistId: String?,
    playlistRepo: TvViewModel,
    onPlaylistResolved: (String) -> Unit,
) {
    if (!active) return
    if (liveTvCategoryId != "all") return
    val enabledPlaylists = catalogState.playlists.value
        .filter { it.enabled && it.showInLiveTv && it.id.isNotBlank() && it.id !in catalogState.excludedIds }
    val current = requestedPlaylistId
        ?.takeIf { it.isNotBlank() }
        ?.let { playlistId ->
            // Drop any prefix up to the first ':'.
            if (':' in playlistId) playlistId.substringAfter(':') else playlistId
        }
        ?.takeIf { enabledPlaylists.any { playlist -> playlist.id == it } }
    // Each candidate must be in the enabled list. For example, "src:42" becomes "42"; if "42" is
    // not enabled, the repository is tried next. With no enabled playlists, the callback never
    // runs.
    val resolved = current ?: playlistRepo.iptvRepository.resolveSelectableId(
        playlistIds = enabledPlaylists.map { it.id },
        includeAllProfiles = false,
        persistCandidate = true,
    )
        ?.takeIf { enabledPlaylists.any { playlist -> playlist.id == it } }
        ?: enabledPlaylists.firstOrNull()?.id
    resolved?.let(onPlaylistResolved)
}
