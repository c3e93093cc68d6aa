/*
 * Serves as a produceState producer that shows the given states at once and then loads channels on
 * the IO dispatcher. For a specific category that is not yet loaded, it polls the loader and
 * reloads once the category appears. reloadChannels replaces the state with a list built by
 * buildChannelList.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.IoDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private class ChannelListRefresher(
    private val states: List<Any?>,
    private val channels: ChannelSnapshot,
    private val categoryId: String,
    private val loader: CategoryLoader,
    private val includeHidden: Boolean,
    private val ignoreCache: Boolean,
    private val hiddenIds: Set<String>
) : suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(p1: ProduceStateScope<Any?>) {
        // The state is set before any loading, so the UI has something to show while the IO work
        // runs.
        p1.value = states
        reloadChannels(p1, channels, includeHidden, ignoreCache, loader, hiddenIds, states)
        // For "all", a blank id or an already loaded category, the first reload is final and no
        // polling happens.
        if (categoryId == "all" || categoryId.isBlank() || channels.loadedCategories.contains(categoryId)) {
            return
        }
        var loaded = loader.isCategoryLoaded(channels.source, categoryId)
        var attempts = 0
        // Poll every 200 ms, at most 600 times, until the category becomes available.
        while (!loaded && attempts < 600) {
            delay(200L)
            attempts++
            loaded = loader.isCategoryLoaded(channels.source, categoryId)
        }
        // 600 polls of 200 ms each allow up to 120 s. If the category never loads, the result of
        // the first reload stays in place.
        if (loaded) {
            reloadChannels(p1, channels, includeHidden, ignoreCache, loader, hiddenIds, states)
        }
    }
}

suspend fun reloadChannels(
    state: ProduceStateScope<Any?>,
    channels: ChannelSnapshot,
    includeHidden: Boolean,
    ignoreCache: Boolean,
    loader: CategoryLoader,
    hiddenIds: Set<String>,
    fallback: List<Any?>
) {
    val result: List<Any?> = withContext(
        IoDispatchers.io(),
        LoadChannelsTask(ignoreCache, channels, includeHidden, loader, hiddenIds)
    )
    val source = channels.source
    state.value = buildChannelList(
        source,
        if (result.isNotEmpty()) result else fallback,
        !includeHidden,
        channels.loadedCategories
    )
}
