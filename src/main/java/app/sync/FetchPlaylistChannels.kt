/*
 * Forwards a playlist URL and sort mode to the repository's loadChannels, with no further logic.
 */
package app.sync

import com.zenvaria.tv.data.repository.SortMode

private suspend fun fetchPlaylistChannels(
    repository: TvViewModel,
    playlistUrl: String,
    playlist: SortMode
) {
    repository.iptvRepository.loadChannels(
        playlistUrl,
        playlist
    )
}
