/*
 * Wipes cached data in one pass: it syncs the device mode, empties memory and disk caches, clears
 * the context's cache directories, then resets several repositories held by the view model. Each
 * cache and repository step has its own runCatching, and getOrNull drops its failure, so one
 * failing step does not stop the later ones. Only an exception outside those wrappers, such as
 * from syncDeviceMode or clearDirectory, ends the run early.
 */
package app.settings

import app.core.ArtCacheManager
import app.core.DeviceModeUtils
import app.di.ComponentProvider
import kotlinx.coroutines.CoroutineScope

class ClearCacheCoroutine(private val viewModel: SettingsViewModel) {
    /**
     * The outer runCatching turns such an exception into Result.failure, and map replaces the
     * success value with Unit.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> =
            runCatching {
                        val context = viewModel.context
                        DeviceModeUtils.syncDeviceMode(context)
                        runCatching {
                                    ComponentProvider.get(context).component()?.clear()
                                }
                                .getOrNull()

                        runCatching {
                                    ComponentProvider.get(context).cacheFlow.value?.evictAll()
                                }
                                .getOrNull()

                        runCatching {
                                    ArtCacheManager.tertiary.getDiskCache(context).evictAll()
                                }
                                .getOrNull()

                        viewModel.clearDirectory(context.cacheDir)
                        viewModel.clearDirectory(context.codeCacheDir)
                        // externalCacheDirs may be null, so orEmpty turns it into an empty array
                        // and the loop does nothing.
                        context.externalCacheDirs.orEmpty().forEach { dir -> viewModel.clearDirectory(dir) }

                        runCatching { viewModel.iptvRepository.clearCache() }.getOrNull()
                        runCatching { viewModel.traktRepository.reset(null) }.getOrNull()
                        runCatching { viewModel.watchHistoryRepository.clear() }.getOrNull()
                        runCatching { viewModel.watchlistRepository.clear() }.getOrNull()
                        runCatching { viewModel.streamRepository.clearSources(emptyList()) }.getOrNull()

                        // The preference pull and status read run only when an access token exists
                        // and starts with this prefix; a null token skips them.
                        if (viewModel.authRepository.getAccessToken()?.startsWith("primehub:") == true) {
                            runCatching { viewModel.cloudSyncRepository.pullPreferences() }.getOrNull()
                            runCatching { viewModel.cloudSyncRepository.getSyncStatus() }.getOrNull()
                        }
                    }
                    .map { Unit }
}
