/*
 * Delegates to the companion's fetchExternalIds, passing the view model and media identifiers
 * straight through and returning its provider.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType

internal suspend fun resolveSourceCoroutine(
    viewModel: DetailsViewModel,
    mediaType: MediaType,
    mediaId: Int
): ExternalIdsProvider = DetailsViewModel.Companion.fetchExternalIds(
    mediaType = mediaType,
    mediaId = mediaId,
    viewModel = viewModel
)
