/*
 * Fills one slot of a shared card array. Several loaders can run at once, but no more than the
 * limiter's permit count load at the same time. Each loader writes only cards[index], so loaders
 * for different indexes do not overwrite each other.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Builds the card for one title while holding a permit of [limiter].
 */
class TitleCardLoader(
    private val limiter: Semaphore,
    private val titles: List<LibraryHistoryTitle>,
    private val index: Int,
    private val cards: Array<MediaItem?>,
    private val repository: WatchSyncRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        limiter.withPermit {
            val title = titles[index]
            val cached = repository.loadMediaDetails(title)
            // Cached details give a full card. Without them, a card is still built if the progress
            // title is non-blank; otherwise the slot stays null.
            cards[index] = when {
                cached != null -> title.buildTitleProgress(cached)
                title.progress?.title.isNullOrBlank().not() -> title.buildTitleProgress(null)
                else -> null
            }
        }
    }
}
