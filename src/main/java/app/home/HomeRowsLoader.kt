/*
 * Picks the home catalogs for one profile, fetches and stores their rows, and returns the catalog
 * list it used.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.MediaDetailsRepository

class HomeRowsLoader(
    private val homeRepository: HomeViewModel2,
    private val profileId: String
) {
    suspend fun run(): List<MediaItem2> {
        // A failed config load counts as empty. Removed legacy ids are dropped from both lists, so
        // the defaults apply only when nothing remains.
        val catalogs = runCatching { homeRepository.contentRepository2.getCatalogConfigs() }
            .getOrDefault(emptyList())
            .filter { it.id !in MediaDetailsRepository.getRemovedLegacyHomeCatalogIds() }
            .ifEmpty { homeRepository.mediaDetailsRepository.getDefaultCatalogConfigs().filter { it.id !in MediaDetailsRepository.getRemovedLegacyHomeCatalogIds() } }
        homeRepository.fetchAndStoreRows(catalogs, profileId)
        return catalogs
    }
}
