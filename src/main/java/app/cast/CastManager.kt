package app.cast

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The app's casting hub (a singleton: Kotlin callers use CastManager.x, the Java ones
 * CastManager.instance): it sends the player's media to a Google Cast receiver (play-services
 * cast framework, MediaRouter routes) or to a DLNA renderer (DlnaRendererController's SOAP
 * actions, StreamProxy relaying the stream), and tells the user what happened.
 *
 * Written from its callers; only the members whose behaviour the call sites show are here:
 * - [config]: where messages go, [Config.logger] (log lines, "Sessão aberta com ...") and
 *   [Config.listener] (notices such as "A TV recusou o vídeo"), both [StateListener]s
 *   (CastLoadListener, CastSessionCallbacks, PlayAction/PauseAction).
 * - [currentCastSession]: the media client of the connected Google Cast session (CastPlaybackMonitor
 *   reads its media status; CastSessionCallbacks clears it when the session ends).
 * - [activeDlnaDevice]: the DLNA renderer being played to (TransportPoller polls it while active).
 * - [isConnected]: casting to either (DebounceCheck, ValueProvider keep the session alive then).
 * - [stateFlow]: the one cast state (CastState) the screens and the cast pieces read and update.
 *   The pieces name it five ways (stateFlow, state, stateHolder, mutableState, castState); the app/cast
 *   callers were pointed at stateFlow, the name most of them use.
 * - [scope]: where the cast jobs run (DeviceRegistrySync via CaptureLambda, awaitSession, DelayedStateReset).
 *   Main dispatcher: PlayOnCastCoroutine and CastSessionCallbacks check they run on the main thread.
 *   SupervisorJob (one failed job does not cancel the others) is a guess.
 * - [castContext], [mediaRouter], [routeSelector]: set when the Cast context is ready (CallbackLambda kind 3).
 * - [refreshRoutes]: the Google Cast device list from the router's routes (RouteCallback).
 * - [reportError]: an error notice that also drops the chosen device (see the member).
 * - [release]: lets go of the session when the app leaves (MainActivity).
 * Not written (their behaviour is not shown, or needs more of the state model): init, start, stop,
 * discovery, emitMessage (its Int argument is not decidable), mapCastState and the Google
 * Cast loaders.
 */
object CastManager {

    /** The message receivers the cast code reports to. */
    class Config(val logger: StateListener, val listener: StateListener)

    @JvmField
    val instance: CastManager = this

    @JvmStatic
    lateinit var config: Config

    @JvmStatic
    @Volatile
    var currentCastSession: RemoteMediaClient? = null

    @JvmStatic
    @Volatile
    var activeDlnaDevice: DlnaDevice? = null

    /** True while a Google Cast session or a DLNA renderer is receiving the app's media. */
    @JvmStatic
    fun isConnected(): Boolean = currentCastSession != null || activeDlnaDevice != null

    /**
     * The cast state. Starts with no devices, no chosen device and no media; the initial status
     * STOPPED (nothing is being cast) is a guess: PlaybackStatus has no idle value that callers name.
     */
    @JvmField
    val stateFlow: MutableStateFlow<CastState> = MutableStateFlow(
        CastState(
            castDevices = emptyList(),
            dlnaDevices = emptyList(),
            isCastScanning = false,
            isDlnaScanning = false,
            googleCastAvailable = false,
            active = null,
            status = PlaybackStatus.STOPPED,
            title = "",
            requestUrl = null,
            isLive = false,
            viaRelay = false,
            order = emptyList(),
        )
    )

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    @Volatile
    var castContext: CastContext? = null

    @JvmStatic
    @Volatile
    var mediaRouter: MediaRouter? = null

    @JvmStatic
    @Volatile
    var routeSelector: MediaRouteSelector? = null

    /**
     * Rebuilds the Google Cast part of the device list from the router's routes that match the
     * Cast selector (RouteCallback calls it when a route is selected, unselected or removed).
     * A device's id is its route id: ActionSet finds the route to select by `route.id == target.id`.
     * The phone/TV's own default and Bluetooth routes are left out, and so are disabled routes
     * (guess: the plain MediaRouter filter). info = the route's description (guess); host = null
     * (no control host for Cast devices: only DLNA renderers have one).
     * Must run on the main thread (MediaRouter's rule; the router callbacks do).
     */
    @JvmStatic
    fun refreshRoutes() {
        val router = mediaRouter ?: return
        val selector = routeSelector ?: return
        val devices = router.routes
            .filter { !it.isDefaultOrBluetooth && it.isEnabled && it.matchesSelector(selector) }
            .map { CastTarget(it.id, it.name, it.description.orEmpty(), DeviceType.GOOGLE_CAST, null) }
        stateFlow.update { it.copy(castDevices = devices) }
    }

    /**
     * Shows [message] as the cast error and drops the chosen device: ActionSet calls it when the
     * chosen TV cannot be reached and then, finding no chosen device, resumes local playback;
     * ConnectionWatchdog calls it when the chosen device did not answer within 25 s. The message
     * stays in the state for 8 s (DelayedStateReset clears it).
     */
    @JvmStatic
    fun reportError(message: String) {
        stateFlow.update { it.copy(active = null, status = PlaybackStatus.ERROR, statusMessage = message) }
        scope.launch { DelayedStateReset()() }
    }

    /**
     * Lets go of casting when the app leaves (MainActivity.exitApp, and MainActivity.onDestroy when
     * the activity finishes by another route): the jobs still running on [scope] (polling,
     * watchdogs, delayed resets) are cancelled and the Google Cast media client and the DLNA
     * renderer are dropped, so nothing keeps talking to the TV. [scope] itself stays usable for a
     * later start in the same process. Guess: the TV is not told to stop; what it plays goes on.
     */
    @JvmStatic
    fun release() {
        scope.coroutineContext.cancelChildren()
        currentCastSession = null
        activeDlnaDevice = null
        stateFlow.update { it.copy(active = null, status = PlaybackStatus.STOPPED, viaRelay = false) }
    }
}
