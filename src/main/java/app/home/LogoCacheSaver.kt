/*
 * Persists the logo cache only when logoCacheDirty is set. It copies the cache under cacheLock,
 * serializes it to JSON and stores it beside a language key; errors are only logged.
 */
package app.home

import app.core.AppLogger
import org.json.JSONObject

/**
 * Coroutine that saves logo cache after 2s delay.
 */
private class LogoCacheSaver(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(2000L)
        if (viewModel.logoCacheDirty) {
            try {
                // Copying under cacheLock lets serialization run on a snapshot without holding the
                // lock.
                val cacheCopy = synchronized(viewModel.cacheLock) {
                    LinkedHashMap(viewModel.logoCache)
                }
                val cacheJson = JSONObject(cacheCopy).toString()
                // The language key is the normalized current language with "+r2" appended; apply()
                // writes asynchronously.
                viewModel.prefs.edit()
                    .putString("language_key", "${normalizeLanguageTag(viewModel.contentRepository.currentLanguage())}+r2")
                    .putString("urls", cacheJson)
                    .apply()
            } catch (e: Exception) {
                AppLogger.error("HomeVM", "save logo cache failed", e)
            }
        }
    }
}
