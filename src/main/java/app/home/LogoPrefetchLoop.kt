/*
 * Waits an initial delay, then resolves up to catalogLimit logo or image URLs for each row,
 * pausing between rows; low-end devices use the longer waits.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.delay

class LogoPrefetchLoop(
    private val viewModel: HomeViewModel,
    private val rows: List<Category>
) {
    suspend fun run() {
        viewModel.awaitRetryDelay(if (viewModel.isLowEndDevice) 1600L else 1000L)
        rows.forEach { row ->
            val urls = row.items.take(viewModel.catalogLimit)
                .mapNotNull { it.logoUrl ?: it.imageUrl }
            if (urls.isNotEmpty()) {
                viewModel.resolveImageUrls(urls)
            }
            delay(if (viewModel.isLowEndDevice) 700L else 600L)
        }
    }
}
