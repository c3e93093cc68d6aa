/*
 * Warms up a playlist before use. A playlist that is already ready only has its pending entries
 * cleared. Otherwise it is prepared, selected and its groups are applied. Any failure ends up in
 * the outer catch, which updates the UI state, marks network-type failures on the channel loader
 * and reports the error. The status message is cleared on every exit.
 */
package app.sync

import android.os.SystemClock
import app.core.AppLogger
import app.epg.PlaylistError
import app.epg.ProviderException
import app.livetv.StatusMessageHolder
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.UiActionLambda
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun TvViewModel.PlaylistWarmUp(
    url: String?,
    playlistId: String,
    force: Boolean,
    phaseLabel: String
) {
    try {
        val warmUpStartedAt = SystemClock.elapsedRealtime()
        val config = iptvRepository.observeConfig().first()
        // A null url is never treated as ready, so it goes on to preparation with a null playlist
        // id.
        val playlistIsHealthy = url != null && iptvRepository.isPlaylistReady(config, url)
        SystemClock.elapsedRealtime()
        // The ready path clears the pending state in the same three steps as the success path
        // below.
        if (playlistIsHealthy) {
            channelLoader.pending.remove(playlistId)
            channelLoader.release(playlistId)
            removeFromPending(playlistId)
            return
        }
        if (force) {
            // Bumping revision makes the state differ from the previous one even when warmTag
            // already equals phaseLabel.
            _uiState.update { it.copy(warmTag = phaseLabel, revision = it.revision + 1) }
        }
        val result = iptvRepository.preparePlaylist(
            playlistId = url,
            forceRefresh = false,
            progress = UiActionLambda(7, force)
        )
        // A missing or incomplete result is turned into an exception, so it takes the same failure
        // handling as a repository error.
        if (result == null || !result.isPreparationComplete) {
            throw IllegalStateException("A lista não tem canais ao vivo para preparar")
        }
        channelLoader.pending.remove(playlistId)
        channelLoader.release(playlistId)
        removeFromPending(playlistId)
        try {
            iptvRepository.selectPlaylist(result.playlistId)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (selectError: Throwable) {
            // A failed selection does not abort the warm-up.
        }
        applyLoadedGroups(result.snapshot)
        // A refresh starts only for freshly prepared data that produced at least one group.
        if (!result.isFromCache && _uiState.value.groupsState.items().isNotEmpty()) {
            startRefresh(false)
        }
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Throwable) {
        // This is true only when a cached copy exists, and it is false if the lookup itself fails.
        val playlist = try {
            val warmConfig = iptvRepository.observeConfig().first()
            withContext(LiveTvDispatchers.get()) {
                iptvRepository.hasCachedPlaylist(warmConfig, url)
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (lookupError: Throwable) {
            false
        }
        // Only the first eight links of the cause chain are checked. For example, if an
        // IOException wraps a PlaylistError, the PlaylistError's message is shown.
        val playlistBodyError = generateSequence(error) { cause -> cause.cause }
            .take(8)
            .filterIsInstance<PlaylistError>()
            .firstOrNull()
        val failureMessage = playlistBodyError?.message
        // A cached playlist is removed from playlistIds and an uncached one is added. The existing
        // errorMessage is kept when no PlaylistError was found.
        _uiState.update { state ->
            state.copy(
                playlistIds = if (playlist) {
                    state.playlistIds - playlistId
                } else {
                    state.playlistIds + playlistId
                },
                errorMessage = failureMessage ?: state.errorMessage,
                revision = state.revision + 1
            )
        }
        val causeChain = generateSequence(error) { cause -> cause.cause }.take(8)
        // A failure counts as recoverable when any of the first eight causes is an IOException or
        // has a message that matches networkErrorPattern.
        val isRecoverableFailure = causeChain.any { cause ->
            cause is IOException ||
                cause.message?.let { message -> CategoryType.networkErrorPattern.containsMatchIn(message) } == true
        }
        if (isRecoverableFailure) {
            channelLoader.markFailed(playlistId, true)
        }
        // Errors with a ProviderException anywhere in the first eight causes are not reported.
        if (generateSequence(error) { cause -> cause.cause }
                .take(8)
                .none { cause -> cause is ProviderException }
        ) {
            AppLogger.reportError(
                error,
                mapOf(
                    Pair("error_area", "IPTV"),
                    Pair("iptv_phase", "warm_active_playlist"),
                    Pair("playlist_id", url.orEmpty()),
                    Pair("force", false.toString())
                )
            )
        }
    } finally {
        // This runs on success, early return, failure and cancellation alike.
        StatusMessageHolder.setMessage(null)
    }
}
