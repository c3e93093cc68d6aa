/*
 * Builds two lambdas for the player. One folds freshly fetched addon streams into the ui state.
 * The other restarts live TV loads once a job completes. The state transform also reports results
 * through Ref holders, so the caller can read the sorted list and two flags after the transform
 * has run. If the transform runs more than once, the Refs hold the values from its latest run.
 */
package app.playback2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.PlaybackSourceMemory
import com.zenvaria.tv.data.model.SourceKind
import com.zenvaria.tv.data.model.SourceStatuses
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ProviderResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livetv.LiveTvTuningController
import app.livetv.PlaybackRecovery2
import livetv.restartLiveTvLoads
import streams.StreamVariants

/**
 * The transform merges the current and addon streams, then sorts them by the audio language ("en"
 * when blank). It keeps the selected stream, or else the first stream with a variant matching
 * preferredSourceName. autoSelectPending is set when there is no URL, no stream was chosen and the
 * list is not empty. needsStreamResolve is set when the chosen stream has a key and the previous
 * selection had none.
 */
internal fun PlayerViewModel.applyFetchedSources(
    sortedStreams: Ref.ObjectRef<List<Stream2>>,
    addonStreams: ArrayList<Stream2>,
    sourceMemory: PlaybackSourceMemory,
    autoSelectPending: Ref.BooleanRef,
    needsStreamResolve: Ref.BooleanRef,
    loadJob: Job,
    providerResult: ProviderResult,
    preferredSourceName: String
): (PlayerUiState) -> PlayerUiState = { currentState ->
    val language = if (currentState.audioLanguage.isBlank()) "en" else currentState.audioLanguage
    val selected = currentState.selectedStream
    val merged = StreamHelpers.mergeStreams(currentState.streams, addonStreams, selected, sourceMemory)
    val sorted = sortStreams(language, merged)
    sortedStreams.element = sorted
    // First stream that has a variant whose name matches the preferred source.
    val matched = sorted.firstOrNull { stream ->
        StreamVariants.expand(stream).any { variant ->
            val candidate = (variant.hints?.identifier ?: variant.url)?.trim() ?: ""
            // A variant is compared by its hint identifier, or by its URL when the identifier is
            // null.
            val wanted = preferredSourceName.trim()
            if (candidate.isNotBlank() && wanted.isNotBlank()) {
                // An exact match that ignores case is tried first, and normalizeName equality is
                // the fallback.
                if (candidate.equals(wanted, ignoreCase = true)) {
                    true
                } else {
                    PlayerViewModel.normalizeName(candidate) == PlayerViewModel.normalizeName(wanted)
                }
            } else {
                // A blank candidate or a blank preferred name never matches, so a blank
                // preferredSourceName leaves matched null.
                false
            }
        }
    }
    val stream = selected ?: matched
    autoSelectPending.element = currentState.streamUrl.isNullOrBlank() && stream == null &&
        sortedStreams.element.isNotEmpty()
    needsStreamResolve.element = (selected?.streamKey).isNullOrBlank() && !(stream?.streamKey).isNullOrBlank()
    val loadingSources = isJobActive(loadJob)
    val loadedCount = providerResult.loadedCount
    val statuses = providerResult.statuses
    currentState.copy(
        isBuffering = false,
        streams = sortedStreams.element,
        selectedStream = stream,
        isLoadingSources = loadingSources,
        sourceStatuses = SourceStatuses.merge(currentState.sourceStatuses, statuses, SourceKind.ADDON),
        isSourceListStale = false,
        hasSourceError = false,
        loadedAddonCount = loadedCount,
        failedAddonCount = providerResult.failedCount,
        pendingAddonCount = 0
    )
}

/**
 * The throwable is ignored, so the loads are restarted after normal completion, failure or
 * cancellation alike.
 */
internal fun restartOnCompletion(
    scope: CoroutineScope,
    channelLoads: Array<Pair<Any?, Any?>>,
    loadJobs: Array<Job?>,
    recovery: PlaybackRecovery2,
    tuning: LiveTvTuningController,
    retryJobs: Array<Job?>,
    lastAttemptAt: MutableLongState,
    isRetrying: MutableState<Boolean>,
    lastSuccessAt: MutableLongState
): (Throwable?) -> Unit = { _ ->
    scope.launch {
        // The same scope is passed on, so the restarted loads live as long as the scope that
        // launched them.
        restartLiveTvLoads(
            channelLoads,
            loadJobs,
            recovery,
            tuning,
            retryJobs,
            scope,
            lastAttemptAt,
            isRetrying,
            lastSuccessAt
        )
    }
}
