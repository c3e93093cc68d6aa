/*
 * Gathers the state for one live TV playback, built once from a channel name, a live flag, an
 * explicit-change flag and the view model. Most fields are Compose mutable state, so writing them
 * recomposes whatever reads them. Other fields are one-element arrays, insertion-ordered maps and
 * focus requesters. Helpers such as LiveTvStateSetter and ReleaseAction are built with this
 * instance and a distinct integer, so they share its fields. It also owns the tuning controller, a
 * single-thread dispatcher and a callback that is created lazily.
 */
package app.livetv

import app.functions.i0_2
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import app.discover.ConstantProvider
import app.discover.DispatchingCallable
import app.holder.MixedHolder
import app.sync.TvViewModel
import app.playback2.NamedThreadFactory
import com.zenvaria.tv.data.repository.FootballScheduleRepository
import io.sentry.y6_2
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import v.z1

internal class PlaybackState(
    channelName: String,
    isLive: Boolean,
    explicit: Boolean,
    viewModel: TvViewModel
) {
    /**
     * This is read once at construction and never re-queried.
     */
    val isTv = viewModel.iptvRepository.isTvDevice()
    /**
     * A LinkedHashSet keeps the selected channel ids in insertion order.
     */
    val selectedChannels = mutableStateOf<Set<String>>(LinkedHashSet())
    val pendingChannel = mutableStateOf<EnrichedChannel?>(null)
    /**
     * Each LiveTvStateSetter below gets this instance and its own integer (1 to 5).
     */
    val feedbackTimer = LiveTvStateSetter(this, 1)
    /**
     * One-element arrays like this act as mutable slots that can be shared by reference.
     */
    val loaders = arrayOfNulls<Function0<*>>(1)
    val scheduler = LiveTvStateSetter(this, 4)
    val holder: ua.m2_2 = q1.d_2.k()
    val epgState = mutableStateOf<ChannelEpg?>(null)
    val lastTime = mutableLongStateOf(0L)
    val tickBuffer = longArrayOf(0L)
    val retryCount = mutableLongStateOf(0L)
    val channelName = mutableStateOf<String?>(channelName)
    val startTime = mutableLongStateOf(0L)
    val errorState = mutableStateOf<String?>(null)
    val streamUrl = mutableStateOf<String?>(null)
    val loadingFlag = mutableStateOf(false)
    val buffering = mutableStateOf(false)
    val paused = mutableStateOf(false)
    val seeking = mutableStateOf(false)
    val controller = PlaybackController2()
    val sessions = arrayOfNulls<Job>(1)
    val positionIndex = mutableIntStateOf(0)
    val mediaQueue = mutableStateOf<MediaItem?>(null)
    val subtitleTrack = mutableStateOf<String?>(null)
    val currentGuide = mutableStateOf<String?>(null)
    val pendingSeek = mutableStateOf<String?>(null)
    val channelsRevision = mutableIntStateOf(0)
    /**
     * A LinkedHashMap keeps keys in insertion order, mapped to long values.
     */
    val recentChannels = LinkedHashMap<String, Long>()
    val volumeLevel = mutableIntStateOf(0)
    val volumeCache = arrayOf(false)
    val overlays = arrayOfNulls<Pair<*, *>>(1)
    val episodeList = arrayOfNulls<Job>(1)
    val sharedState = CatchupCache()
    val playbackMode = mutableStateOf<Int?>(null)
    /**
     * The repository is given the view model's device guide-matching method as a reference, plus
     * the value 30.
     */
    val matchFetcher = FootballScheduleRepository(viewModel.iptvRepository::matchFootballGuideOnDevice, 30)
    val sourceKey = mutableStateOf<Target?>(null)
    val pendingUpdate = mutableStateOf(UpdateState.Initial)
    val segmentList = mutableStateOf<Any?>(null)
    val tracks = arrayOfNulls<Job>(1)
    val bufferIndex = mutableIntStateOf(0)
    val bitrateIndex = mutableIntStateOf(0)
    val positionTicks = mutableIntStateOf(0)
    val levelIndexes = intArrayOf(0)
    val busyFlags = booleanArrayOf(false)
    val fetchRunner = LiveTvStateSetter(this, 5)
    val retryPolicy = i0_2(0, 0)
    val cacheLock = z1(0)
    val isLive = mutableStateOf(isLive)
    val watchdog = y6_2(1, false)
    val nowPlayingTs = mutableLongStateOf(0L)
    val isFavorite = mutableStateOf(false)
    val currentChannel = mutableStateOf<Pair<*, *>?>(null)
    val nextProgram = mutableStateOf<BucketAllocator?>(null)
    val prevProgram = mutableStateOf<BucketAllocator?>(null)
    val subtitleOn = mutableStateOf<Any?>(null)
    val searchQuery = mutableStateOf("")
    /**
     * Four separate focus requesters, so each can be attached to a different composable and
     * focused on its own.
     */
    val epgLock = FocusRequester()
    val channelLock = FocusRequester()
    val imageLock = FocusRequester()
    val syncLock = FocusRequester()
    val epgIndex = mutableStateOf(0)
    val isLoading = mutableStateOf(false)
    val progressTs = mutableLongStateOf(0L)
    val errorMsg = mutableStateOf<String?>(null)
    val muted = mutableStateOf(false)
    val lastPosition = mutableLongStateOf(0L)
    val timestamps = longArrayOf(0L)
    val segments = arrayOfNulls<Job>(1)
    val sessionToken = mutableLongStateOf(0L)
    val favoritesIndex = MixedHolder(11)
    val hasSubtitles = mutableStateOf(false)
    val volumeIndex = mutableIntStateOf(0)
    val modeIndex = mutableIntStateOf(0)
    val pendingMap = LinkedHashMap<String, Long>()
    val genreIndex = mutableIntStateOf(0)
    /**
     * A plain object with no state; only its identity can matter.
     */
    val monitor = Any()
    val loaderArray = arrayOf<Function0<*>>(ConstantProvider(10))
    val dispatchers = arrayOf<Function1<*, *>>(SwitchMapper(3))
    val cleaners = arrayOf<Function0<*>>(ConstantProvider(10))
    /**
     * Starts at Long.MIN_VALUE rather than zero, so any real long value compares greater than it.
     */
    val bounds = longArrayOf(Long.MIN_VALUE)
    val anchors = longArrayOf(0L)
    val lastSeekPos = mutableLongStateOf(0L)
    val timeline = longArrayOf(0L)
    val lastSyncTs = mutableLongStateOf(0L)
    val ranges = arrayOfNulls<Pair<*, *>>(1)
    val providers = arrayOfNulls<Job>(1)
    /**
     * A dedicated single thread, so work dispatched here runs one task at a time. Being an
     * executor dispatcher, it keeps that thread until it is closed.
     */
    val executor: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor(NamedThreadFactory(3)).asCoroutineDispatcher()
    /**
     * An explicit flag of true starts in EXPLICIT mode; false starts in RESTORED.
     */
    val modeState = mutableStateOf<ChangeMode>(if (explicit) ChangeMode.EXPLICIT else ChangeMode.RESTORED)
    val errorReason = mutableStateOf<ErrorReason?>(null)
    val channelMap = LinkedHashMap<String, List<CatchupCache>>()
    val currentProgram = mutableStateOf<List<OperationalEntry>>(emptyList())
    val upcomingPrograms = mutableStateOf<List<OperationalEntry>>(emptyList())
    val selectedProgram = mutableStateOf<Function4<*, *, *, *, *>?>(null)
    val filters = arrayOf<Function3<*, *, *, *>>(IgnoreArgsCallback())
    val mappers = arrayOf<Function1<*, *>>(SwitchMapper(0))
    val sourceLoader = LoadState()
    val isRecording = mutableStateOf(false)
    val resolvers = arrayOf<Function1<*, *>>(SwitchMapper(1))
    val refresher = LiveTvStateSetter(this, 2)
    val decoders = arrayOf<Function0<*>>(ConstantProvider(10))
    val encoders = arrayOf<Function0<*>>(ConstantProvider(10))
    /**
     * Two ReleaseAction instances share this state and differ only by the integer passed, 2 or 3.
     */
    val onReady = ReleaseAction(this, 2)
    val onError = ReleaseAction(this, 3)
    val handlers = arrayOf<Function4<*, *, *, *, *>>(IgnoredArgsFunction())
    val listeners = arrayOf<Function1<*, *>>(SwitchMapper(2))
    val cleanup = LiveTvStateSetter(this, 3)
    val lastEvent = mutableStateOf<Int?>(null)

    private var callbackCache: DispatchingCallable? = null

    /**
     * Creates the callback on first use and returns the same instance on
     * every later call, whatever settings are passed then.
     */
    fun callbackFor(po: PlayerSettings): Function0<*> {
        // The cache field is private, so this method is the only place the callback is built; it
        // receives this instance, 16 and the first settings passed.
        var cached = callbackCache
        if (cached == null) {
            cached = DispatchingCallable(this, 16, po)
            callbackCache = cached
        }
        return cached
    }
    /**
     * A separate single boolean slot, distinct from busyFlags above.
     */
    val busy = booleanArrayOf(false)
}
