/*
 * Builds the handlers and state reducers for the collections screen: it maps top bar actions to
 * callbacks, starts a cast when a target is picked, merges incoming live TV channels into the UI
 * state, and emits collection rows into a lazy list. CastTargetSelectionAction pauses the local
 * ExoPlayer and records its position. It writes the selection into CastManager's shared state,
 * then routes to Google Cast or DLNA, and resumes local playback if no target remains selected
 * afterwards. channelsStateUpdate returns a reducer that also writes results into two Ref holders,
 * so callers read those refs only after the reducer has run.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import cast.CastConnectionState
import app.cast.CastManager
import cast.CastMedia
import app.cast.CastTarget
import cast.CastTargetType
import com.zenvaria.tv.data.model.ProfileIdentity
import com.zenvaria.tv.data.model.SourceKind
import com.zenvaria.tv.data.model.updateSources
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.mergeChannels
import home.TopBarAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livetv.LiveTvUiState
import livetv.LiveTvViewModel
import livetv.buildChannelList
import rowitems.CollectionRowItem

/**
 * Returns one dispatcher in which each of the seven handled actions calls exactly one callback and
 * does nothing else.
 */
internal fun topBarActionHandler(
    switchProfile: () -> Unit,
    search: () -> Unit,
    backToTop: () -> Unit,
    watchlist: () -> Unit,
    calendar: () -> Unit,
    tv: () -> Unit,
    settings: () -> Unit,
): (TopBarAction) -> Unit = { action ->
    when (action) {
        TopBarAction.SWITCH_PROFILE -> switchProfile()
        TopBarAction.SEARCH -> search()
        TopBarAction.BACK_TO_TOP -> backToTop()
        TopBarAction.WATCHLIST -> watchlist()
        TopBarAction.CALENDAR -> calendar()
        TopBarAction.TV -> tv()
        TopBarAction.SETTINGS -> settings()
    }
}

/**
 * Used as a plain function of the chosen target; the constructor captures the media to send and
 * the screen's state holders, which invoke mutates directly.
 */
class CastTargetSelectionAction(
    private val pendingMedia: CastMedia?,
    private val player: ExoPlayer,
    private val isConnecting: MutableState<Boolean>,
    private val isCastActive: MutableState<Boolean>,
    private val castStartPosition: MutableLongState,
    private val isSelectionActive: MutableState<Boolean>,
    private val isBuffering: MutableState<Boolean>,
) : (CastTarget) -> Unit {
    override fun invoke(target: CastTarget) {
        // Cleared first so the connecting flag is reset even when the method returns early because
        // there is no pending media or a cast is already active.
        isConnecting.value = false
        val pending = pendingMedia ?: return
        if (isCastActive.value) return
        // Clamped to 0 so a negative reading becomes a start from the beginning; the same value
        // goes to the screen state and into the media copy.
        val position = player.currentPosition.coerceAtLeast(0L)
        castStartPosition.longValue = position
        isSelectionActive.value = true
        isBuffering.value = true
        // Local playback stays paused for the whole connect attempt; only the fallback at the end
        // of this method resumes it.
        player.pause()
        // The pending media itself is left unchanged; for example, a position of 125000 ms becomes
        // startPositionMs on the copy only.
        val media = pending.copy(startPositionMs = position)
        val previous = CastManager.mutableState.value.selectedTarget
        // Only a different previous target is disconnected; picking the same id again keeps its
        // existing connection.
        if (previous != null && previous.id != target.id) CastManager.disconnect(previous)
        CastManager.currentMedia = media
        // Published before the protocol branch so observers see the new target as CONNECTING with
        // the new title and URL while the route or DLNA call proceeds.
        CastManager.mutableState.update {
            it.copy(
                selectedTarget = target,
                connectionState = CastConnectionState.CONNECTING,
                mediaTitle = media.title,
                mediaUrl = media.url,
                isPlaying = false,
                isPaused = false,
            )
        }
        // Only header names are logged, never their values; an empty header map logs the fixed
        // placeholder word instead of a blank.
        val headerKeys = media.headers.keys.joinToString().ifEmpty { "nenhum" }
        CastManager.logger.log("Transmitindo ${media.title} para ${target.name} (${target.type}; cabeçalhos exigidos: $headerKeys)")
        when (target.type) {
            CastTargetType.GOOGLE_CAST -> {
                val castContext = CastManager.castContext
                val mediaRouter = CastManager.mediaRouter
                if (castContext != null && mediaRouter != null) {
                    val castSession = castContext.sessionManager.currentCastSession
                    // A route is selected when there is no session, the session is not connected,
                    // or the router's selected route belongs to another device; otherwise the live
                    // session loads the media directly.
                    if (castSession == null || !castSession.isConnected || mediaRouter.selectedRoute.id != target.id) {
                        val castRoute = mediaRouter.routes.firstOrNull { it.id == target.id }
                        if (castRoute == null) {
                            CastManager.reportError("A TV ${target.name} não está mais disponível. Procure de novo")
                        } else {
                            // The media is parked and any earlier wait is cancelled before the new
                            // awaitSession job starts, and the route is selected only after that
                            // job exists.
                            CastManager.pendingMedia = media
                            CastManager.connectJob?.cancel()
                            CastManager.connectJob = CastManager.scope.launch { CastManager.awaitSession(target) }
                            castRoute.select()
                        }
                    } else {
                        CastManager.loadMedia(castSession, media)
                    }
                } else {
                    CastManager.reportError("O Google Cast não está disponível neste aparelho")
                }
            }
            CastTargetType.DLNA -> {
                // The device is taken from the discovered map, else from the current selection
                // when its id matches; if neither matches, the selection becomes null before
                // castToDlna runs.
                CastManager.dlnaPlaybackActive = false
                val device = CastManager.dlnaDevices[target.id]
                    ?: CastManager.selectedDlnaDevice?.takeIf { it.id == target.id }
                CastManager.selectedDlnaDevice = device
                CastManager.castToDlna(media)
            }
        }
        // If the calls above left no selected target, the selection and buffering flags and the
        // stored position are reset and local playback resumes.
        if (CastManager.state.value.selectedTarget == null) {
            isSelectionActive.value = false
            isBuffering.value = false
            castStartPosition.longValue = 0L
            player.play()
        }
    }
}

/**
 * Reducer with side outputs: the sorted channel list goes to channelsRef and the auto-play
 * decision to autoPlayRef. A blank language falls back to "en" for sorting.
 */
internal fun channelsStateUpdate(
    channelsRef: Ref.ObjectRef<List<Any?>>,
    viewModel: LiveTvViewModel,
    incoming: List<Any?>,
    identity: ProfileIdentity,
    repository: IptvRepository,
    autoPlayRef: Ref.BooleanRef,
    loadJob: wg.d1_2,
): (LiveTvUiState) -> LiveTvUiState = { currentState ->
    val language = if (currentState.language.isBlank()) "en" else currentState.language
    val hasPlaylist = repository.hasPlaylist()
    val merged = buildChannelList(
        mergeChannels(currentState.channels, incoming, hasPlaylist),
        emptyList(),
        currentState.favoriteIds,
        identity,
    )
    channelsRef.element = viewModel.sortByLanguage(language, merged)
    val selectedChannelId = currentState.selectedChannelId
    autoPlayRef.element = if ((selectedChannelId == null || selectedChannelId.isBlank()) && repository.hasPlaylist()) {
        // Example: a last interaction at 10000 ms with the clock at 10600 gives 600 < 650, so no
        // auto-play; a lastInteractionAt of 0 also blocks it.
        val lastInteraction = viewModel.lastInteractionAt
        viewModel.autoPlayEnabled && lastInteraction > 0L && System.currentTimeMillis() - lastInteraction >= 650L
    } else {
        false
    }
    val channels = channelsRef.element
    val channelsReady = !repository.hasPlaylist() || viewModel.isLoadComplete(loadJob)
    val playlists = repository.playlists()
    currentState.copy(
        channels = channels,
        channelsReady = channelsReady,
        sourceStates = updateSources(currentState.configuredSources, playlists, SourceKind.PLAYLIST),
    )
}

/**
 * Emits one lazy item per row; contentType is the row's runtime class, so rows of the same class
 * share a content type and a null row gets a null type.
 */
internal fun collectionRowsContent(
    rows: List<Any?>,
    onItemClick: (Any?) -> Unit,
    onItemFocus: (Any?) -> Unit,
    onItemLongClick: (Any?) -> Unit,
    focusedRow: MutableState<Any?>,
    focusedRowIndex: MutableIntState,
    focusedItemIndex: MutableIntState,
): LazyListScope.() -> Unit = {
    items(
        count = rows.size,
        contentType = { index -> rows[index]?.javaClass },
    ) { index ->
        CollectionRowItem(
            rows,
            index,
            onItemClick,
            onItemFocus,
            onItemLongClick,
            focusedRow,
            focusedRowIndex,
            focusedItemIndex,
        )
    }
}
