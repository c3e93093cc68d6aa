/*
 * Calls refreshWatchdog for the source key on the IO dispatcher. It does so only when auto-retry
 * is on, the key is non-null with a source present, the feature is enabled and the offset is zero
 * or more.
 */
package app.home

import com.zenvaria.tv.data.api.InAppYouTubeExtractor

import kotlinx.coroutines.withContext
suspend fun ScheduleSourceRetrySuspend(
    autoRetry: Boolean,
    sourceKey: String?,
    hasSource: Boolean,
    isEnabled: Boolean,
    sourceOffset: Int,
    api: InAppYouTubeExtractor
) {
    if (!autoRetry) return
    if (sourceKey == null || !hasSource) return
    if (!isEnabled || sourceOffset < 0) return

    withContext(kotlinx.coroutines.Dispatchers.IO) {
        api.refreshWatchdog(sourceKey)
    }
}
