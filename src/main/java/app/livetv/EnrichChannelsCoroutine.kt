package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.ChannelAliasRow
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.toOverlayToken

/**
 * Coroutine enriching channels with provider-specific variants via the IPTV repository.
 */
private class EnrichChannelsCoroutine(
    private val owner: LiveTvCache,
    private val config: PlaylistConfig,
    private val profileId: String?,
    private val mode: StorageMode,
    private val channelIds: List<String>,
) : suspend () -> Map<String, List<Channel>> {
    override suspend fun invoke(): Map<String, List<Channel>> {
        // For every channel with more than one alias in the channel index, build one
        // row per alias. A missing index or any failure yields no variants.
        val aliasVariants: Map<String, List<ChannelAliasRow>> = runCatching {
            val index = owner.iptvRepository.loadChannelIndex(config, profileId) ?: return@runCatching emptyMap()
            channelIds.mapNotNull { channelId ->
                val entry = index.findEntry(channelId) ?: return@mapNotNull null
                // One alias gives no alternative, so only channels with two or more aliases get
                // variant rows.
                if (entry.aliases.size <= 1) return@mapNotNull null
                channelId to index.buildChannelRows(entry)
            }.toMap()
        }.getOrElse { emptyMap() }

        // When no channel qualified, the id lookup is skipped entirely.
        if (aliasVariants.isEmpty()) return emptyMap()

        // Resolve every alias id to its current channel in one lookup; rows whose
        // channel is missing are skipped.
        val allAliasIds = aliasVariants.values
            .flatMap { rows -> rows.map { row -> row.channelId } }
            .distinct()
        // Unlike the index load above, a failure here is not caught and reaches the caller.
        val aliasChannels = owner.iptvRepository.getChannelsByIds(allAliasIds)
            .associateBy { it.id }

        // Keys are kept even when none of their rows resolve, so such a channel maps to an empty
        // list.
        return aliasVariants.mapValues { (_, rows) ->
            rows.mapNotNull { row ->
                aliasChannels[row.channelId]?.let {
                    // Row values win; a blank display name, a null quality label or a null overlay
                    // token falls back to the matched channel's own field.
                    it.copy(
                        name = row.displayName.ifBlank { aliasChannels[row.channelId]?.name ?: "" },
                        logoUrl = row.qualityLabel ?: aliasChannels[row.channelId]?.logoUrl,
                        genre = row.normalizedGroupKey.toOverlayToken() ?: aliasChannels[row.channelId]?.genre,
                    )
                }
            }
        }
    }
}
