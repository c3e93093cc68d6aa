package app.sync3

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicLong

/**
 * Process-wide state of the PrimeHub screen session: whether it has started, whether the app is in
 * the foreground, which kind of screen ([DeviceType2]) it counts against, its fetch jobs and the
 * last screen status the server gave. It is an `object` (Java callers go through INSTANCE and its
 * static fields; Kotlin callers through `SessionController.x`); nothing builds it.
 *
 * Missing class, written from its callers: app/startup (DebounceCheck,
 * SyncStartupTask), app/sync3 (PeriodicSyncLoop, ValueSupplier, PlaybackActions,
 * DelayedSessionClear), MainActivity (setForeground in onStart/onStop), MainNavHost (status,
 * pendingStatus), livetv ChannelPrefetchAction (disabledPlaylistIds). No twin under another name
 * was found in the tree.
 *
 * Only members whose behaviour the callers show are here. Left out, because what they do is not
 * shown (no request, endpoint or body for them in the tree): refreshStatus, requestSession,
 * restartFetch, rescheduleFetch, scheduleSync, syncNow, tick, showNotice, applyStatus, applyList,
 * publishSnapshot, retry, requestAction, restart, visibility, tvActiveState, sessionState,
 * pendingSession, userState, errorHandler, refreshTask, isTvEligible, isLiveTv,
 * isConnected, setActive, updateFlags, isSessionActive, and the differently named twins used by
 * home's ContentMapperLambda (isEnabled, isRunning, lastRunAt, schedule).
 */
object SessionController {

    /** The controller itself, under the name MainNavHost and ProbeContinuation read. */
    @JvmField
    val instance: SessionController = this

    /** Guards [nextSyncAt] and the jobs; ValueSupplier and DebounceCheck synchronize on it. */
    @JvmField
    val lock = Any()

    /** True from the session's start until [stop]; the periodic loops end once it is false. */
    @JvmField
    @Volatile
    var started = false

    /** Whether the app is in the foreground, as [setForeground] last set it. */
    @JvmField
    @Volatile
    var inForeground = false

    /** Whether session syncs may be scheduled at all (ValueSupplier checks it first). */
    @JvmField
    @Volatile
    var enabled = false

    /** The kind of screen the session counts against; guess: on-demand until live TV is opened. */
    @JvmField
    @Volatile
    var mode: DeviceType2 = DeviceType2.ONDEMAND

    /** True once the server's status has been received; PeriodicSyncLoop then polls less often. */
    @JvmField
    @Volatile
    var ready = false

    /** The session's live-TV job and on-demand job; [stop] cancels both. */
    @JvmField
    var tvJob: Job? = null

    @JvmField
    var ondemandJob: Job? = null

    /** elapsedRealtime of the last user activity; Long.MIN_VALUE means none recorded. */
    @JvmField
    @Volatile
    var lastActivityAt = Long.MIN_VALUE

    /** elapsedRealtime of the last refresh; Long.MIN_VALUE means none yet. */
    @JvmField
    val lastRefreshAt = AtomicLong(Long.MIN_VALUE)

    /** elapsedRealtime at which the next sync is due; zero or less means none is scheduled. */
    @JvmField
    var nextSyncAt = 0L

    /** Key of the session last sent to the server (DelayedSessionClear compares it). */
    @Volatile
    var activeSessionKey: String? = null

    /** The last banner message the server sent. */
    @Volatile
    var lastMessage: String? = null

    private val _status = MutableStateFlow<ScreenStatus?>(null)
    private val _pendingStatus = MutableStateFlow<ScreenStatus?>(null)

    /** The screen status in force; null before the first answer. */
    internal val status: StateFlow<ScreenStatus?> = _status.asStateFlow()

    /** A screen status waiting to be shown; null when none is pending. */
    internal val pendingStatus: StateFlow<ScreenStatus?> = _pendingStatus.asStateFlow()

    /**
     * Session messages the activity shows as toasts (ObserveActivityJob). Nothing in the tree sends
     * one yet (the session's notices, showNotice, are not shown in it), so collectors just wait.
     */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /** Ids of the playlists (IPTV providers) live TV must not fail over to; empty by default. */
    val disabledPlaylistIds = MutableStateFlow<Set<Int>>(emptySet())

    /**
     * The handler the start-up blocks (app/startup AppInitJob, ListenerSetupJob) hand the session
     * just before [start]; nothing in the tree shows when the session calls it.
     */
    @Volatile
    var fallbackHandler: (() -> Any)? = null

    /**
     * Starts the PrimeHub screen session with [api] (AppInitJob and ListenerSetupJob, on the main
     * thread once the app is opened, skipped after an exit): marks it started, so that [stop] ends
     * it. Written from those two callers only: the status requests the session makes through [api]
     * and what [onEvent] is given are not in the tree, so nothing is fetched and [status] stays
     * unanswered (null).
     */
    @JvmStatic
    fun start(api: PrimeHubApi, onEvent: Function<*>) {
        synchronized(lock) {
            started = true
        }
    }

    /** Records whether the app is in the foreground (MainActivity's onStart / onStop). */
    @JvmStatic
    fun setForeground(foreground: Boolean) {
        synchronized(lock) {
            inForeground = foreground
        }
    }

    /**
     * Stops the session: marks it not started and cancels its live-TV and on-demand jobs, the same
     * teardown DebounceCheck runs when the app leaves the foreground.
     */
    @JvmStatic
    fun stop() {
        val jobs = synchronized(lock) {
            started = false
            val running = listOfNotNull(tvJob, ondemandJob)
            tvJob = null
            ondemandJob = null
            running
        }
        jobs.forEach { it.cancel() }
    }
}
