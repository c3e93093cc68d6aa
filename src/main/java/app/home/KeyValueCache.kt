/*
 * Reports whether the language load succeeded and saves a copy of the local cache to the content
 * repository. If that copy is not empty, it runs ObserveSettingCoroutine on the main dispatcher,
 * then preloads images after a delay.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class KeyValueCache(
    private val scope: CoroutineScope,
    private val cache: HomeViewModel
) {
    suspend fun run() {
        // A failed load is recorded as "not loaded" instead of aborting the refresh.
        val json = runCatching {
            cache.loadLanguage() as String
        }
        HomeViewModel.onLanguageLoaded(cache, json.isSuccess)

        val user = cache.copyLocalCache()
        cache.contentRepository.saveCache(user)
        if (user.isEmpty()) return

        withContext(Dispatchers.Main, ObserveSettingCoroutine(cache, user))

        // Low-end devices wait 1800 ms and take at most 8 artwork entries; other devices wait 1200
        // ms and take 12.
        val preloadDelayMs = if (cache.isLowEndDevice) 1800L else 1200L
        delay(preloadDelayMs)
        // The values are copied under cacheLock so the preload reads a stable list.
        val artworkUrls = synchronized(cache.cacheLock) {
            cache.artworkCache.values.toList()
        }
        val heroCap = if (cache.isLowEndDevice) 8 else 12
        val cardCap = if (cache.isLowEndDevice) 4 else 6
        cache.preloadImages(
            heroCount = cache.pageSize,
            heroLimit = cache.heroLimit,
            cardLimit = cardCap,
            itemsToPreload = artworkUrls.take(heroCap)
        )
    }
}
