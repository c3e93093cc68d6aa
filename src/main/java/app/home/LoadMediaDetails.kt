/*
 * Loads the detail view for one media item. The full details and a detail line are fetched
 * concurrently in the given scope, then merged into a MediaDetailsUiModel wrapped in Loaded.
 * Without details the result is Failed, built with true when the error's cause chain holds a
 * network exception and otherwise with the negation of the view model's online check.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads the full details of [item] and a detail line in parallel and maps them
 * to [Loaded], or to [Failed] when the details could not be loaded.
 */
internal class LoadMediaDetails(
    val item: MediaItem,
    val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        // Both fetches start before either is awaited, so they run at the same time.
        val detailsDeferred = scope.async { viewModel.fetchItemDetails(item) }
        val detailLineDeferred = scope.async { viewModel.fetchDetailLine(item) }
        val result = detailsDeferred.await()
        val detailLine = detailLineDeferred.await()
        val details = result.getOrNull()
        // A null here covers both a failed fetch and a successful fetch with no value.
        if (details == null) {
            // Walk the cause chain (at most 8 levels) looking for a network failure.
            var error = result.exceptionOrNull()
            var depth = 0
            // The cap of 8 bounds the walk even for long or looping cause chains. For example, an
            // exception wrapping a ConnectException fails the test at depth 0 and matches at depth
            // 1.
            while (error != null && depth < 8) {
                if (error is UnknownHostException ||
                    error is ConnectException ||
                    error is NoRouteToHostException ||
                    error is InterruptedIOException
                ) {
                    return Failed(true)
                }
                val cause = error.cause
                // A cause pointing to itself ends the walk.
                error = if (cause === error) null else cause
                depth++
            }
            return Failed(!viewModel.isOnline())
        }
        var overview = viewModel.normalizeText(details.overview)
        // When the normalized overview is blank, the title picker chooses from the item's own
        // overview and the details' description.
        if (overview.isBlank()) {
            overview = viewModel.pickBestTitle(item, item.overview, details.description)
        }
        val subtitle = viewModel.normalizeText(details.subtitle)
        val uiModel = MediaDetailsUiModel(
            details.year,
            details.rating,
            details.genres,
            details.runtime,
            details.certification,
            details.duration,
            overview,
            detailLine,
            true,
            subtitle,
        )
        return Loaded(uiModel)
    }
}
