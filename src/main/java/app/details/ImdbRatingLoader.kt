/*
 * Loads an IMDb rating as a suspend block. invoke passes the id, type, title and view model to
 * CacheMetadata.runSuspendBlock under the name "IMDb rating" and returns its untyped result.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope

// Suspend block that loads the IMDb rating for the given title
class ImdbRatingLoader(
    private val viewModel: DetailsViewModel,
    private val mediaType: MediaType,
    private val mediaId: Int,
    private val title: String,
    @Suppress("UNUSED_PARAMETER") private val scope: CoroutineScope
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return CacheMetadata.runSuspendBlock(
            callName = "IMDb rating",
            block = SuspendCall(mediaId, null, mediaType, viewModel, title)
        )
    }
}
