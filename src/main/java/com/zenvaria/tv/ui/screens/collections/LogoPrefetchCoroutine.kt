/*
 * Prefetches logo URLs for media items into the view model's seenKeysState map, keyed as
 * mediaType_id. invoke writes cache hits first, then fetches the remaining targets concurrently
 * through ItemLogoCoroutine and writes the non-null results in a second update.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LogoPrefetchCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: CollectionsViewModel,
    private val items: List<MediaItem>
) {
    // Resolves logos for at most two items without an entry: cached ones first, the rest fetched in parallel.
    suspend operator fun invoke() {
        // Collects, in list order, the items whose key is absent from seenKeysState.
        val alreadyKnown = ArrayList<MediaItem>()
        val seenKeys = viewModel.seenKeysState.value
        for (item in items) {
            val key = "${item.mediaType}_${item.id}"
            if (!seenKeys.containsKey(key)) alreadyKnown.add(item)
        }
        // With five unseen items, only the first two are handled. Items left out, or whose fetch
        // yields nothing, stay absent and are picked again on a later call.
        val targets = alreadyKnown.take(2)
        if (targets.isEmpty()) return

        val fetched = ArrayList<Pair<String, String>>()
        for (item in targets) {
            val key = "${item.mediaType}_${item.id}"
            val logo = viewModel.mediaRepository.getCachedLogoUrl(item.mediaType, item.id)
            val entry = if (logo != null) Pair(key, logo) else null
            if (entry != null) fetched.add(entry)
        }

        val fetchedKeys = HashSet<String>()
        for (e in fetched) {
            fetchedKeys.add(e.first)
        }
        // Cache hits are written before any fetch starts, so they do not wait on slower items.
        if (fetched.isNotEmpty()) updateSeenKeys(fetched)

        val misses = ArrayList<MediaItem>()
        for (item in targets) {
            val key = "${item.mediaType}_${item.id}"
            if (!fetchedKeys.contains(key)) misses.add(item)
        }
        if (misses.isEmpty()) return

        // Fetches run in the injected scope rather than as children of the caller; awaitAll
        // suspends until every one finishes.
        val remaining = misses.map { item -> scope.async { ItemLogoCoroutine(item, viewModel)() } }
        val additions = remaining.awaitAll().filterNotNull()
        if (additions.isNotEmpty()) updateSeenKeys(additions)
    }

    private fun updateSeenKeys(additions: List<Pair<String, String>>) {
        val seenKeys = viewModel.seenKeysState
        // Later pairs replace earlier values for the same key, so {a=x} plus [(b, y)] gives {a=x,
        // b=y}, and adding (a, z) would give a=z.
        seenKeys.value = (seenKeys.value + additions).toMap()
    }
}
