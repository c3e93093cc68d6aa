/*
 * Re-resolves a playback source group that has gone dynamically expired, but only when the group,
 * channel and failure all still describe the same source and playback generation. When every guard
 * passes, it records a check and publishes a pending single-source group built from the channel.
 * It then refreshes the group through the supplied fetch and publishes the result.
 */
package app.livetv

import com.zenvaria.tv.data.repository.StorageMode

class ExpiredSourceCheck(private val group: PlaybackSourceGroup?, private val channel: EnrichedChannel?, private val failure: LiveTvSourceFailure?, private val profileId: String, private val providerIndex: Int, private val sourceName: String, private val categoryId: String, private val playbackGeneration: Long, private val onUpdate: (PlaybackSourceGroup) -> Unit, private val fetch: (EnrichedChannel, Mutex) -> EnrichedChannel?) {
    suspend fun run() {
        var c: PlaybackSourceGroup = group ?: return
        val channel = channel ?: return
        val failure = failure ?: return
        if (c.state != StreamStatus.DYNAMIC_EXPIRED) return
        if (!c.matchesOrigin(providerIndex, profileId, sourceName, categoryId) || !c.matchesChannel(channel)) return
        val source = channel.source
        if (failure.physicalId != source.physicalId()) return
        // A failure from another playback generation triggers nothing.
        if (failure.playbackGeneration != playbackGeneration) return
        CollectionUtils.recordCheck(source.physicalId())
        onUpdate(PlaybackSourceGroup(
            profileId,
            providerIndex,
            null,
            sourceName,
            sourceName,
            StorageMode.UNIFIED,
            null,
            categoryId,
            null,
            0,
            listOf(source.physicalId()),
            withUnmodifiableHeaders(channel).let { raw -> listOf(PlaybackSourceEntry(raw, PlaybackCompatibility.ELIGIBLE)) },
            StreamStatus.PENDING,
            null
        ))
        // The freshness argument works out to 60 * 5 * 60 = 18000.
        c = CollectionUtils.refreshGroup(c, channel, fetch, 60 * 5 * 60L, CurrentTimeMillisRef2)
        onUpdate(c)
        CollectionUtils.recordCheck(channel.source.physicalId())
    }
}
