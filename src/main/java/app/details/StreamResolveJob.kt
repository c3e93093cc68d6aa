package app.details

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.sync.Semaphore

/**
 * Returns [resolveStreamJobItem] when the repository accepts it as a source,
 * or null otherwise; runs while holding a permit of [resolveStreamGate].
 */
internal suspend fun resolveStreamJob(
    resolveStreamGate: Semaphore,
    resolveStreamJobItem: MediaItem,
    viewmodel: DetailsViewModel
): MediaItem? {
    // Acquired outside try, so a cancelled wait never releases a permit it did not get; finally
    // releases even when the check throws.
    resolveStreamGate.acquire()
    return try {
        resolveStreamJobItem.takeIf {
            viewmodel.kidsContentRepository.isEligibleForSource(it.mediaType, it.id, false)
        }
    } finally { resolveStreamGate.release() }
}
