package app.home

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.LogoImage
import com.zenvaria.tv.data.repository.LogoLanguageMatcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The hero logo's lookup, run by [HeroLogoFetch] on the view model's ioDispatcher: the title's logos
 * from TMDB's {type}/{id}/images (include_image_language: the content language's code, "en" and
 * "null", as findTrailerKey asks for videos), the best for the profile's content language
 * (LogoLanguageMatcher.pickBestLogo; a logo of that language but another region as fallback), as a
 * TMDB image URL. A title TMDB lists no usable logo for is marked missing
 * ([HomeViewModel.isLogoMissing]) and gives null; a failed request throws.
 * Guess: size w500 (no logo size of the app's is shown). [completion] is the decompiled lambda's
 * completion slot: callers pass null.
 */
class LogoLookup(
    @Suppress("unused") private val completion: Continuation<*>?,
    private val item: MediaItem,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        val repository = viewModel.mediaDetailsRepository
        val language = repository.contentLanguage
        val type = if (item.mediaType == MediaType.MOVIE) "movie" else "tv"
        val include = "${LogoLanguageMatcher.normalizeLanguageTag(language)},en,null"
        val images = repository.fetchWithRetry {
            repository.tmdbService.fetchImagesWithLanguage(type, item.id, repository.apiKey, include)
        }
        val logos = images.logos.orEmpty().map {
            LogoImage(it.filePath.orEmpty(), it.iso6391, it.iso31661, it.voteAverage, it.voteCount)
        }
        val best = LogoLanguageMatcher.pickBestLogo(language, true, logos)
        if (best == null) {
            HomeViewModel.missingLogoKeys.add(HomeViewModel.heroLogoKey(item))
            return null
        }
        return "https://image.tmdb.org/t/p/w500${best.filePath}"
    }
}
