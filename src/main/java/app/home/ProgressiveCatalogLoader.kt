/*
 * Loads one catalog while holding a permit from a shared semaphore, then sends the result to a
 * completions channel. The result is null if the load fails. The semaphore's permits cap how many
 * loaders run at once.
 */
package app.home

import app.core.AppLogger
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException

class ProgressiveCatalogLoader(
    private val semaphore: Semaphore,
    private val catalog: MediaItem2,
    private val completions: Channel<Category?>,
    private val loader: suspend (MediaItem2) -> Category?
) {
    suspend operator fun invoke() {
        val category = try {
            semaphore.withPermit {
                loader(catalog)
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so it is neither logged nor turned into a null result.
            throw error
        } catch (error: Exception) {
            AppLogger.log(
                "HomeVM",
                "progressive_catalog_failed id=${catalog.id} type=${error.javaClass.simpleName}",
                "warning"
            )
            null
        }
        // A failed load still sends null, so a receiver counting completions gets one per catalog.
        completions.send(category)
    }
}
