/*
 * Turns a prepared source inventory into a browser model. It relaxes the requested filter when
 * that filter would hide everything, and collapses each stream's alternatives to the best match.
 * It then ranks the rows, builds audio, quality and provider facets with group counts, and
 * suggests a row to play. build suspends and checks for cancellation during and after ranking. The
 * result carries both the requested filter and the effective filter.
 */
package app.playback3

import app.details.IndexedSortComparator
import app.details.StreamSelector
import app.details.StreamSortKey
import app.holder.AppHelpers
import app.playback2.LanguageUtils
import app.playback2.SortKeyBuilder
import app.playback2.StreamPreferenceComparator
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.collectActiveAddonIds
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class StreamListBuilder(
    private val request: PreparedSourceInventory,
    private val skipFilter: Boolean,
    private val progressList: List<SourceSearchProgress>,
    private val filter: VodSourceFilter,
    private val addonOrder: List<String>,
    private val lang: String,
    private val extras: List<String>,
    private val predicate: ((Stream2) -> Boolean)?,
    private val key: String,
    private val variant: Int,
) {

    suspend fun build(): PreparedSourceBrowser {
        val streams = request.eligible
        val presentations = request.presentations
        var effectiveFilter = filter
        if (!skipFilter && progressList.none { it.isSearching }) {
            // Search finished: drop the quality, then the provider, when they leave nothing to show
            val filterResolver = ResolutionMapper(1, presentations)
            // The quality test clears the provider, so quality is dropped only when no provider
            // has a match. For example, 4K with provider X, where no source offers 4K, loses 4K
            // before the provider check runs.
            if (effectiveFilter.quality != null &&
                countMatchingStreams(streams, effectiveFilter.copy(provider = null), filterResolver) == 0
            ) {
                effectiveFilter = effectiveFilter.copy(quality = null)
            }
            if (effectiveFilter.provider != null &&
                countMatchingStreams(streams, effectiveFilter, filterResolver) == 0
            ) {
                effectiveFilter = effectiveFilter.copy(provider = null)
            }
        } else {
            // Still searching: drop the provider only once it has finished without any stream
            val provider = effectiveFilter.provider
            // This branch also runs when skipFilter is set. The provider is kept while it has no
            // progress entry or any of its entries is still searching.
            if (provider != null &&
                streams.none { stream -> AppHelpers.getAlternativeStreams(stream).any { streamKey(it) == provider } }
            ) {
                val providerProgress = progressList.filter { originKey(it) == provider }
                if (providerProgress.isNotEmpty() && providerProgress.none { it.isSearching }) {
                    effectiveFilter = effectiveFilter.copy(provider = null)
                }
            }
        }

        val progressDisplay = progressList.map { progress ->
            if (progress.status == FetchState.COMPLETE) {
                // A completed addon shows the inventory's count for its origin key, or 0 when the
                // inventory has none. Other states keep their own count.
                progress.copy(count = request.providerCounts[originKey(progress)] ?: 0)
            } else {
                progress
            }
        }

        // Ids absent from addonOrder get Int.MAX_VALUE below, so they sort after the listed
        // addons.
        val addonRank = addonOrder.withIndex().associate { (index, id) -> id to index }
        val resolver = ResolutionMapper(2, presentations)
        // Each stream keeps only the alternatives that pass the effective filter. The preferred
        // one becomes the row and carries the rest, or null when it stands alone. Streams with
        // nothing passing are dropped. Rows are then ordered by higher resolution and quality
        // first, and addon position breaks the last ties.
        val rankedRows = streams
            .mapNotNull { stream ->
                val best = AppHelpers.getAlternativeStreams(stream)
                    .filter { matchesFilter(it, effectiveFilter, resolver) }
                    .sortedWith(
                        StreamPreferenceComparator(
                            lang = lang,
                            languageVariant = 1
                        )
                    )
                    .let { ordered ->
                        ordered.firstOrNull()?.copy(alternatives = ordered.drop(1).takeIf { it.isNotEmpty() })
                    } ?: return@mapNotNull null
                best
            }
            .mapIndexed { index, stream ->
                if (index % 32 == 0) {
                    // Checks for cancellation at rows 0, 32, 64 and so on, instead of on every
                    // row.
                    coroutineContext.ensureActive()
                }
                val signals = LanguageUtils.resolveSourceSignals(stream, lang, key)
                // Presentations are keyed by streams without alternatives, so the alternatives are
                // stripped for the lookup. The full stream is then put back into the result.
                val presentation = (presentations[stream.copy(alternatives = null)]
                    ?: StreamFormatter.buildStreamItem(stream)).copy(stream = stream)
                RankedSourceRow(
                    presentation = presentation,
                    key = SortKeyBuilder.buildSortKey(signals, variant),
                    providerRank = addonRank[stream.id] ?: Int.MAX_VALUE
                )
            }
            .sortedWith(
                compareByDescending<RankedSourceRow> { it.key.resolution }.thenByDescending { it.key.quality }
                    .thenBy { it.key.language }
                    .thenBy { it.key.provider }
                    .thenByDescending { it.key.size }
                    .thenBy { it.key.status }
                    .thenByDescending { it.key.age }
                    .thenByDescending { it.key.codec }
                    .thenBy { it.providerRank }
            )
        // Checks for cancellation once more after the sort, before the facet work.
        coroutineContext.ensureActive()

        val displayRows = rankedRows.map { it.presentation }
        val resolutionRank = ResolutionMapper(0, presentations)
        // Facets count over every eligible group and all its alternatives, not only over the
        // displayed rows.
        val sourceGroups = streams.map { AppHelpers.getAlternativeStreams(it) }
        val entries = sourceGroups.flatten()
        val languageInfoByStream = entries.associateWith { languageInfo(it) }
        val qualityByStream = entries.associateWith { resolutionRank(it) }
        val providerByStream = entries.associateWith { streamKey(it) }

        // The insertion order of this map is the facet order: fixed options first, then other
        // languages, then unknown.
        val audioLabels = linkedMapOf<String?, String>(
            null to "Todos",
            "pt" to "Português",
            "dubbed" to "Dublado",
            "sub-pt" to "Legendado PT",
            "subbed" to "Legendado",
            "multi" to "Dual / multi-áudio"
        )
        // Codes starting with pt fold into pt, so regional variants merge into the fixed entry.
        val otherLanguages = languageInfoByStream.values
            .flatMap { it.languages }
            .map { if (it.startsWith("pt", false)) "pt" else it }
            .distinct()
            .filter { !audioLabels.containsKey(it) }
        // Languages missing from LANGUAGE_ORDER get index -1, so they come before the listed ones.
        for (language in otherLanguages.sortedWith(compareBy { LANGUAGE_ORDER.indexOf(it) })) {
            audioLabels[language] = languageLabel(language)
        }
        // If unknown was already added above, this only replaces its label and keeps its position.
        audioLabels["unknown"] = "Não informado"
        val audioFacets = audioLabels.map { (audio, label) ->
            VodSourceFacet(audio, countMatchingGroups(sourceGroups, providerByStream, qualityByStream, languageInfoByStream, VodSourceFilter(audio)), label)
        }

        // Quality counts are scoped by the current audio alone, ignoring provider. Qualities are
        // listed in ascending order.
        val audioScope = VodSourceFilter(effectiveFilter.audio)
        val qualityFacets = listOf(VodSourceFacet(null, countMatchingGroups(sourceGroups, providerByStream, qualityByStream, languageInfoByStream, audioScope), "Todas")) +
            qualityByStream.values
                .distinct()
                .sortedWith(compareBy { it })
                .map { quality ->
                    VodSourceFacet(quality, countMatchingGroups(sourceGroups, providerByStream, qualityByStream, languageInfoByStream, audioScope.copy(quality = quality)), quality.toString())
                }
        val fontesScope = effectiveFilter.copy(provider = null)
        val providers = LinkedHashMap<String, String>()
        // Progress entries seed the names, so addons without streams still appear. A stream's
        // name, cut before the first " - " and trimmed, then overrides its provider's label. A
        // name without that separator is used whole.
        for (progress in progressDisplay) {
            providers[originKey(progress)] = progress.addonName
        }
        for (stream in entries) {
            val name = stream.name
            providers[providerByStream.getValue(stream)] = name.substringBefore(" - ", name).trim()
        }
        // Provider counts keep the effective audio and quality but clear the provider, so each
        // option counts what choosing it would show.
        val providerOptions = listOf(VodSourceFacet(null, countMatchingGroups(sourceGroups, providerByStream, qualityByStream, languageInfoByStream, fontesScope), "Todas as fontes")) +
            providers.entries
                .sortedWith(IndexedSortComparator(2, addonOrder))
                .map { (id, name) ->
                    VodSourceFacet(id, countMatchingGroups(sourceGroups, providerByStream, qualityByStream, languageInfoByStream, fontesScope.copy(provider = id)), name)
                }
        val facets = listOf(audioFacets, qualityFacets, providerOptions)

        val confidenceKeys = rankedRows.map { it.key }
        val loaded = collectActiveAddonIds(progressList)
        // For example, rows [CAM, one from a still-active addon, another] leave only index 2 as a
        // candidate. Each later narrowing applies only if it leaves something. The lowest
        // StreamSortKey wins, and ties go to the higher resolution. With no candidates the result
        // is null.
        val playableIndex = if (
            displayRows.size >= 2 &&
            confidenceKeys.size == displayRows.size
        ) {
            // Skip CAM releases and addons that are still active, then prefer playable and non-matching streams
            var candidates = displayRows.indices.filter { index ->
                confidenceKeys[index].cam == 0 &&
                    displayRows[index].releaseLabel != "CAM" &&
                    (loaded.isEmpty() || !loaded.contains(displayRows[index].stream.id))
            }
            val playable = candidates.filter { StreamSelector.isPlayable(displayRows[it].stream) }
            if (playable.isNotEmpty()) {
                candidates = playable
            }
            if (predicate != null) {
                val preferred = candidates.filter { !predicate(displayRows[it].stream) }
                if (preferred.isNotEmpty()) {
                    candidates = preferred
                }
            }
            val sortKeys = candidates.associateWith { StreamSortKey(displayRows[it].stream) }
            val keyAt = { index: Int -> confidenceKeys[index] }
            candidates.minWithOrNull(
                compareBy<Int> { sortKeys.getValue(it) }.thenByDescending { keyAt(it).resolution }
            )
        } else {
            null
        }

        // effectiveFilter may differ from requestedFilter after the relaxations above.
        return PreparedSourceBrowser(
            streams = displayRows,
            facets = facets,
            providerProgress = progressDisplay,
            effectiveFilter = effectiveFilter,
            loadingMessages = extras,
            requestedFilter = filter,
            sessionSuggestedIndex = playableIndex
        )
    }

    private companion object {
        fun findTitle(
            base: Map<Stream2, SourcePresentation>,
            stream: Stream2
        ): String? = base[stream]?.resolutionLabel ?: StreamFormatter.buildStreamItem(stream).resolutionLabel
    }
}
