/*
 * Packs many small callbacks into one function object: each instance holds a target, a numeric
 * kind and a captured value, and invoke switches on the kind to cast those values, and the
 * argument where a branch uses one, to the types that branch expects. The branches serve Compose
 * effects, layout, draw and focus hooks, Cast setup, catalog merging, OkHttp data source creation
 * and live TV tuning. If a kind is built with the wrong target or captured type, the mismatch only
 * shows up as a ClassCastException when invoke runs. Several branches return a disposable,
 * factory, snapshot or Boolean instead of Unit, so callers must use the result that matches their
 * kind.
 */
package app.playback2

import android.content.Context
import android.media.audiofx.LoudnessEnhancer
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.lifecycle.LifecycleOwner
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import app.calendar.CleanupTask
import app.cast.CastManager
import app.compose.DisposableAction
import app.compose.TaskRunnable
import app.core.PlaybackFlags
import app.core.StringUtils
import app.dns.HttpClients
import app.effects.EffectCleanup
import app.livetv.AdultChannelRules
import app.livetv.ByteCountingTransferListener
import app.livetv.ChannelListUiState
import app.livetv.EnrichedChannel
import app.livetv.KeywordSets
import app.livetv.ListEntry
import app.livetv.LiveTvChannelRow
import app.livetv.LiveTvMemoryBudget
import app.livetv.LiveTvPlaybackEngineInput
import app.livetv.LiveTvSource
import app.livetv.LiveTvTuningController
import app.livetv.LiveTvTuningFeedback
import app.livetv.NetworkStateCallback
import app.livetv.ProcessTag
import app.livetv.QuickZapMenuItem
import app.livetv.QuickZapOverlayActions
import app.livetv.ResolvedStreamCache
import app.livetv.ScreenSection
import app.profile.PinListItems
import app.profile.ProfileTransitionVisual
import app.settings.SettingsViewModel
import app.settings.ValueCallback
import app.sync.ChannelSnapshot
import app.sync.MergeSliceReference
import app.sync.TvViewModel
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelDetails
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.Stream
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import okhttp3.Call

/**
 * Parameterized anonymous lambda replacement. The [kind] tag disambiguates call
 * sites; [target] and [captured] hold whatever the call site used to close over.
 */
class CallbackLambda(
    val target: Any?,
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {

    /**
     * Builds kind 15 with the player as the target and the source as the captured value, which is
     * the reverse of the parameter order.
     */
    constructor(source: LiveTvSource, player: ExoPlayer) : this(player, 15, source)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as DisposableEffectScope
            val audioSessionId = (target as ExoPlayer).audioSessionId
            val boost = (captured as MutableState<PlayerUiState>).value.volumeBoost
            // The enhancer is created only when there is a positive boost and a real audio
            // session; a zero session id or a zero boost leaves it null.
            val enhancer = if (boost > 0 && audioSessionId != 0) {
                try {
                    LoudnessEnhancer(audioSessionId).apply {
                        // LoudnessEnhancer takes its gain in millibels, so a boost of 3 becomes
                        // 300 mB, or 3 dB.
                        setTargetGain(boost * 100)
                        setEnabled(true)
                    }
                } catch (error: Throwable) {
                    // A failure to create or configure the effect is only logged, and a null
                    // enhancer is passed on.
                    StringUtils.log(error.message)
                    null
                }
            } else null
            TaskRunnable(scope, enhancer, 6)
        }


        1 -> {
            val stream = p1 as Stream
            val playerUiState = (captured as MutableState<PlayerUiState>).value
            val playback = target as PlaybackViewModel
            // The current UI state is read at call time, so the full stream list passed along
            // always matches the latest state.
            playback.onStreamSelected(stream, playerUiState.streams)
            Unit
        }


        2 -> {
            p1 as Int
            val mutableState = target as MutableIntState
            val data = captured as MutableIntState
            // Stores the chosen value and then resets the captured counter to zero.
            mutableState.intValue = p1
            data.intValue = 0
            Unit
        }


        3 -> {
            val castContext = p1 as CastContext
            val context = captured as Context
            // The context, router and selector are stored in CastManager before the listener is
            // registered.
            CastManager.castContext = castContext
            CastManager.mediaRouter = MediaRouter.getInstance(context)
            // Fall back to the default media receiver when no merged selector is available.
            CastManager.routeSelector = castContext.mergedSelector
                ?: MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845"))
                    .build()
            val sessionManager = castContext.sessionManager
            // The listener is added before the current session is read, so later session changes
            // are also delivered to it.
            sessionManager.addSessionManagerListener(CastManager.sessionListener)
            CastManager.castState.update { it.copy(error = null) }
            CastManager.logger.log("Google Cast pronto")
            // Resume an already connected session.
            val session = sessionManager.currentCastSession
            if (session != null && session.isConnected) {
                CastManager.attachSession(session)
            }
            // Runs a start that was requested before the Cast context was ready.
            if (CastManager.pendingStart) {
                CastManager.start()
            }
            Unit
        }


        4 -> {
            val scope = p1 as LazyListScope
            val collection = target as List<*>
            val visibleIds = captured as MutableIntState
            // Emits one lazy item per list element, each given the list, the shared state and its
            // index; an empty list emits nothing.
            scope.items(collection.size) { index ->
                PinListItems(collection, visibleIds, index)
            }
            Unit
        }


        5 -> {
            val scope = p1 as GraphicsLayerScope
            val observableState = captured as MutableState<ProfileTransitionVisual?>
            val animatable = target as Animatable<Float, *>
            // While a transition visual is present, opacity falls off 2.5 times as fast as the
            // animation: a value of 0.2 gives 0.5, and any value of 0.4 or more gives 0.
            scope.alpha = if (observableState.value != null) {
                (1f - animatable.value * 2.5f).coerceIn(0f, 1f)
            } else {
                1f
            }
            Unit
        }


        6 -> {
            val coordinates = p1 as LayoutCoordinates
            val mutableMap = target as MutableMap<String, Offset>
            val profile = captured as Profile
            // Keys root positions by profile id, so a later layout pass overwrites the earlier
            // position for the same profile.
            mutableMap[profile.id] = coordinates.positionInRoot()
            Unit
        }


        7 -> {
            val focusState = p1 as FocusState
            val focusFlag = captured as MutableIntState
            // The previous flag is read before it is overwritten; this is what lets the branch
            // detect the change.
            val isFocused = focusFlag.intValue > 0
            focusFlag.intValue = if (focusState.hasFocus) 1 else 0
            // The target runs only on the change from unfocused to focused, so repeated focus
            // events while already focused do not call it again.
            if (!isFocused && focusState.hasFocus) {
                (target as () -> Any?)()
            }
            Unit
        }


        8 -> {
            val profile = p1 as Profile
            val settingsViewModel = captured as SettingsViewModel
            val action = target as () -> Any?
            if (profile.isLocked && profile.pin?.let { !it.isBlank() } == true) {
                action()
            } else {
                settingsViewModel.selectProfile(profile.id)
            }
            Unit
        }


        9 -> {
            val snapshot = p1 as ChannelSnapshot
            val map = captured as Map<String, ChannelDetails>
            val tvViewModel = target as TvViewModel
            val keys = map.keys
            val catalog = snapshot.catalog
            // The newly loaded details are merged into the catalog's existing details before the
            // catalog is rebuilt with the loaded ids.
            val copy = snapshot.catalog.copy(
                details = KeywordSets.mergeWith(catalog.details, map, MergeSliceReference)
            )
            // An empty channel list in the snapshot falls back to the catalog's own channels.
            val latestState = if (snapshot.channels.isEmpty()) catalog.channels else snapshot.channels
            val rebuilt = tvViewModel.rebuildCatalog(
                copy,
                latestState,
                snapshot.groupOrder,
                keys
            )
            // The loaded ids leave the pending set and join the loaded set, which is trimmed to
            // 2400 entries.
            snapshot.copy(
                catalog = rebuilt,
                pendingDetailIds = snapshot.pendingDetailIds - keys,
                loadedDetailIds = TvViewModel.trimToSize(snapshot.loadedDetailIds + keys, 2400)
            )
        }


        10 -> {
            p1 as String
            // An id with no stored details is passed on as null, so the result for unknown ids
            // depends on needsRefresh.
            val details = (captured as ChannelSnapshot).catalog.details[p1]
            !TvViewModel.needsRefresh(details)
        }


        11 -> {
            // A false argument does nothing; a true one clears the first slot and cancels every
            // job in the captured array.
            if (p1 as Boolean) {
                (target as Array<String?>)[0] = null
                KeywordSets.cancelAll(captured as Array<Job>)
            }
            Unit
        }


        12 -> {
            val scope = p1 as ContentDrawScope
            val outline = target as Outline
            // Rectangular outlines are clipped with clipRect and need no path.
            if (outline is Outline.Rectangle) {
                val rect = outline.rect
                scope.clipRect(rect.left, rect.top, rect.right, rect.bottom) {
                    scope.drawContent()
                }
            } else {
                // Any other outline needs the captured path, and a null path throws
                // IllegalArgumentException.
                val path = requireNotNull(captured as Path?)
                scope.clipPath(path) {
                    scope.drawContent()
                }
            }
            Unit
        }


        13 -> {
            val focusState = p1 as FocusState
            val focused = focusState.isFocused
            val entry = target as ListEntry
            val mutableState = captured as MutableState<String?>
            // Gaining focus always records this entry's id.
            if (focused) {
                mutableState.value = entry.id
            } else if (mutableState.value == entry.id) {
                mutableState.value = null
            }
            Unit
        }


        14 -> {
            val factory = OkHttpDataSource.Factory(p1 as Call.Factory)
            // A blank user agent from HttpClients is replaced by a fixed fallback string.
            factory.setUserAgent(HttpClients.userAgent.takeIf { !it.isBlank() } ?: "VLC/3.0.20 LibVLC/3.0.20")
            // The target map is sent as default headers on every request, and the captured
            // listener observes each transfer.
            factory.setDefaultRequestProperties(target as Map<String, String>)
            factory.setTransferListener(captured as ByteCountingTransferListener)
            factory
        }


        15 -> {
            val exoPlayer = target as ExoPlayer
            val liveTvSource = captured as LiveTvSource
            DisposableAction(liveTvSource, 14, exoPlayer)
        }


        16 -> {
            val scope = p1 as DisposableEffectScope
            val context = target as Context
            val connectivityManager = context.getSystemService("connectivity") as? ConnectivityManager
            val networkState = captured as State<String>
            val networkStateCallback = NetworkStateCallback(context, 0, networkState)
            // Registration counts as done only if the manager exists and no exception was thrown;
            // a null manager makes the safe calls do nothing and yields false.
            val registered = runCatching {
                // API 24 and above track the default network; older versions register a request
                // built with default capabilities.
                if (Build.VERSION.SDK_INT >= 24) {
                    connectivityManager?.registerDefaultNetworkCallback(networkStateCallback)
                } else {
                    connectivityManager?.registerNetworkCallback(
                        NetworkRequest.Builder().build(),
                        networkStateCallback
                    )
                }
                connectivityManager != null
            }.getOrDefault(false)
            // The current network value is recorded and the registration counter is increased only
            // after a successful registration.
            if (registered) {
                val current = networkState.value
                ProcessTag.currentNetwork.set(current)
                ProcessTag.registrations.incrementAndGet()
            }
            // The registered flag is passed to the cleanup object together with the manager and
            // the callback.
            EffectCleanup(registered, scope, connectivityManager, networkStateCallback, 3)
        }


        17 -> {
            val liveTvPlaybackEngineInput = target as LiveTvPlaybackEngineInput
            val playbackHealthReporter = liveTvPlaybackEngineInput.healthReporter
            val resolvedStreamCache = captured as ResolvedStreamCache
            // The cache is attached to the health reporter before the disposable is returned.
            playbackHealthReporter.tracker = resolvedStreamCache
            DisposableAction(liveTvPlaybackEngineInput, 11, resolvedStreamCache)
        }


        18 -> {
            val focusState = p1 as FocusState
            // The section is the value captured when the callback was built, not one read at focus
            // time.
            if (focusState.isFocused && target as ScreenSection == ScreenSection.CATEGORY_LIST) {
                (captured as (ScreenSection) -> Any?)(ScreenSection.CHANNEL_LIST)
            }
            Unit
        }


        19 -> {
            val observer = target
            val functions = captured as Array<Function3<*, *, *, *>>
            DisposableAction(observer, functions)
        }


        20 -> {
            // The global flag and screen visibility are switched on as the effect starts, before
            // the disposable is returned.
            PlaybackFlags.setEnabled(true)
            val tvViewModel = target as TvViewModel
            tvViewModel.setScreenVisible(true)
            val context = captured as Context
            DisposableAction(tvViewModel, 16, context)
        }


        21 -> {
            val repository = (target as TvViewModel).repository
            // Background work is unpaused before the observer is added to the owner's lifecycle.
            repository.backgroundWork().paused = false
            val observer = androidx.lifecycle.l_2(4, repository)
            val lifecycleOwner = captured as LifecycleOwner
            lifecycleOwner.lifecycle.addObserver(observer)
            // The owner, observer and repository are handed to the cleanup task.
            CleanupTask(lifecycleOwner, observer, repository, 5)
        }


        22 -> {
            val tvViewModel = target as TvViewModel
            val observer = captured as LiveTvMemoryBudget
            DisposableAction(tvViewModel, 18, observer)
        }


        23 -> {
            val enrichedChannel = p1 as EnrichedChannel
            val requestId = (captured as MutableLongState).longValue
            val tuningController = target as LiveTvTuningController
            val current = tuningController.currentFeedback()
            // Restart tuning unless this request is already the active one.
            if (current == null || !current.isActive || current.requestId != requestId) {
                tuningController.cancelPending()
                // The old gate is completed with false, so anything waiting on it resumes before
                // the gate is replaced.
                tuningController.tuneGate.complete(false)
                tuningController.tuneGate = CompletableDeferred()
                tuningController.pendingResult = null
                // Each restart gets a new token; a counter at 4 publishes token 5.
                val token = ++tuningController.tuneCounter
                tuningController.publish(
                    LiveTvTuningFeedback(
                        enrichedChannel,
                        token,
                        requestId,
                        null,
                        false,
                    )
                )
            }
            Unit
        }


        24 -> {
            val scope = p1 as ContentDrawScope
            // Content is drawn first, so the token is marked as rendered only after the draw
            // commands for this frame are issued.
            scope.drawContent()
            val tuningFeedback = captured as LiveTvTuningFeedback
            val controller = target as LiveTvTuningController
            controller.markRendered(tuningFeedback.token)
            Unit
        }


        25 -> {
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            val controller = target as (Long) -> Any?
            controller((captured as LiveTvTuningFeedback).token)
            Unit
        }


        26 -> {
            val liveTvChannel = p1 as Channel
            val component1 = target as String
            var matches = false
            // The "auto:adult" filter always gives false.
            if (component1 != "auto:adult") {
                val adultCache = captured as LinkedHashMap<String, LiveTvChannelRow>
                val row = adultCache[liveTvChannel.id]
                // A cached row's adult flag takes priority, and AdultChannelRules is used only for
                // channels not in the cache.
                val isAdult = if (row != null) row.isAdult else AdultChannelRules.isAdult(liveTvChannel)
                // The result is true only when the filter is "all" and the channel is adult; every
                // other filter gives false.
                if (isAdult && component1 == "all") {
                    matches = true
                }
            }
            matches
        }


        27 -> {
            val quickZapOverlayActions = target as QuickZapOverlayActions
            val component2 = captured as MutableState<*>
            // The captured state is wrapped in a callback and registered on the selection listener
            // before the runnable is returned.
            quickZapOverlayActions.selectionListener.register(ValueCallback(17, component2))
            TaskRunnable(13, quickZapOverlayActions)
        }


        28 -> {
            val memberId = p1 as String
            val listUiState = target as ChannelListUiState
            // Enrichment, queue draining and the playback-starting flag are all stopped before the
            // menu item is selected for this member.
            listUiState.enrichment.stop()
            listUiState.drainQueue.stop()
            listUiState.setPlaybackStarting(false)
            listUiState.menuController.select(captured as QuickZapMenuItem, memberId)
            Unit
        }


        else -> {
            (target as (EnrichedChannel) -> Any?)(captured as EnrichedChannel)
            Unit
        }
    }
}
