/*
 * Runs one prefetch step as a suspend function over a CoroutineScope, using values fixed at
 * construction. The call on pending always comes before the prefetch. For TV media only, a
 * completion check on the same target, position and targetType then runs after prefetch returns.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.PrefetchCallback
import kotlinx.coroutines.CoroutineScope

class PrefetchCoroutine(
    private val requestId: Int,
    private val position: Int,
    private val mediaType: MediaType,
    private val targetType: MediaType,
    private val target: PrefetchTarget,
    private val viewModel: DetailsViewModel,
    private val pending: wg.e0_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait for the pending work before prefetching.
        pending.B()
        val callback = PrefetchCallback(mediaType, viewModel, requestId, 1)
        DetailsPrefetch.prefetch(viewModel, target, position, targetType, callback)
        // For any other media type, onPrefetchComplete is never called from here, even when the
        // check would pass.
        if (mediaType == MediaType.TV && DetailsPrefetch.isComplete(viewModel, target, position, targetType)) {
            DetailsViewModel.onPrefetchComplete(viewModel)
        }
    }
}
