package app.cast

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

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
 * - DLNA (the player's cast entry): [startDiscovery] (a scan: DiscoverDevicesAction, each
 *   device found added by DeviceRegistrySync to [devicesById] and the state's dlnaDevices),
 *   [castTo] (the pick: CastTargetSelectionAction's DLNA branch), [castToDlna] (PlaybackAttemptCoroutine
 *   on [scope]) with the members it and TransportPoller read: [buildAttempts], [resolveRepeater]
 *   (StreamProxy, the relay), [onPlaybackState], [showError], [failSession], [stopDlna], the
 *   position and timing fields.
 * - Google Cast: [startGoogleCast] (the Cast context, as CallbackLambda kind 3 sets it
 *   up), [castToGoogle] (the pick, as CastTargetSelectionAction's Google Cast branch), the session's
 *   callbacks ([sessionListener] = CastSessionCallbacks, [onSessionStarted]), the load
 *   (playOnCastCoroutine, [sendToCast], CastPlaybackMonitor) and the members they read.
 * Not written (their behaviour is not shown, or needs more of the state model): init, start, stop.
 */
object CastManager {

    /**
     * The message receivers the cast code reports to. [errorFormatter] turns a refusal into the
     * text of a notice (PlaybackAttemptCoroutine, as hooks.errorFormatter); its message, else the
     * error's class name, is a guess.
     */
    class Config(
        val logger: StateListener,
        val listener: StateListener,
        val errorFormatter: (Throwable) -> String = { it.message ?: it.javaClass.simpleName },
    )

    /** The receivers under the name PlaybackAttemptCoroutine uses. */
    val hooks: Config
        get() = config

    /** TransportPoller's log line goes to [target], the logger. */
    class EventSink(val target: Any)

    val eventSink: EventSink
        get() = EventSink(config.logger)

    @JvmField
    val instance: CastManager = this

    /** Until a screen sets its own receivers, the messages go to the log ("Cast"). */
    @JvmStatic
    var config: Config = CastLogger("Cast").let { Config(LoggedListener(it), LoggedListener(it)) }

    /** The cast messages as log lines: a stop or removal as a warning. */
    private class LoggedListener(private val log: CastLogger) : StateListener {
        override fun onStart(message: String) = log.info(message)
        override fun onStop(message: String) = log.warn(message)
        override fun onDeviceAdded(message: String) = log.info(message)
        override fun onDeviceRemoved(message: String) = log.warn(message)
    }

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

    /** The state under the name PlaybackAttemptCoroutine uses. */
    val state: MutableStateFlow<CastState>
        get() = stateFlow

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
        proxy?.stop()
        stateFlow.update { it.copy(active = null, status = PlaybackStatus.STOPPED, playbackState = null, viaRelay = false) }
    }

    // ---- DLNA renderers ----

    /** The scan in progress (startDiscovery cancels the one before). */
    @JvmStatic
    @Volatile
    var discoveryJob: Job? = null

    /**
     * The scan's number: a scan's late results (DeviceRegistrySync) and its end
     * (DiscoverDevicesAction) count only while no later scan has started.
     */
    @JvmField
    @Volatile
    var scanGeneration: Int = 0

    /** [scanGeneration] under the name DiscoverDevicesAction uses. */
    var attemptCount: Int
        get() = scanGeneration
        set(value) { scanGeneration = value }

    /** The DLNA renderers found by the current scan, by [DlnaDevice.udnOrLocation]. */
    @JvmField
    val devicesById: LinkedHashMap<String, DlnaDevice> = LinkedHashMap()

    /** The job running the DLNA renderer's playback monitor (TransportPoller). */
    @JvmStatic
    @Volatile
    var dlnaPlaybackJob: Job? = null

    /** A command being sent to the renderer; TransportPoller skips its round meanwhile. */
    @JvmStatic
    @Volatile
    var commandJob: Job? = null

    /** A cast has reached the renderer (set when it plays; failSession ends it). */
    @Volatile
    var connectionPending: Boolean = false

    /** elapsedRealtime until which the renderer's reports are not trusted (the start's grace). */
    @Volatile
    var playStartedAt: Long = 0L

    @Volatile
    var lastUpdateTime: Long = 0L

    /** Where the renderer started playing from (the request's start; 0 when the seek failed). */
    @Volatile
    var positionBase: Long = 0L

    /** The renderer's last reported position and duration, and when the position came. */
    @Volatile
    var positionMs: Long = 0L

    @Volatile
    var positionUpdatedAt: Long = 0L

    @Volatile
    var durationMs: Long = 0L

    /** The relay that hands the renderer the stream (started on the first relayed attempt). */
    private var proxy: StreamProxy? = null

    /** A DLNA renderer as the device list shows it: its id, name, description location and host. */
    @JvmStatic
    fun toDeviceInfo(device: DlnaDevice): CastTarget =
        CastTarget(device.id, device.displayName, device.location, DeviceType.DLNA, device.host)

    /** [state] with its DLNA devices in name order (case ignored, as CaseInsensitiveComparator orders them). */
    @JvmStatic
    fun withDeviceNames(state: CastState): CastState =
        state.copy(dlnaDevices = state.dlnaDevices.sortedBy { it.name.lowercase(Locale.ROOT) })

    /**
     * Starts a new scan for DLNA renderers (as the cast entry opens): the scan before is
     * cancelled, the devices found are cleared except the one being played to, and the state
     * shows the scan until it ends. The Google Cast context is started too ([startGoogleCast]).
     */
    @JvmStatic
    fun startDiscovery(context: Context) {
        discoveryJob?.cancel()
        val generation = ++scanGeneration
        val connected = activeDlnaDevice
        devicesById.clear()
        if (connected != null) devicesById[connected.udnOrLocation] = connected
        stateFlow.update {
            withDeviceNames(it.copy(dlnaDevices = listOfNotNull(connected?.let(::toDeviceInfo)), isDlnaScanning = true))
        }
        val applicationContext = context.applicationContext
        startGoogleCast(applicationContext)
        discoveryJob = scope.launch { discoverDevicesAction(applicationContext, generation) }
    }

    /**
     * The pick of a device for [request] (CastTargetSelectionAction): an earlier, other target is
     * let go, the state shows the new one connecting, and the device is handed the media (a DLNA
     * renderer: [castToDlna]; a Google Cast receiver: [castToGoogle]).
     */
    @JvmStatic
    fun castTo(target: CastTarget, request: CastRequest) {
        val previous = stateFlow.value.active
        if (previous != null && previous.id != target.id) activeDlnaDevice?.let { stopDlna(it, false) }
        stateFlow.update {
            it.copy(active = target, status = PlaybackStatus.CONNECTING, title = request.title,
                requestUrl = request.url, isLive = request.isLive, statusMessage = null)
        }
        when (target.kind) {
            DeviceType.GOOGLE_CAST -> castToGoogle(target, request)
            DeviceType.DLNA -> {
                val device = devicesById[target.id]
                if (device == null) {
                    reportError("A TV ${target.name} não está mais disponível. Procure de novo")
                } else {
                    castToDlna(device, request)
                }
            }
        }
    }

    /** Plays [request] on [device]: PlaybackAttemptCoroutine tries each attempt in turn. */
    @JvmStatic
    fun castToDlna(device: DlnaDevice, request: CastRequest) {
        dlnaPlaybackJob?.cancel()
        commandJob?.cancel()
        connectionPending = false
        activeDlnaDevice = device
        positionBase = request.startPositionMs
        positionMs = request.startPositionMs
        durationMs = 0L
        commandJob = scope.launch { PlaybackAttemptCoroutine(request, device)(this) }
    }

    /**
     * The ways of handing [request] to a device of [kind], in order: through the relay (the
     * stream's headers go with it and the device needs to reach only this one), then the stream's
     * own address. The order is a guess.
     */
    @JvmStatic
    fun buildAttempts(request: CastRequest, kind: DeviceType): List<CastAttempt> {
        val host = request.url.toHttpUrlOrNull()?.host.orEmpty()
        val type = request.mimeType?.takeUnless { it.isBlank() } ?: "video/*"
        return listOf(
            CastAttempt(request.url, true, host, type, "pelo repetidor"),
            CastAttempt(request.url, false, host, type, "direto"),
        )
    }

    /**
     * The address the device is given for [attempt]: its own for a direct attempt; for a relayed
     * one the relay's (started on this device's address facing [controlHost]). null when the relay
     * cannot be had (no control host, no local address).
     */
    suspend fun resolveRepeater(attempt: CastAttempt, request: CastRequest, controlHost: String?): String? {
        if (!attempt.viaRelay) return attempt.upstream
        val host = controlHost ?: return null
        return withContext(Dispatchers.IO) {
            runCatching {
                val localIp = DatagramSocket().use { socket ->
                    socket.connect(InetAddress.getByName(host), 1900)
                    socket.localAddress.hostAddress
                } ?: return@runCatching null
                val relay = synchronized(this@CastManager) {
                    proxy ?: StreamProxy({ DlnaRendererController.httpClient }, CastLogger("StreamProxy"),
                        { url -> url.toHttpUrlOrNull()?.host ?: url }).also { proxy = it }
                }
                relay.start(localIp)
                relay.urlFor(attempt.upstream, request.headers)
            }.getOrNull()
        }
    }

    /** [attempt] plays on the device: the state shows it playing, and whether through the relay. */
    @JvmStatic
    fun onPlaybackState(attempt: CastAttempt) {
        stateFlow.update {
            it.copy(status = PlaybackStatus.PLAYING, playbackState = PlaybackState.PLAYING,
                requestUrl = attempt.upstream, viaRelay = attempt.viaRelay, statusMessage = null)
        }
    }

    /** No attempt played: the renderer is let go and [message] shown (reportError). */
    @JvmStatic
    fun showError(message: String) {
        activeDlnaDevice = null
        proxy?.stop()
        config.listener.onStop(message)
        reportError(message)
    }

    /** A session that had reached the renderer failed: it ends, with [message]. */
    @JvmStatic
    fun failSession(message: String) {
        connectionPending = false
        showError(message)
    }

    /**
     * The renderer stopped ([finished]: at the media's end): the monitor and relay stop and the
     * state shows no device, so the player takes over again (from [positionMs], unless finished).
     */
    @JvmStatic
    fun stopDlna(device: DlnaDevice, finished: Boolean) {
        if (activeDlnaDevice?.id != device.id) return
        activeDlnaDevice = null
        connectionPending = false
        if (finished) positionMs = durationMs
        positionUpdatedAt = SystemClock.elapsedRealtime()
        dlnaPlaybackJob?.cancel()
        proxy?.stop()
        stateFlow.update {
            it.copy(active = null, status = PlaybackStatus.STOPPED, playbackState = null, viaRelay = false)
        }
    }

    // ---- Google Cast ----

    /** The session callbacks (CallbackLambda kind 3 adds them to the session manager). */
    @JvmField
    val sessionListener: CastSessionCallbacks = CastSessionCallbacks

    /** The wait for the picked route's session (connectionWatchdog); a session start or failure ends it. */
    @JvmStatic
    @Volatile
    var routeWatchJob: Job? = null

    /** The load of a request on the session (playOnCastCoroutine); CastPlaybackMonitor waits while it runs. */
    @JvmStatic
    @Volatile
    var castLoadJob: Job? = null

    /** The request waiting for the picked route's session to open (onSessionStarted plays it). */
    @JvmStatic
    @Volatile
    var pendingRequest: CastRequest? = null

    /** The request whose load runs on the session (castLoadJob). */
    @JvmStatic
    @Volatile
    var queuedRequest: CastRequest? = null

    /** The outcome of the load being sent (sendToCast): CastPlaybackMonitor and the session's end settle it. */
    @JvmStatic
    @Volatile
    var castLoadResult: CompletableDeferred<Boolean>? = null

    /** The URL the TV was last handed (CastPlaybackMonitor matches the playing media's contentId with it). */
    @JvmStatic
    @Volatile
    var currentMediaUrl: String? = null

    /** The media callback registered on [currentCastSession] (a CastPlaybackMonitor). */
    @JvmStatic
    @Volatile
    var mediaCallback: RemoteMediaClient.Callback? = null

    /** The app ended the session itself: its end passes without a notice (CastSessionCallbacks). */
    @JvmStatic
    @Volatile
    var stopRequested: Boolean = false

    /** The URLs handed to the TV, by [repeaterKey] of their host (a failed direct option drops its own). */
    @JvmField
    val sentUrls: MutableMap<String, String> = LinkedHashMap()

    /** The key of [host] in [sentUrls]. */
    @JvmStatic
    fun repeaterKey(host: String): String = host.lowercase(Locale.ROOT)

    /** The ways of handing [request] to a device of [kind] (playOnCastCoroutine): [buildAttempts]. */
    @JvmStatic
    fun buildStreamOptions(request: CastRequest, kind: DeviceType): List<CastAttempt> = buildAttempts(request, kind)

    /**
     * Starts the Google Cast context once (the options come from the manifest's
     * CastOptionsProvider) and, when it is ready, [onCastContextReady]. Where Play services' cast
     * module can't be had the context fails: Google Cast stays unavailable (the state's
     * googleCastAvailable false) and the failure is logged.
     */
    @JvmStatic
    fun startGoogleCast(context: Context) {
        if (castContext != null) {
            refreshRoutes()
            return
        }
        val applicationContext = context.applicationContext
        runCatching { CastContext.getSharedInstance(applicationContext, ContextCompat.getMainExecutor(applicationContext)) }
            .onSuccess { task ->
                task.addOnSuccessListener { onCastContextReady(it, applicationContext) }
                    .addOnFailureListener { config.logger.onStop("Google Cast indisponível: ${it.message}") }
            }
            .onFailure { config.logger.onStop("Google Cast indisponível: ${it.message}") }
    }

    /**
     * The Cast context is ready (as CallbackLambda kind 3): the router and the Cast selector (the
     * merged one, else the default receiver's), the session callbacks, a session already open
     * attached, and the router's Cast routes watched ([RouteCallback]) and listed ([refreshRoutes]).
     */
    @JvmStatic
    fun onCastContextReady(context: CastContext, applicationContext: Context) {
        castContext = context
        val router = MediaRouter.getInstance(applicationContext)
        mediaRouter = router
        val selector = context.mergedSelector
            ?: MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845"))
                .build()
        routeSelector = selector
        val sessionManager = context.sessionManager
        sessionManager.addSessionManagerListener(sessionListener)
        stateFlow.update { it.copy(googleCastAvailable = true) }
        config.logger.onStart("Google Cast pronto")
        val session = sessionManager.currentCastSession
        if (session != null && session.isConnected) {
            onSessionStarted(session)
        }
        router.addCallback(selector, RouteCallback(), MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        refreshRoutes()
    }

    /**
     * Hands [request] to the Google Cast receiver [target] (CastTargetSelectionAction's Google Cast
     * branch): a connected session on its route plays it at once; otherwise the request waits
     * ([pendingRequest]) for the session of the route, which is selected, and connectionWatchdog
     * reports a route that does not answer.
     */
    @JvmStatic
    fun castToGoogle(target: CastTarget, request: CastRequest) {
        val context = castContext
        val router = mediaRouter
        if (context == null || router == null) {
            reportError("O Google Cast não está disponível neste aparelho")
            return
        }
        val castSession = context.sessionManager.currentCastSession
        if (castSession == null || !castSession.isConnected || router.selectedRoute.id != target.id) {
            val castRoute = router.routes.firstOrNull { it.id == target.id }
            if (castRoute == null) {
                reportError("A TV ${target.name} não está mais disponível. Procure de novo")
            } else {
                pendingRequest = request
                routeWatchJob?.cancel()
                routeWatchJob = scope.launch(block = connectionWatchdog(target))
                castRoute.select()
            }
        } else {
            playOnSession(castSession, request)
        }
    }

    /**
     * A session opened or resumed (CastSessionCallbacks): its media client becomes
     * [currentCastSession] with CastPlaybackMonitor on it, and a request waiting for it plays.
     */
    @JvmStatic
    fun onSessionStarted(session: CastSession) {
        val client = session.remoteMediaClient
        currentCastSession = client
        if (client != null) {
            val callback = mediaCallback ?: CastPlaybackMonitor().also { mediaCallback = it }
            client.unregisterCallback(callback)
            client.registerCallback(callback)
        }
        val request = pendingRequest ?: return
        pendingRequest = null
        playOnSession(session, request)
    }

    /** Runs playOnCastCoroutine for [request] on [session] as [castLoadJob]. */
    private fun playOnSession(session: CastSession, request: CastRequest) {
        castLoadJob?.cancel()
        queuedRequest = request
        castLoadJob = scope.launch {
            try {
                playOnCastCoroutine(session, request)
            } finally {
                if (queuedRequest === request) queuedRequest = null
            }
        }
    }

    /**
     * Hands [url] (of content [type]) to the TV through [client] and waits until it plays it
     * (true) or refuses it (false): the load's own failure, an idle-with-error status
     * (CastPlaybackMonitor) or the session's end settle [castLoadResult].
     */
    @JvmStatic
    suspend fun sendToCast(client: RemoteMediaClient, request: CastRequest, url: String, type: String): Boolean {
        val result = CompletableDeferred<Boolean>()
        castLoadResult = result
        currentMediaUrl = url
        sentUrls[repeaterKey(url.toHttpUrlOrNull()?.host.orEmpty())] = url
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, request.title)
        request.imageUrl?.let { metadata.addImage(WebImage(Uri.parse(it))) }
        val mediaInfo = MediaInfo.Builder(url)
            .setContentType(type)
            .setStreamType(if (request.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .build()
        val loadRequest = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(request.startPositionMs)
            .build()
        return try {
            client.load(loadRequest).setResultCallback { if (!it.status.isSuccess) result.complete(false) }
            result.await()
        } finally {
            if (castLoadResult === result) castLoadResult = null
        }
    }

    /**
     * The cast status for the TV's [status]: playing or paused, the TV holds the media (PLAYING);
     * buffering or loading, LOADING; idle after an error, ERROR; idle otherwise (finished,
     * cancelled, replaced), STOPPED. An unknown player state keeps the current status.
     */
    @JvmStatic
    fun mapCastState(status: MediaStatus): PlaybackStatus = when (status.playerState) {
        MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_PAUSED -> PlaybackStatus.PLAYING
        MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> PlaybackStatus.LOADING
        MediaStatus.PLAYER_STATE_IDLE ->
            if (status.idleReason == MediaStatus.IDLE_REASON_ERROR) PlaybackStatus.ERROR else PlaybackStatus.STOPPED
        else -> stateFlow.value.status
    }

    /** What the Google Cast load held: the relay, the URLs handed out and the media URL. */
    @JvmStatic
    fun releaseResources() {
        proxy?.stop()
        sentUrls.clear()
        currentMediaUrl = null
    }

    /** The TV refused or could not be reached (playOnCastCoroutine, CastSessionCallbacks): the cast ends with [message]. */
    @JvmStatic
    fun fail(message: String) {
        releaseResources()
        config.listener.onStop(message)
        reportError(message)
    }

    /**
     * Shows [message] as the cast notice for [seconds] (playOnCastCoroutine and CastPlaybackMonitor
     * 4, a session's end 6; read as seconds, as reportError's notice stays 8 s).
     */
    @JvmStatic
    fun emitMessage(message: String, seconds: Int) {
        stateFlow.update { it.copy(statusMessage = message) }
        scope.launch {
            delay(seconds * 1000L)
            stateFlow.update { if (it.statusMessage == message) it.copy(statusMessage = null) else it }
        }
    }

    /** [emitMessage] on [hub] (CastSessionCallbacks passes the instance). */
    @JvmStatic
    fun emitMessage(hub: CastManager, message: String, seconds: Int) = hub.emitMessage(message, seconds)

    /**
     * The network changed (ClearRegistryAction, ReloadRegistryAction): the DLNA renderers found on
     * the old one are dropped from the registry and the device list, but the one being played to.
     */
    @JvmStatic
    fun onNetworkChanged() {
        val connected = activeDlnaDevice
        devicesById.clear()
        if (connected != null) devicesById[connected.udnOrLocation] = connected
        stateFlow.update { withDeviceNames(it.copy(dlnaDevices = listOfNotNull(connected?.let(::toDeviceInfo)))) }
    }
}

/** CastSessionCallbacks names the hub ConnectionHub. */
typealias ConnectionHub = CastManager
