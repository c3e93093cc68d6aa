package app.details

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Starts one [StreamResolveJob] per item in [supervisor], waits for all of them
 * and returns the combined results.
 */
suspend fun FetchItemsCoroutine(
    supervisor: CoroutineScope, items: List<MediaItem>, decorator: fh.i_2, selectedIndex: DetailsViewModel
): List<StreamRankResult?> {
    // Every job starts before any await. Results keep the order of items, and awaitAll throws if
    // any job fails.
    return wf.o_2.N(
        items.map { item ->
            supervisor.async(block = StreamResolveJob(decorator, item, selectedIndex, null))
        }.awaitAll()
    )
}
