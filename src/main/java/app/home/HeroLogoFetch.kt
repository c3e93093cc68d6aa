/*
 * Applies a hero logo for one item after an optional delay. Any cached logo is applied first and
 * hero assets prefetched; only when nothing was cached and the item can have a fetched logo does a
 * lookup run on the view model's IO dispatcher. A found logo is cached and written into uiState
 * only if the item is still the hero at heroIndex, so a slow lookup cannot overwrite a newer
 * selection. Exceptions are logged.
 */
package app.home

import app.core.AppLogger
import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HeroLogoFetch(
    private val delayMs: Long,
    private val viewModel: HomeViewModel,
    private val logoKey: String,
    private val item: MediaItem,
    private val force: Boolean,
    private val heroIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (delayMs > 0L) {
            delay(delayMs)
        }
        val cached = viewModel.cachedLogo(logoKey)
        // Called even when cached is null, before any network work starts.
        viewModel.applyHeroLogo(item, cached)
        viewModel.prefetchHeroAssets(item)
        if (cached != null || !HomeViewModel.canFetchLogo(item) || HomeViewModel.isLogoMissing(item)) {
            return
        }
        try {
            // The lookup runs off the caller's dispatcher; a null result leaves the state as set
            // above.
            val logo = withContext(viewModel.ioDispatcher, LogoLookup(null, item, viewModel))
            if (logo != null) {
                // Only apply the logo if this item is still the shown hero.
                if (HeroSelection.isCurrentHero(
                        viewModel.uiState.value.heroCatalogItem,
                        item,
                        heroIndex,
                        viewModel.heroTracker.selectedIndex
                    )
                ) {
                    viewModel.cacheLogo(logoKey, logo)
                    // The logo goes into heroBackdrop and the loading flag is cleared in one state
                    // write.
                    viewModel.uiState.value = viewModel.uiState.value.copy(
                        heroBackdrop = logo,
                        isHeroLogoLoading = false
                    )
                    viewModel.updateHeroState(false)
                    viewModel.preloadImages(logoUrls = listOf(logo))
                }
            }
        } catch (exz: Exception) {
            AppLogger.e("HomeVM", "Hero logo fetch failed", exz)
        }
    }
}
