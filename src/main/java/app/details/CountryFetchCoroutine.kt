package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Loads the watch providers for the default locale's country and hands a successful result
 * to [DetailsLoader.updateIfCurrent]. Waits 260 ms first when the repository reports no fresh
 * providers; a failed load is ignored.
 */
suspend fun CountryFetchCoroutine(
    viewModel: DetailsViewModel,
    type: MediaType,
    contentId: Int,
    dataLoader: AddonStreamResult,
    locale: Int,
    finishedAt: MediaType
) {
    // It only waits when providers aren't fresh; fresh data is loaded without delay.
    if (!viewModel.mediaRepository.hasFreshWatchProviders(type, contentId)) {
        delay(260)
    }
    // Any exception, including one from reading the locale, gives null and leaves the state
    // untouched.
    val matchingIds = runCatching {
        val countryCode = Locale.getDefault().country
        viewModel.mediaRepository.loadWatchProviders(type, contentId, countryCode)
    }.getOrNull()
    if (matchingIds != null) {
        // Only a non-null result gets here; locale and finishedAt are passed along with the
        // update.
        DetailsLoader.updateIfCurrent(viewModel, dataLoader, locale, finishedAt) {
            it.copy(
                streamingServices = matchingIds
            )
        }
    }
}
