/*
 * Moves a manually chosen stream through resolution into the player UI state. The state is first
 * marked as resolving; then the stream is resolved, with failures logged and the stream as given
 * used as a fallback, and the result is merged with matching source data. Session checks against
 * the resolution token stop the work once another selection has taken over. A blank URL ends with
 * an error message; otherwise new sources are appended, the resolved stream is published, a status
 * check starts and a per-content follow-up job is launched.
 */
package app.playback2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.core.AppLogger
import app.core.EventThrottle
import app.core.Redactor
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.StreamSourceUtils
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import java.net.URI

/**
 * Resolves the selected stream and, while the resolution token and target media
 * still match, publishes it to the UI state. Shows an error message when the
 * resolved stream has no playable URL.
 */
suspend fun PlayerViewModel.selectStream(
    stream: Stream2,
    preservedPositionMs: Long?,
    sourceStream: Stream2?,
    resolveSourceToken: PlaybackResolutionToken,
    targetMedia: PlaybackMediaIdentity
) {
    // The wall-clock start feeds the resolveMs value logged below, while the elapsed-realtime
    // value feeds the throttled timing event and does not shift when the wall clock changes.
    val startMs = System.currentTimeMillis()
    val resolveStartElapsed = SystemClock.elapsedRealtime()
    EventThrottle.reportThrottled(
        2,
        null,
        "player_select_stream_start",
        "kind=${PlayerViewModel.describeSourceKind(stream)} lowRam=${streamRepository.isLowRamDevice()}"
    )
    // A negative preserved position becomes 0, so -500 becomes 0; null stays null, which later
    // keeps the existing initial position.
    val safePreservedPositionMs = preservedPositionMs?.coerceAtLeast(0L)
    Redactor.logDebug("selectStream request=${describeStream(stream)}")
    _uiState.value = _uiState.value.copy(
        isResolvingStream = true,
        isBuffering = false,
        nextEpisodeCardDismissed = false,
        errorMessage = null,
        selectedStream = stream,
        loadingMessage = "Preparando fonte…",
        showLoadingOverlay = false,
        loadingPosterUrl = null
    )

    // Failures are captured rather than thrown, so a failed resolution falls back to the stream as
    // given further down.
    val resolveResult = runSuspendCatching {
        resolveManualStreamTarget(stream)
    }
    resolveResult.exceptionOrNull()?.let { t ->
        AppLogger.error(
            t,
            createManualResolveFailure(
                name = "manual_stream_resolve_exception",
                stream = stream
            )
        )
    }
    // This check comes after the suspending resolve because a newer selection may have started
    // meanwhile; a stale call returns without touching the UI state.
    if (!clock.isSameSession(resolveSourceToken, activeMedia)) return
    if (!a_2.H(stream, targetMedia)) return
    val resolved = a_2.S(
        resolveResult.getOrNull() ?: stream,
        targetMedia,
        stream.year
    )
    val resolvedSource = StreamSourceUtils.mergeMatchingSource(stream, resolved, targetMedia)
    val resolveMs = System.currentTimeMillis() - startMs
    val url = resolvedSource.url
    // For a null or blank URL, the resolving flags are cleared and an error is shown, with the
    // TorrServer hint chosen for P2P streams.
    if (url.isNullOrBlank()) {
        val infoHash = stream.infoHash
        // A stream counts as P2P when it carries an info hash or a magnet link.
        val isP2p = if (infoHash.isNullOrBlank()) {
            stream.url?.trim()?.startsWith("magnet:", ignoreCase = true) == true
        } else {
            true
        }
        AppLogger.error(
            IllegalStateException("A fonte selecionada não possui URL reproduzível"),
            createManualResolveFailure(
                name = "selected_stream_url_missing",
                stream = stream,
                extra = mapOf("is_p2p" to isP2p.toString())
            )
        )
        _uiState.value = _uiState.value.copy(
            isResolvingStream = false,
            isBuffering = false,
            errorMessage = if (isP2p) {
                "O stream P2P exige TorrServer. Instale o TorrServer e configure a URL em Configurações > Complementos."
            } else {
                "Falha ao resolver o stream. Tente outra fonte."
            },
            showLoadingOverlay = false,
            loadingPosterUrl = null,
            playerRevealed = false
        )
        return
    }
    // A URL that cannot be parsed, or one without a host, is logged with an empty host instead of
    // failing the selection.
    val host = try {
        URI(url).host
    } catch (t: Throwable) {
        null
    } ?: ""
    Redactor.logDebug(
        "Selected stream resolvedMs=$resolveMs addon=${resolvedSource.addonName} " +
            "quality=${resolvedSource.quality} size=${resolvedSource.size} " +
            "cached=${resolvedSource.meta?.cached == true} host=$host"
    )
    EventThrottle.reportElapsed(
        resolveStartElapsed,
        "player_stream_resolved",
        "kind=${PlayerViewModel.describeSourceKind(resolvedSource)} " +
            "q=${resolvedSource.quality.ifBlank { "unknown" }} " +
            "cached=${resolvedSource.meta?.cached == true}"
    )
    Redactor.logDebug(
        "selectStream resolvedMs=$resolveMs resolved=${describeStream(resolvedSource)} host=${extractHost(url)}"
    )
    AppLogger.log(
        "Playback",
        "stream_selected " +
            "kind=${PlayerViewModel.describeSourceKind(
                resolvedSource
            )} " +
            "addon=${resolvedSource.addonName.ifBlank { "unknown" }} " +
            "quality=${resolvedSource.quality.ifBlank { "unknown" }} " +
            "resolve=${PlayerViewModel.durationBucket(
                resolveMs
            )} " +
            "cached=${resolvedSource.meta?.cached == true}",
        "info"
    )

    // The session is checked again so that a selection superseded during the logging above cannot
    // publish its result.
    if (!clock.isSameSession(resolveSourceToken, activeMedia)) return
    _uiState.value.streams.indexOf(sourceStream)
    // Adds the resolved stream's sources that are not already listed.
    val sources = resolvedSource.sources
    if (sources.isNotEmpty()) {
        val existing = _uiState.value.sources
        // A source is skipped when its name is already listed or its non-blank address matches;
        // blank addresses never count as a match, so two sources with empty addresses and
        // different names are both kept.
        val newSources = sources.filter { src -> existing.none { it.name == src.name || (it.address == src.address && src.address.isNotBlank()) } }
        if (newSources.isNotEmpty()) {
            _uiState.value = _uiState.value.copy(sources = existing + newSources)
        }
    }

    // On each successful selection playbackEpoch goes up by one, for example from 3 to 4, and
    // initialPositionMs keeps its old value when no preserved position was given.
    _uiState.value = _uiState.value.copy(
        isResolvingStream = false,
        isBuffering = false,
        selectedStream = resolvedSource,
        currentStreamUrl = url,
        initialPositionMs = safePreservedPositionMs ?: _uiState.value.initialPositionMs,
        playbackEpoch = _uiState.value.playbackEpoch + 1,
        errorMessage = null,
        nextEpisodeCardDismissed = false,
        showLoadingOverlay = false,
        loadingPosterUrl = null
    )
    startStatusCheck(maxRebufferSeconds)
    // Replaces any job still running for an earlier selection.
    val key = contentKey
    // Without a content key no follow-up job starts, and any earlier job keeps running.
    if (!key.isNullOrBlank()) {
        contentKeyJob?.cancel()
        contentKeyJob = viewModelScope.launch {
            handleResolvedStream(resolveSourceToken, key, resolvedSource)
        }
    }
}
