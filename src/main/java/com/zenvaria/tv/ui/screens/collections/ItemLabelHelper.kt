package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves display titles and provider logos for collection items.
 */
class ItemLabelHelper(
    val viewModel: CollectionsViewModel,
) {
    
    /**
     * Get item title from cache or fallback
     */
    fun getItemLabel(item: MediaItem): String {
        // The cache key is "<mediaType>_<id>". A cached title wins; otherwise the repository's
        // fallback title for the same type and id is used.
        return viewModel.seenKeysState.value[
            "${item.mediaType}_${item.id}"
        ] ?: viewModel.mediaRepository.fallbackTitle(item.mediaType, item.id)
    }
    
    /**
     * Loads details for the item depending on its media type
     */
    suspend fun enqueueUntilEntry(item: MediaItem): MediaItem = when (item.mediaType) {
        // Movies go through loadDetailsWithDefaults with 2; every other media type uses
        // loadWithDefaults with 6.
        MediaType.MOVIE -> viewModel.mediaRepository.getMovieDetails(item.id)
        else -> viewModel.mediaRepository.loadWithDefaults(item.id)
    }
    
    /**
     * Fetches the item's title and, if it is not blank, applies it on the main thread
     */
    suspend fun fetchTitleAsync(item: MediaItem): String? {
        // A blank title counts as missing. It returns null without touching the collection entry.
        val displayTitle = viewModel.mediaRepository.fetchTitleAsync(
            item.mediaType,
            item.id,
        )?.takeUnless { it.isBlank() } ?: return null
        
        // The entry is updated on the main dispatcher. immediate skips the redispatch when the
        // caller is already on main.
        withContext(Dispatchers.Main.immediate) {
            viewModel.ensureCollectionEntry(item, displayTitle)
        }
        return displayTitle
    }
    
    /**
     * Returns the first non-blank provider logo for the device's country, or null
     */
    suspend fun fetchCountryTitle(item: MediaItem): String? {
        // Providers are looked up for the default locale's country.
        val isoCode = Locale.getDefault().country
        val providers = viewModel.mediaRepository.loadWatchProviders(
            item.mediaType,
            item.id,
            isoCode,
        ) ?: return null
        
        // Only the first service is checked. If its logo is blank, the result is null even when a
        // later service has a logo.
        return providers.services?.firstOrNull()?.logoUrl
            ?.takeIf { it.isNotBlank() }
    }

    /** ItemFetchCoroutine's name for [enqueueUntilEntry]: the item's full details (its artwork with them). */
    suspend fun loadArtwork(item: MediaItem): MediaItem = enqueueUntilEntry(item)
}
