package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.UiActionHandler
import kotlinx.coroutines.Deferred

/**
 * Awaits a pending list and applies it to the UI when it is not empty and the
 * request is still current.
 */
internal class ShowListUpdater(
    private val loader: Deferred<List<*>>?,
    private val repo: DetailsViewModel,
    private val firstSource: Ticket,
    private val secondSource: Ticket,
    private val category: Int,
    private val mediaType: MediaType,
    private val profileId: Int,
) {
    suspend operator fun invoke() {
        var list: List<*>? = null
        // A failed loader, or no loader at all, counts as no list, so nothing gets applied.
        try {
            list = loader?.await()
        } catch (e: Throwable) {
            list = null
        }
        // Applied only when the list has items and the request still matches both sources, the
        // category and the media type.
        if (!list.isNullOrEmpty() && CacheMetadata.isCurrentWithSection(repo, firstSource, secondSource, category, mediaType)) {
            CacheMetadata.updateIfCurrent(repo, secondSource, category, mediaType, UiActionHandler(profileId, list, 2))
        }
    }
}
