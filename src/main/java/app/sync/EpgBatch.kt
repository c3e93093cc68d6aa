package app.sync

/**
 * One batch of channel ids that TvViewModel.takeEpgBatch takes from its EPG queue: the ids to fetch
 * the guide for, in order, and the queue's priority id when it leads the batch (else null).
 * The EPG worker in TvViewModel.queueEpg reads [channelIds]; an empty batch ends it.
 */
data class EpgBatch(
    val priorityId: String?,
    val channelIds: List<String>
)
