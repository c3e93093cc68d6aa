package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The hero logo's lookup, run by [HeroLogoFetch] on the view model's ioDispatcher: the title's logo
 * URL for the profile's content language as the collections' hero finds it
 * (MediaDetailsRepository.fetchTitleAsync: TMDB's {type}/{id}/images, LogoLanguageMatcher.pickBestLogo).
 * A title TMDB lists no usable logo for is marked missing ([HomeViewModel.isLogoMissing]) and gives
 * null; a failed request throws. [completion] is the decompiled lambda's completion slot: callers
 * pass null.
 */
class LogoLookup(
    @Suppress("unused") private val completion: Continuation<*>?,
    private val item: MediaItem,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        val repository = viewModel.mediaDetailsRepository
        val best = repository.fetchWithRetry { repository.fetchTitleAsync(item.mediaType, item.id) }
        if (best == null) HomeViewModel.missingLogoKeys.add(HomeViewModel.heroLogoKey(item))
        return best
    }
}
