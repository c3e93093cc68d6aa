/*
 * Collects `ProviderResult` emissions for one source load and turns each one into source rows and
 * details-screen state. The secondary constructor used fixes a variant: variant 0 comes from the
 * constructor without season and episode, and variant 1 from the one with them. Variant 1 also
 * copies the result's episode identity into the state. Each emit checks that the load is current,
 * records status, merges kept addon rows, awaits built rows, and checks currency again. It then
 * updates `uiState`, publishes the rows and calls `finishSourceLoad`. `firstResultLogged` is a
 * shared `Ref`, so the first-result timing mark fires at most once per holder.
 */
package app.details

import app.diagnostics.TimingLog
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.mergeTransportProgress
import com.zenvaria.tv.data.repository.ProviderResult
import com.zenvaria.tv.data.repository.mergeKeptAddonRows
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class SourceLoader private constructor(
    private val variant: Int,
    private val viewModel: DetailsViewModel,
    private val sourceKey: String,
    private val knownKeys: Set<String>,
    private val token: Long,
    private val forceRefresh: Boolean,
    private val graceMs: Long,
    private val mediaId: Int,
    private val firstResultLogged: Ref.BooleanRef,
    private val startedAt: Long,
    private val mediaType: MediaType,
    private val request: PlaybackMediaIdentity,
    private val knownRows: List<Any?>,
) : FlowCollector<ProviderResult> {

    // season and episode are accepted but not used by this collector.
    constructor(
        viewModel: DetailsViewModel,
        sourceKey: String,
        knownKeys: Set<String>,
        token: Long,
        forceRefresh: Boolean,
        graceMs: Long,
        mediaId: Int,
        season: Int?,
        episode: Int?,
        firstResultLogged: Ref.BooleanRef,
        startedAt: Long,
        mediaType: MediaType,
        request: PlaybackMediaIdentity,
        knownRows: List<Any?>,
    ) : this(
        1, viewModel, sourceKey, knownKeys, token, forceRefresh, graceMs, mediaId,
        firstResultLogged, startedAt, mediaType, request, knownRows,
    )

    /**
     * Selects variant 0. Here `mediaType` comes before `mediaId`, the reverse of the other
     * secondary constructor's order.
     */
    constructor(
        viewModel: DetailsViewModel,
        sourceKey: String,
        knownKeys: Set<String>,
        token: Long,
        forceRefresh: Boolean,
        graceMs: Long,
        firstResultLogged: Ref.BooleanRef,
        startedAt: Long,
        mediaType: MediaType,
        mediaId: Int,
        request: PlaybackMediaIdentity,
        knownRows: List<Any?>,
    ) : this(
        0, viewModel, sourceKey, knownKeys, token, forceRefresh, graceMs, mediaId,
        firstResultLogged, startedAt, mediaType, request, knownRows,
    )

    /**
     * Both branches run the same steps in the same order; only the final state copy differs.
     */
    override suspend fun emit(value: ProviderResult) {
        val result = value
        when (variant) {
            0 -> {
                // A load replaced by a newer token, type or id returns here silently, leaving
                // state untouched.
                if (!isLoadCurrent(token, viewModel, mediaType, mediaId)) return
                val refreshedAt = System.currentTimeMillis()
                // A result counts as known once it is complete or has errors. This flag controls
                // both the row merge and row building.
                val wasKnownResult = result.isComplete() || result.hasErrors()
                // A positive TTL value is recorded as the status time; otherwise the wall-clock
                // time is used. For example, a TTL of 0 records `refreshedAt`.
                val completedAt = result.ttl()
                viewModel.statusTracker.record(
                    if (completedAt > 0) completedAt else refreshedAt,
                    sourceKey,
                    result.items(),
                )
                // Each kept addon is noted under this `sourceKey` with the same `refreshedAt`, so
                // one emission stamps all of them alike.
                val mergedSources = mergeKeptAddonRows(
                    result.items(),
                    wasKnownResult,
                    knownKeys,
                ) { addonId -> viewModel.noteKeptAddon(sourceKey, addonId, refreshedAt) }
                // `awaitRows` is given a currency check and a per-addon builder. Each row is built
                // from the same result and merged sources.
                val rows = viewModel.awaitRows(
                    { isLoadCurrent(token, viewModel, mediaType, mediaId) },
                    mergedSources,
                ) { addonId ->
                    viewModel.buildRow(request, knownRows, result, wasKnownResult, mergedSources, addonId)
                }
                // `awaitRows` can suspend, so currency is checked again before shared state is
                // read or written.
                if (!isLoadCurrent(token, viewModel, mediaType, mediaId)) return
                val installed = viewModel.addonRepository.installedAddons().first()
                // Counts enabled addons that are not subtitle addons. For example, two enabled
                // stream addons and one enabled subtitle addon give 2, so `hasStreamAddons` is
                // true.
                val streamAddonCount = installed.count { it.isEnabled && it.type != AddonType.SUBTITLE }
                // A null repository counts as not fetching.
                val fetchActive = viewModel.repository?.isActive == true
                val isFinished = result.isComplete() || result.hasErrors()
                // Settled needs both a finished result and no active repository fetch.
                val settled = isFinished && !fetchActive
                // The arguments are: whether this is not a forced refresh, whether no rows exist,
                // and whether the result finished with errors but incomplete. The grace period is
                // passed through unchanged.
                val keepWaiting = viewModel.shouldKeepWaiting(
                    token,
                    !forceRefresh,
                    rows.isEmpty(),
                    isFinished && !result.isComplete(),
                    graceMs,
                )
                val state = viewModel.uiState.value
                // Loading shows only while there are no rows. With no rows, a settled result and
                // `keepWaiting` false, it is false, so the empty state appears instead of a
                // spinner.
                val showLoading = rows.isEmpty() && (!settled || keepWaiting)
                // New addon progress is merged into the existing progress rather than replacing
                // it.
                val progress = mergeTransportProgress(
                    viewModel.uiState.value.addonProgress,
                    result.items(),
                    ListSourceType.ADDON,
                )
                val completedCount = result.completedCount()
                val totalCount = result.totalCount()
                // All source fields are written in one assignment from the copy of `state` read
                // above.
                viewModel.uiState.value = state.copy(
                    sourceNotices = result.notices(),
                    isLoadingSources = showLoading,
                    sourcesInProgress = !isFinished,
                    sourcesPending = !settled,
                    addonProgress = progress,
                    completedAddonCount = completedCount,
                    totalAddonCount = totalCount,
                    hasStreamAddons = streamAddonCount > 0,
                )
                // `lastSourceKey` changes only when this emission produced rows.
                if (rows.isNotEmpty()) {
                    viewModel.lastSourceKey = sourceKey
                }
                // The shared flag keeps this mark to the first non-empty emission. Later emissions
                // skip it even when they have rows.
                if (!firstResultLogged.element && rows.isNotEmpty()) {
                    firstResultLogged.element = true
                    TimingLog.mark(
                        startedAt,
                        "sources_first_result",
                        "type=" + mediaType + " id=" + mediaId + " count=" + rows.size,
                    )
                }
                // Rows are published even when empty, and `finishSourceLoad` always runs last with
                // the finished and complete flags.
                viewModel.publishSourceList(rows)
                viewModel.finishSourceLoad(token, sourceKey, isFinished, result.isComplete())
            }

            else -> {
                // Variant 1 repeats the variant 0 steps exactly, up to the state copy.
                if (!isLoadCurrent(token, viewModel, mediaType, mediaId)) return
                val refreshedAt = System.currentTimeMillis()
                val wasKnownResult = result.isComplete() || result.hasErrors()
                val completedAt = result.ttl()
                viewModel.statusTracker.record(
                    if (completedAt > 0) completedAt else refreshedAt,
                    sourceKey,
                    result.items(),
                )
                val mergedSources = mergeKeptAddonRows(
                    result.items(),
                    wasKnownResult,
                    knownKeys,
                ) { addonId -> viewModel.noteKeptAddon(sourceKey, addonId, refreshedAt) }
                val rows = viewModel.awaitRows(
                    { isLoadCurrent(token, viewModel, mediaType, mediaId) },
                    mergedSources,
                ) { addonId ->
                    viewModel.buildRow(request, knownRows, result, wasKnownResult, mergedSources, addonId)
                }
                // This re-check is needed because `awaitRows` above may have suspended.
                if (!isLoadCurrent(token, viewModel, mediaType, mediaId)) return
                val installed = viewModel.addonRepository.installedAddons().first()
                val streamAddonCount = installed.count { it.isEnabled && it.type != AddonType.SUBTITLE }
                val fetchActive = viewModel.repository?.isActive == true
                val isFinished = result.isComplete() || result.hasErrors()
                val settled = isFinished && !fetchActive
                val keepWaiting = viewModel.shouldKeepWaiting(
                    token,
                    !forceRefresh,
                    rows.isEmpty(),
                    isFinished && !result.isComplete(),
                    graceMs,
                )
                val state = viewModel.uiState.value
                val showLoading = rows.isEmpty() && (!settled || keepWaiting)
                val progress = mergeTransportProgress(
                    viewModel.uiState.value.addonProgress,
                    result.items(),
                    ListSourceType.ADDON,
                )
                val completedCount = result.completedCount()
                val totalCount = result.totalCount()
                val notices = result.notices()
                // Episode identity is taken from this result only here, in variant 1.
                val episodeIdentity = result.episodeIdentity()
                // A null identity from the result keeps the identity already in the state.
                viewModel.uiState.value = state.copy(
                    sourceNotices = notices,
                    episodeIdentity = episodeIdentity ?: viewModel.uiState.value.episodeIdentity,
                    isLoadingSources = showLoading,
                    sourcesInProgress = !isFinished,
                    sourcesPending = !settled,
                    addonProgress = progress,
                    completedAddonCount = completedCount,
                    totalAddonCount = totalCount,
                    hasStreamAddons = streamAddonCount > 0,
                )
                if (rows.isNotEmpty()) {
                    viewModel.lastSourceKey = sourceKey
                }
                if (!firstResultLogged.element && rows.isNotEmpty()) {
                    firstResultLogged.element = true
                    TimingLog.mark(
                        startedAt,
                        "sources_first_result",
                        "type=" + mediaType + " id=" + mediaId + " count=" + rows.size,
                    )
                }
                // Publishing and `finishSourceLoad` run in the same order as in variant 0.
                viewModel.publishSourceList(rows)
                viewModel.finishSourceLoad(token, sourceKey, isFinished, result.isComplete())
            }
        }
    }
}
