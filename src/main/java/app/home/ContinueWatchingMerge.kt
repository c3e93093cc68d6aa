/*
 * Merges cached continue-watching items into the home screen's "continue_watching" category, but
 * only while the load revision and the active profile still match the request. Each current item
 * takes cached values for fields it lacks, and row items whose key is cached are swapped for the
 * merged version. The merged rows are cached in the content repository, stored on the view model,
 * written to uiState and then published.
 */
package app.home

import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.continueWatchingKey
import media.ResolutionQuality

internal fun HomeViewModel.continueWatchingMerge(
    key: Long,
    requestedProfileId: String,
    cachedByKey: Map<String, ContinueWatchingItem>
) {
    // Ignore results that belong to an older load.
    val currentRevision = synchronized(artworkLoader) { artworkLoader.runtimeEpoch }
    // The epoch is read while holding the artworkLoader lock, and any mismatch with key drops the
    // whole merge.
    if (currentRevision != key) return
    // A blank profile id stands for the default profile.
    val currentProfileId = settingsRepository.activeProfileId()
        .takeUnless { it.isBlank() }
        ?: "default"
    val normalizedProfileId = requestedProfileId
        .takeUnless { it.isBlank() }
        ?: "default"
    // For example, a blank requested id and a blank active id both become "default" and pass,
    // while a blank request against "kids" stops here.
    if (normalizedProfileId != currentProfileId) return

    val baseItems = continueWatchingItems
    // When no current item has a cached copy, nothing is changed.
    if (baseItems.none { item -> cachedByKey.containsKey(continueWatchingKey(item)) }) return

    // Fill in missing details of each item from its cached copy.
    val hydratedItems = baseItems.map { item ->
        val cached = cachedByKey[continueWatchingKey(item)]
        if (cached == null) {
            item
        } else {
            // Cached values win when non-null, non-blank or, for score and popularity, above zero,
            // so a cached score of 0 with an item score of 7 keeps 7.
            item.copy(
                quality = ResolutionQuality.normalize(cached.quality).ifBlank {
                    ResolutionQuality.normalize(item.quality)
                },
                poster = cached.poster ?: item.poster,
                backdrop = cached.backdrop ?: item.backdrop,
                plot = cached.plot ?: item.plot,
                tagline = cached.tagline.ifBlank { item.tagline },
                contentRating = cached.contentRating.ifBlank { item.contentRating },
                release = cached.release.ifBlank { item.release },
                type = cached.type.ifBlank { item.type },
                synopsis = cached.synopsis.ifBlank { item.synopsis },
                genre = maxOf(cached.genre, item.genre),
                logo = cached.logo ?: item.logo,
                score = cached.score.takeIf { it > 0 } ?: item.score,
                popularity = cached.popularity.takeIf { it > 0 } ?: item.popularity
            )
        }
    }

    val snapshot = uiState.value
    val updatedCategories = snapshot.categories.toMutableList()
    val catalogIndex = updatedCategories.indexOfFirst { category -> category.id == "continue_watching" }
    // Without that category the merge stops before any view model field is updated.
    if (catalogIndex < 0) return

    val currentCatalog = updatedCategories[catalogIndex]
    val hydratedById = hydratedItems.associateBy { item -> continueWatchingKey(item) }
    val updatedItems = currentCatalog.items
        .map { item ->
            val itemKey = mediaItemKey(item)
            val continueWatchingItem = hydratedById[itemKey]
            // An item is replaced only when its key has both a merged item and a cached copy; all
            // others stay as they were.
            if (continueWatchingItem != null && cachedByKey.containsKey(itemKey)) {
                // The watched flag comes from the row item, not from the cached data.
                continueWatchingItem.toMediaItem().copy(isWatched = item.isWatched)
            } else {
                item
            }
        }
    // Every row item is cached, including the ones left unchanged.
    updatedItems.forEach(contentRepository::cacheMediaItem)
    updatedCategories[catalogIndex] = currentCatalog.copy(items = updatedItems)

    continueWatchingItems = hydratedItems
    rows = updatedItems
    // This copies the latest uiState value, so only categories comes from the earlier snapshot.
    uiState.value = uiState.value.copy(categories = updatedCategories)
    // The requested id is passed as given, not in its normalized form.
    publishCategories(requestedProfileId, hydratedItems)
}
