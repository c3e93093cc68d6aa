/*
 * Loads the category tree for the quick-zap screen and publishes each step into stateSink. When
 * useRemote is false it publishes an idle, empty state and stops. Otherwise it loads indexed
 * sources on the IO dispatcher, shows the cached tree while loading, and retrieves with retries.
 * Any fresh tree is written back to the cache before the final state is published and timing and
 * counts are reported.
 */
package app.livetv

import android.os.SystemClock
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.withContext

class QuickZapLoader(
    private val useRemote: Boolean,
    private val cache: KeyedSessionCache,
    private val categoryKey: String,
    private val startedAt: Long,
    private val provider: LiveTvWindowControllerInput,
    private val query: String,
    private val repo: StorageMode,
    private val settings: LiveTvOverlayState,
) {
    suspend operator fun invoke(stateSink: q0.g1_2<LiveTvCategoryTreeLoadState>) {
        val openedAt = SystemClock.elapsedRealtime()
        if (!useRemote) {
            stateSink.value = LiveTvCategoryTreeLoadState(tree = null, isLoading = false, errored = false)
            return
        }
        val path = withContext(LiveTvDispatchers.liveTvIoDispatcher) {
            loadIndexedSources(provider = provider, cacheKey = query)
        }
        // The cached tree is published with isLoading true so the screen has content while
        // retrieval runs.
        val cached = cache.getByKey(categoryKey)
        stateSink.value = LiveTvCategoryTreeLoadState(tree = cached, isLoading = true, errored = false)
        val retrieved = withContext(LiveTvDispatchers.liveTvIoDispatcher) {
            retryWithBackoff(
                cached = cached,
                provider = provider,
                query = query,
                repo = repo,
                settings = settings,
            )
        }
        // Only a non-null tree replaces the cache entry; an empty result leaves the old entry in
        // place.
        retrieved.tree?.let { fresh ->
            synchronized(cache) {
                cache.store.put(categoryKey, fresh)
            }
        }
        stateSink.value = LiveTvCategoryTreeLoadState(
            tree = retrieved.tree,
            isLoading = false,
            errored = retrieved.exhausted && retrieved.tree == null,
        )
        val tree = retrieved.tree
        // Sums the root items and the three sections: 3 root items with sections of 2, 4 and 1
        // give a count of 10.
        val count = if (tree != null) {
            tree.rootItems.size + tree.primarySection.items.size +
                tree.secondarySection.items.size + tree.tertiarySection.items.size
        } else {
            0
        }
        // entry_ms subtracts startedAt from elapsedRealtime, so startedAt must come from that same
        // clock.
        EventThrottle.reportThrottled(
            openedAt,
            "quickzap_categories_ready",
            "path=$path count=$count attempts=${retrieved.attempts} exhausted=${retrieved.exhausted} entry_ms=${SystemClock.elapsedRealtime() - startedAt}",
        )
    }
}
