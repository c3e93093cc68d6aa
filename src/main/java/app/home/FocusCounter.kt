/*
 * Bumps two counters keyed by (mode, id) for a focused item that is selected, accepted by the
 * current mode and tracked. It returns the version read before the bump. Otherwise it returns null
 * and nothing changes.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

private suspend fun HomeViewModel.focusCounter(
    safeFocusedId: String, 
    selectedId: String?, 
    currentMode: ChannelFilter, 
    item: MediaItem, 
    normalizedType: String
): Int? {
    if (!isSelectedItem(item, safeFocusedId, normalizedType)) return null
    val cache = computeFlags(safeFocusedId, selectedId, false)
    val accepted = cache.accepts(currentMode)
    // The version is captured before the counters are bumped
    val version = appCache.version
    if (!accepted || !appCache.cacheMaps.isTracked(currentMode, safeFocusedId)) return null
    val genKey = Pair(currentMode, safeFocusedId)
    // A key seen for the first time starts at 1 in both counts and totals.
    val gen1 = (appCache.cacheMaps.counts[genKey] ?: 0) + 1
    appCache.cacheMaps.counts[genKey] = gen1
    val gen2 = (appCache.cacheMaps.totals[genKey] ?: 0) + 1
    appCache.cacheMaps.totals[genKey] = gen2
    return version
}
