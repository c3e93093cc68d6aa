/*
 * Saves a query's category list to the cache for a user, adding back previously cached categories
 * whose ids are still pending so they are not dropped. It does nothing unless the query still
 * equals the repository's current rows key. Pending ids are read under repo.lock2, and any thrown
 * error is swallowed.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2
import kotlin.jvm.internal.Ref

class PlaylistSyncJob(
    private val query: String,
    private val repo: HomeViewModel2,
    private val cachedList: Ref.ObjectRef<List<Category>>,
    private val userId: String,
    private val items: List<MediaItem2>,
) {
    fun run() {
        try {
            // A stale query must not overwrite the cache for the current rows.
            if (query != repo.currentRowsKey) return
            val pendingIdSet = synchronized(repo.lock2) {
                buildSet {
                    for (p in repo.pendingItems) add(p.getItemKey())
                    repo.hiddenId?.let { add(it) }
                }
            }
            // With no pending ids there is nothing to restore, so the list is saved unchanged.
            if (pendingIdSet.isEmpty()) {
                repo.saveCategoryCache(cachedList.value, query, userId); return
            }
            // Only categories that have items and no pending item count as already present.
            val cachedById = cachedList.value.filter {
                it.getItems().isNotEmpty() && it.getItems().none { item -> item.isPending() }
            }.associateBy { it.getId() }
            val eligibleKeys = items.filter { HomeViewModel2.Companion.isEligibleForResume(it) }
                .mapTo(mutableSetOf()) { it.getItemKey() }
            val previousCategories = repo.loadCachedCategories(query, userId)?.categories ?: emptyList()
            // Previously cached categories for pending ids that the current list lacks
            val restored = previousCategories
                .filter {
                    // A hidden id comes back only when it matches the key of an item eligible for
                    // resume.
                    it.getId() in pendingIdSet && it.getId() !in cachedById &&
                    (it.getId() !in repo.hiddenIds || it.getId() in eligibleKeys)
                }
            val merged = if (restored.isNotEmpty()) HomeViewModel2.buildCategories(cachedList.value + restored, items) else cachedList.value
            repo.saveCategoryCache(merged, query, userId)
        } catch (e: Throwable) {
        }
    }
}
