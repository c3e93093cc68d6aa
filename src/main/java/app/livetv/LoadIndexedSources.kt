package app.livetv

import kotlinx.coroutines.CoroutineScope

// Coroutine block that looks up indexed sources, wrapped under the "indexed" label.
internal fun loadIndexedSources(
            playbackSourceResolver: PlaybackSourceResolver,
            playlistId: String
        ): suspend CoroutineScope.() -> Result<List<PlaybackSourceCandidate>>? = {
            runCatchingSuspend("indexed") {
                playbackSourceResolver.find(
                    playlistId = playlistId
                )
            }
        }
