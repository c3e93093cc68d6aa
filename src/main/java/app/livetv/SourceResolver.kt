/*
 * Picks the startup live TV channel and publishes it both to sourceState and to a produceState
 * result. Candidate source ids are gathered in priority order from the explicit selection and from
 * the snapshot's preferred and ordered playlist and programme lists, then deduplicated and
 * narrowed by the active filter. The top candidate is first tried from in-memory lists. Failing
 * that, channels are loaded on the IO dispatcher and the first acceptable one wins. Every return
 * path writes sourceState and the result together, and ready is true except while settings are
 * loading with no selection.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.isLinearChannel
import kotlinx.coroutines.withContext

internal class SourceResolver(
    private val selectedId: String?,
    private val settingsState: MutableState<ChannelSnapshot>,
    private val sourceState: MutableState<EnrichedChannel?>,
    private val filterState: State<String>,
    private val sourcesById: Map<String, EnrichedChannel>,
    private val fallbackSources: List<EnrichedChannel>,
    private val sourceListState: State<List<EnrichedChannel>>,
    private val autoSelectState: MutableState<Boolean>,
    private val repository: LiveTvHealthStore,
    private val allowedNames: Set<String>,
    private val seenKeys: Set<String>,
    private val indexMap: Map<String, Int>,
    private val scope: ChannelBins,
) {
    internal suspend fun run(resultState: ProduceStateScope<StartupChannelLookup>) {
        val settlement = settingsState.value
        // Only this path reports ready = false. While settings are still loading, a blank
        // selection waits instead of resolving from incomplete source lists.
        if (settlement.loading && selectedId.isNullOrBlank()) {
            sourceState.value = null
            resultState.value = StartupChannelLookup(ready = false, channel = null)
            return
        }

        val candidateOrder = mutableListOf<String>()
        if (selectedId != null) {
            // Blank ids are dropped, so the explicit selection leads the order only when it is
            // usable.
            val normalizedSelectedSourceId = selectedId.takeIf { it.isNotBlank() }
            if (normalizedSelectedSourceId != null) {
                candidateOrder.add(normalizedSelectedSourceId)
            }
        }

        // runCatching turns a failing lookup into an empty set, which then rejects every preferred
        // and ordered id of that kind.
        val allowedPlaylistIds = runCatching { settlement.sources.playlists() }
            .getOrNull()
            ?.toSet()
            .orEmpty()
        val allowedProgrammeIds = runCatching { settlement.sources.favorites() }
            .getOrNull()
            ?.toSet()
            .orEmpty()

        val preferredPlaylistSourceId = settlement.sources.primary()
        if (!preferredPlaylistSourceId.isNullOrBlank() && preferredPlaylistSourceId in allowedPlaylistIds) {
            candidateOrder += preferredPlaylistSourceId
        }
        val preferredProgrammeSourceId = settlement.sources.secondary()
        if (!preferredProgrammeSourceId.isNullOrBlank() && preferredProgrammeSourceId in allowedProgrammeIds) {
            candidateOrder += preferredProgrammeSourceId
        }
        // Each list is reversed before appending, so its last entries rank first among these
        // candidates.
        settlement.sources.ordered()
            .reversed()
            .forEach { sourceId ->
                if (sourceId in allowedPlaylistIds) {
                    candidateOrder += sourceId
                }
            }
        settlement.sources.ranked()
            .reversed()
            .forEach { sourceId ->
                if (sourceId in allowedProgrammeIds) {
                    candidateOrder += sourceId
                }
            }

        val activeFilter = filterState.value
        // distinct keeps the first occurrence, which preserves priority. Example: filter "p" keeps
        // "p:1" and drops "q:1", while "all" keeps everything.
        val sourceCandidates = candidateOrder
            .distinct()
            .filter { sourceId ->
                activeFilter == "all" || sourceId.startsWith("$activeFilter:")
            }
        if (sourceCandidates.isEmpty()) {
            sourceState.value = null
            resultState.value = StartupChannelLookup(ready = true, channel = null)
            return
        }

        val preferredSourceId = sourceCandidates.first()
        // Looks up the top candidate in the live list, then in the id map, then in the fallback
        // list, all without IO.
        val cachedPreferredSource = sourceListState.value.firstOrNull { it.source.id == preferredSourceId }
            ?: sourcesById[preferredSourceId]
            ?: fallbackSources.firstOrNull { it.source.id == preferredSourceId }

        // This shortcut applies only when auto-select is on. Otherwise, or if the candidate is
        // rejected, all candidates are loaded below.
        if (
            autoSelectState.value &&
            cachedPreferredSource != null &&
            isCandidateSource(selectedId, repository, allowedNames, seenKeys, indexMap, filterState, cachedPreferredSource)
        ) {
            sourceState.value = cachedPreferredSource
            resultState.value = StartupChannelLookup(ready = true, channel = cachedPreferredSource)
            return
        }

        val cachedChannels: Map<String, Channel> = withContext(LiveTvDispatchers.liveTvIo) {
            ChannelMapLoader(scope, sourceCandidates).load()
        }
        // Candidates missing from the loaded map are skipped, so ordinals count only found
        // channels. With ids [a,b,c] where only a and c loaded, c gets ordinal 2.
        sourceCandidates.asSequence()
            .mapNotNull(cachedChannels::get)
            .forEachIndexed { index, cachedChannel ->
                // Candidate ordinals are 1-based.
                val candidate = cachedChannel.toLiveTvChannel(index + 1)
                if (isCandidateSource(selectedId, repository, allowedNames, seenKeys, indexMap, filterState, candidate)) {
                    sourceState.value = candidate
                    resultState.value = StartupChannelLookup(ready = true, channel = candidate)
                    // This return exits run itself, because forEachIndexed is inline.
                    return
                }
            }

        sourceState.value = null
        resultState.value = StartupChannelLookup(ready = true, channel = null)
    }

    companion object {
        /**
         * Accepts the explicitly selected id unconditionally. Otherwise it rejects excluded or
         * linear channels, then accepts unless the health store's entry for the filter-scoped key
         * says playback should be retried. A missing entry counts as acceptable.
         */
        private fun isCandidateSource(
            selectedId: String?,
            repository: LiveTvHealthStore,
            allowedNames: Set<String>,
            seenKeys: Set<String>,
            indexMap: Map<String, Int>,
            filterState: State<String>,
            candidate: EnrichedChannel,
        ): Boolean {
            if (candidate.source.id == selectedId) {
                return true
            }
            if (
                isExcluded(allowedNames, seenKeys, indexMap, candidate) ||
                candidate.source.isLinearChannel()
            ) {
                return false
            }
            val repositoryEntry = repository.loadChannelEntry(
                key = buildKey(filterState.value, candidate),
                channel = candidate,
            )
            return repositoryEntry?.shouldRetryPlayback() != true
        }
    }
}
