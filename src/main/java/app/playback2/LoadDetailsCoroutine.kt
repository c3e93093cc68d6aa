/*
 * Runs a SettingsValueJob as the block of withContext on Dispatchers.Default, giving it the view
 * model's analytics2 object, a type string, the media id and the optional season and episode.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import app.sync2.SettingsValueJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDetailsCoroutine(
    private val repository: PlayerViewModel,
    private val mediaType: MediaType,
    private val mediaId: Int,
    private val season: Int?,
    private val episode: Int?,
) {
    suspend operator fun invoke() {
        val repo = repository.analytics2
        // Every media type other than MOVIE is sent as "tv".
        val type = if (mediaType === MediaType.MOVIE) "movie" else "tv"
        withContext(Dispatchers.Default, SettingsValueJob(repo, type, mediaId, season, episode))
    }
}
