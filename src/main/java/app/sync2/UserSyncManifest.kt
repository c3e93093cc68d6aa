package app.sync2

import xf.f_2

/**
 * The loader treats a contract below 2 as profiles being unavailable and stores nothing.
 */
internal data class UserSyncManifest(
    val contract: Int,
    val profileId: String,
    val domains: f_2,
    val profiles: List<*>,
    val eventsHighWatermark: Long,
    val eventsOldestAvailableId: Long,
    val mutationBatchSize: Int
)
