/*
 * Asks the extractor to prefetch one category and discards any exception, so a failed prefetch
 * never reaches the caller.
 */
package app.home

import com.zenvaria.tv.data.api.InAppYouTubeExtractor
import kotlinx.coroutines.CoroutineScope

class ApiCallJob(
    private val api: InAppYouTubeExtractor,
    private val categoryId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            api.prefetch(categoryId)
        } catch (error: Exception) {
            // Failures are ignored.
        }
    }
}
