/*
 * Builds a bounded window of channels for the live TV list and pairs it with enrichment data and a
 * cache key. When filtering is on, the input is narrowed to one provider by id prefix. If nothing
 * matches, it fetches streams for the raw source id, and failing that uses the first enabled
 * catalog provider that owns a channel, or else the whole list. A preferred channel that is
 * missing is fetched and prepended, and the list is cut to the memory budget's limit. A key built
 * from the window is then checked against the view model's pending result before enrichment, row
 * metadata and filter options are built through KeywordSets.
 */
package app.livetv

import app.sync.ChannelSnapshot
import app.sync.TvViewModel
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import enrichment.hasResolvedInsights
import kotlinx.coroutines.withContext

internal class ChannelListLoader6(
    private val filterEnabled: Boolean,
    private val channels: List<Channel>,
    private val sourcePrefix: String?,
    private val provider: ChannelSnapshot,
    private val preferredChannelName: String?,
    private val trackLimits: LiveTvMemoryBudget,
    private val requestedAt: Long,
    private val config: TvViewModel,
    private val groupName: String?,
    private val includedIds: Set<String>,
    private val excludedIds: Set<String>,
    private val tags: Set<String>,
    private val useFallback: Boolean,
    private val dataSource: LiveTvCache,
    private val extraIds: Set<String>
) {
    suspend operator fun invoke(): Triple<List<Channel>, String, EnrichedChannels>? {
        Thread.currentThread().name
        // Narrow the list to the selected source before the window limit applies.
        var filtered = channels
        if (filterEnabled) {
            val channelIds = channels.map { it.id }
            val rawProviderId: String? = sourcePrefix
            // The raw prefix is resolved against the catalog and the channel ids; a null result
            // leaves byPrefix null, so filtered becomes empty.
            val sourceProviderId: String? = rawProviderId?.let { resolveProviderId(it, provider.catalog, channelIds) }
            // Matching on "prefix:" keeps a provider "ab" from claiming ids such as "abc:1".
            val byPrefix = sourceProviderId?.let { prefix ->
                channels.filter { channel -> channel.id.startsWith("$prefix:") }
            }

            filtered = byPrefix ?: emptyList()

            var exactSourceStreams = emptyList<Channel>()
            // The stream fetch runs only when a source was named but no channel carried its
            // prefix.
            if (filtered.isEmpty() && rawProviderId != null) {
                exactSourceStreams = withContext(LiveTvDispatchers.LiveTvIo) {
                    ChannelStreamFetcher(
                        repository = dataSource,
                        snapshot = provider,
                        providerId = rawProviderId,
                        pulsarProviderIds = excludedIds,
                        directProviderIds = extraIds
                    )()
                }
            }

            if (filtered.isEmpty()) {
                if (exactSourceStreams.isEmpty()) {
                    // Fall back to the first catalog provider that owns any of the channels.
                    val preferredProvider = provider.catalog.providers.asSequence()
                        .filter { it.enabled }
                        .map { it.id }
                        .firstOrNull { providerId ->
                            channels.any { channel -> channel.id.startsWith("$providerId:") }
                        }
                    filtered = if (preferredProvider != null) {
                        channels.filter { channel -> channel.id.startsWith("$preferredProvider:") }
                    } else {
                        channels
                    }
                } else {
                    filtered = exactSourceStreams
                }
            }
        }

        // The preferred name is compared with channel ids, and is kept only when it is non-blank
        // and absent from the filtered list.
        val fallbackId = preferredChannelName
            ?.takeIf { it.isNotBlank() && filtered.none { channel -> channel.id == it } }

        if (fallbackId != null) {
            val repository = dataSource
            val fallbackChannel = withContext(LiveTvDispatchers.LiveTvIo) {
                ChannelListFetch(repository = repository, providerId = fallbackId)()
            }
            if (fallbackChannel != null) {
                // Prepending puts the fetched channel first, so it survives the window cut below.
                filtered = listOf(fallbackChannel) + filtered
            }
        }

        val limit = if (trackLimits.allowFullEnrichedCache) {
            trackLimits.channelWindowLimit
        } else {
            // Without the full enriched cache the window is capped, e.g. a limit of 600 becomes
            // 480 while 300 stays 300.
            trackLimits.channelWindowLimit.coerceAtMost(480)
        }

        val window = if (filtered.size > limit) {
            filtered.take(limit)
        } else {
            filtered
        }

        // An empty window yields null, and the cache key and enrichment are not built.
        if (window.isEmpty()) return null

        val sourceKey = sourcePrefix ?: "all"
        val inputSize = window.size
        val firstWindowChannel = window.firstOrNull()
        val firstWindowChannelId = firstWindowChannel?.id
        val lastWindowChannel = window.lastOrNull()
        val lastWindowChannelId = lastWindowChannel?.id
        // The key joins the source, size and first and last ids; with no prefix and ids p:1, p:2,
        // p:3 it is "all:3:p:1:p:3".
        val cacheKey = StringBuilder()
            .append(sourceKey)
            .append(':')
            .append(inputSize)
            .append(':')
            .append(firstWindowChannelId)
            .append(':')
            .append(lastWindowChannelId)
            .toString()

        // Reuse the cached enrichment only when the full cache is allowed.
        val cached = if (trackLimits.allowFullEnrichedCache) {
            config.pendingStream?.takeIf { enriched -> enriched.hasResolvedInsights }
        } else {
            null
        }
        // Reuse needs both a matching pending key and a cached result with resolved insights, so a
        // key match alone rebuilds.
        if (config.pendingKey == cacheKey && cached != null) {
            return Triple(window, cacheKey, cached)
        }

        // Only the full-cache path applies the group, id and tag rules; the other path uses the
        // window's own enrichment loader.
        val manualChannels = if (trackLimits.allowFullEnrichedCache) {
            KeywordSets.enrichChannels(
                filtered = window,
                groupName = groupName,
                includedIds = includedIds,
                excludedIds = excludedIds,
                tags = tags,
                windowSize = window.size
            )
        } else {
            window.loadEnrichedChannels()
        }

        val rowMetadata = KeywordSets.buildRowMetadata(
            base = manualChannels,
            tags = tags
        )
        // These counts include only the included or excluded ids that exist as groups in the row
        // metadata, not every id in the sets.
        val manualApplied = includedIds.count { id -> KeywordSets.hasGroup(rowMetadata, id) }
        val manualHidden = excludedIds.count { id -> KeywordSets.hasGroup(rowMetadata, id) }
        val filterOptions = KeywordSets.buildFilterOptions(
            channels = manualChannels,
            manualApplied = manualApplied,
            manualHidden = manualHidden,
            tags = tags,
            useFallback = useFallback
        )
        val rowCaches = EnrichedChannels(
            enriched = manualChannels,
            filterOptions = filterOptions,
            rowMetadata = rowMetadata
        )
        return Triple(window, cacheKey, rowCaches)
    }
}
