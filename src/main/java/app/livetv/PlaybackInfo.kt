/*
 * Holds a snapshot of one channel's playback sources loaded for a profile, source index and
 * category, together with its stream state and expiry. The eligible channels are computed once at
 * construction. copyWithState builds a new snapshot with only the state changed, which also
 * recomputes that list.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaybackSourceLinks
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.StremioLiveStreamRef

class PlaybackSourceGroup(
    val profileId: String,
    val sourceIndex: Int,
    val sourceLabel: String,
    val categoryId: String,
    val providerId: String,
    val providerKind: StorageMode,
    val channelIdentityKey: String,
    val gridLoadKey: String,
    val announcedSourceCount: Int?,
    val loadedSourceCount: Int,
    val announcedStremioSources: List<StremioLiveStreamRef>,
    val sources: List<PlaybackSourceEntry>,
    @JvmField val state: StreamStatus,
    val expiresAtMillis: Long?
) {
    /**
     * An expired dynamic group exposes no channels, whatever its entries say; otherwise only
     * ELIGIBLE entries are kept, in source order. The list is never recomputed, so state changes
     * must go through copyWithState.
     */
    @JvmField val eligibleSources: List<EnrichedChannel> = java.util.Collections.unmodifiableList(
        if (state == StreamStatus.DYNAMIC_EXPIRED) emptyList()
        else sources
            .filter { it.compatibility == PlaybackCompatibility.ELIGIBLE }
            .map { it.channel }
    )

    fun isComplete(): Boolean = state == StreamStatus.COMPLETE

    fun matchesChannel(channel: EnrichedChannel): Boolean {
        val link = PlaybackSourceLinks.parseSourceLink(channel.source.streamUrl) ?: return false
        // The identity is sourceId|type|itemId; ids s1, type live and item 42 give s1|live|42. A
        // URL that does not parse as a source link never matches.
        val identity = "${link.sourceId}|${link.type}|${link.itemId}"
        return channelIdentityKey == identity
    }

    /**
     * originCategoryId is compared with gridLoadKey, not categoryId. A null categoryId never
     * matches, because the stored one is non-null.
     */
    fun matchesOrigin(sourceIndex: Int, profileId: String, categoryId: String?, originCategoryId: String): Boolean =
        this.profileId == profileId &&
            this.sourceIndex == sourceIndex &&
            this.categoryId == categoryId &&
            this.gridLoadKey == originCategoryId

    fun copyWithState(state: StreamStatus): PlaybackSourceGroup =
        PlaybackSourceGroup(
            profileId = profileId,
            sourceIndex = sourceIndex,
            sourceLabel = sourceLabel,
            categoryId = categoryId,
            providerId = providerId,
            providerKind = providerKind,
            channelIdentityKey = channelIdentityKey,
            gridLoadKey = gridLoadKey,
            announcedSourceCount = announcedSourceCount,
            loadedSourceCount = loadedSourceCount,
            announcedStremioSources = announcedStremioSources,
            sources = sources,
            state = state,
            expiresAtMillis = expiresAtMillis
        )

    override fun toString(): String =
        "PlaybackSourceGroupSnapshot(state=$state, announced=$announcedSourceCount, loaded=$loadedSourceCount, eligible=${eligibleSources.size})"
}
