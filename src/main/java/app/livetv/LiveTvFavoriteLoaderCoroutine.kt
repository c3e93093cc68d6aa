/*
 * Publishes favorite channels keyed by id into a produceState scope. When disabled it sets an
 * empty map at once; otherwise FilterListJob runs on Dispatchers.Default, off the caller's thread.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import com.zenvaria.tv.data.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LiveTvFavoriteLoaderCoroutine(
    private val enabled: Boolean,
    private val favoriteIds: List<String>,
) {
    suspend fun run(stateFlow: ProduceStateScope<Map<String, Channel>>) {
        val value = if (!enabled) {
            emptyMap()
        } else {
            withContext(Dispatchers.Default) { FilterListJob(favoriteIds).run() }
        }
        stateFlow.value = value
    }
}
