package app.details

import com.zenvaria.tv.data.model.MediaType

/**
 * True while the stream request made at [requestedAtMs] for title [id] of [mediaType] is still
 * the view model's current one: its request time is still [DetailsViewModel.lastCacheKeyTime]
 * and the title on screen is unchanged. PollUntilSetCoroutine polls with it.
 *
 * The same check as StreamLoader.matchesRequest (same parameters
 * in the same order: request time, view model, media type, title id), under the name
 * PollUntilSetCoroutine calls; StreamLoader is not in the build, so its companion cannot be
 * called from here.
 */
internal fun isRequestCurrent(
    requestedAtMs: Long,
    viewModel: DetailsViewModel,
    mediaType: MediaType,
    id: Int,
): Boolean =
    requestedAtMs == viewModel.lastCacheKeyTime &&
        mediaType == viewModel.mediaType &&
        id == viewModel.currentId
