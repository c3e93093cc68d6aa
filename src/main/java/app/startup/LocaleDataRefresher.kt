/*
 * Pushes the locale from localeState to the media, watchlist and Trakt repositories, mapping en-US
 * to null. If gateState is true, it first waits 30 seconds.
 */
package app.startup

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.MainActivity

suspend fun MainActivity.refreshLocaleData(localeState: MutableState<String>) {
    val newLocale = localeState.value
    val lang = when (newLocale) {
        "en-US" -> null
        else -> newLocale
    }
    if (gateState.value) {
        kotlinx.coroutines.delay(30000L)
    }
    // Update content repositories with the new language
    mediaRepository.get().setContentLanguage(lang)
    watchlistRepository.get().updateLanguage(lang)
    traktRepository.get().setLanguage(lang)
}
