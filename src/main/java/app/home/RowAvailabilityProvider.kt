/*
 * Answers, for a row captured earlier, a question chosen by mode, but only while that row is still
 * current. Mode 0 returns whether any detail, logo, rating or trailer flag is set. Any other mode
 * returns hero candidates or an empty map.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

class RowAvailabilityProvider(
    private val homeRepository: HomeViewModel2,
    private val row: MediaItem,
    private val rowKey: String,
    private val ownerKey: String,
    private val sourceKey: String,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // The row is current only if it is still focused, its cache key is unchanged and
                // the same profile is active.
                val stillActive = homeRepository.uiState.value.focusedItem.isSameItem(row) &&
                    homeRepository.buildCacheKey(row) == rowKey &&
                    homeRepository.settingsRepository.getActiveProfileId() == ownerKey
                // A stale row gives false, and overview text is not counted.
                if (!stillActive) false
                else homeRepository.computeFlags(rowKey, sourceKey, includeOverview = false).let { it.details || it.logo || it.rating || it.trailer }
            }
            else -> {
                val stillActive = homeRepository.uiState.value.focusedItem.isSameItem(row) &&
                    homeRepository.buildCacheKey(row) == rowKey &&
                    homeRepository.settingsRepository.getActiveProfileId() == ownerKey
                if (stillActive) {
                    homeRepository.selectHeroCandidates(rowKey, sourceKey)
                } else {
                    // A stale row gets no candidates rather than ones for an item no longer in
                    // focus.
                    emptyMap()
                }
            }
        }
    }
}
