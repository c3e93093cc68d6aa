/*
 * Looks up an episode's external id and pairs it with a key built by joining the episode's id and
 * media type with an underscore. It returns null if the call throws, the reply is not a String, or
 * the id is blank.
 */
package app.details

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.MessageBuilder
import kotlinx.coroutines.CoroutineScope

class ResolveEpisodeKeyCoroutine(
    val episode: MediaItem,
    val repository: DetailsViewModel,
) : suspend (CoroutineScope) -> Pair<String, String>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<String, String>? {
        val key = MessageBuilder.joinKey(episode.id, episode.mediaType, "_")
        return kotlin.runCatching {
            repository.mediaRepository.fetchExternalId(episode.mediaType, episode.id)
        }.fold(
            onSuccess = { response ->
                val externalId = response as? String
                if (externalId.isNullOrBlank()) null else key to externalId
            },
            onFailure = { null },
        )
    }
}
