/*
 * Loads the priority catalogs concurrently and waits for them all, then loads the rest one at a
 * time with a pause after each.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplitCatalogsJob(
    private val catalogs: List<MediaItem2>,
    private val priorityIds: Set<String>,
    private val viewModel: HomeViewModel,
    private val orderedCatalogs: List<MediaItem2>
) {
    suspend operator fun invoke() {
        val (priority, remaining) = catalogs.partition { it.id in priorityIds }
        // coroutineScope returns only after every launched priority load ends, so no remaining
        // catalog starts early.
        coroutineScope {
            priority.forEach { catalog ->
                launch { viewModel.loadCatalog(catalog, orderedCatalogs) }
            }
        }
        // The remaining catalogs load one after another with a pause after each.
        for (catalog in remaining) {
            viewModel.loadCatalog(catalog, orderedCatalogs)
            // The wait is 450 ms on low-end devices and 180 ms otherwise, and it also follows the
            // last catalog.
            delay(if (viewModel.isLowEndDevice) 450L else 180L)
        }
    }
}
