/*
 * Prepares the shared ExoPlayer for the stream currently held in playbackStateFlow, as a
 * suspending callback run in a coroutine. It closes the wrapper left in slot 0 of sources and
 * resets many Compose state holders. It then tunes the track selector from the decoder policy and
 * the stream's tags, and builds the request headers from the transport, the meta data, cookies and
 * a User-Agent fallback. Next it picks an HLS, DASH, progressive, proxy or direct media source
 * factory and sets the source at the resume position before calling prepare(). The shared
 * references requestHeaders and genreFilter are written before prepare(), so anything reading them
 * while the new source loads sees this source's values. Timing atomics, the cancellation of older
 * calls and track selection parameters are updated only after prepare().
 */
package app.playback2

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.core.Redactor
import app.dns.RedirectHeaders
import app.dns.StreamResolver
import app.dns.UserAgentProvider
import app.holder.AppHelpers
import app.thumbnail.SeekPreviewManager
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.StreamFormat
import com.zenvaria.tv.data.model.VideoSource
import com.zenvaria.tv.data.repository.DispatchingFunction2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Every constructor argument is owned by the caller, and invoke only writes into it. Slot 0 of
 * sources, the atomics and the MutableState holders are how the prepared source and its status are
 * handed back.
 */
class VodSourcePreparer(
    private val sources: Array<ComposableContentWrapper?>,
    private val requestId: Int,
    private val scope: CoroutineScope,
    private val sessionStore: TrackRendererFactory,
    private val primaryTags: Set<String>,
    private val secondaryTags: Set<String>,
    private val player: ExoPlayer,
    private val genreFilter: AtomicReference<Set<String>>,
    private val defaultHeaders: Map<String, String>,
    private val headerStore: b5.a_2,
    private val requestHeaders: AtomicReference<Map<String, String>>,
    private val hlsFactory: HlsMediaSource.Factory,
    private val dashFactory: DashMediaSource.Factory,
    private val proxyRef: AtomicReference<SeekPreviewManager?>,
    private val proxyFactory: p5.w0_2,
    private val directFactory: p5.w0_2,
    private val progressiveFactory: p5.p_2,
    private val lifecycleOwner: LifecycleOwner,
    private val lastPrepareTime: AtomicLong,
    private val previousPrepareTime: AtomicLong,
    private val sequenceCounter: AtomicLong,
    private val callCanceller: TaskRegistry,
    private val loadingFlag: MutableState<Boolean>,
    private val playbackStateFlow: MutableState<PlayerState>,
    private val attemptCounter: MutableIntState,
    private val startTimeMillis: MutableState<Long?>,
    private val errorState: MutableState<Any?>,
    private val rebufferState: MutableState<Boolean>,
    private val trackState: MutableState<Boolean>,
    private val subtitleState: MutableState<Boolean>,
    private val audioState: MutableState<Boolean>,
    private val retryCounter: MutableIntState,
    private val streamState: MutableState<Boolean>,
    private val qualityState: MutableState<Any?>,
    private val bufferState: MutableState<Any?>,
    private val seekState: MutableState<Any?>,
    private val positionState: MutableState<Any?>,
    private val durationState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val mediaIdState: MutableLongState,
    private val mediaInfoState: MutableState<VideoSource?>,
    private val playerConfig: DecoderPolicy,
    private val capabilityProfile: PlaybackVideoCapabilityProfile,
    private val sourceUrlState: MutableState<String?>,
    private val hostState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val indexCounter: MutableIntState,
    private val prepareFlag: MutableState<Boolean>,
    private val playWhenReady: MutableState<Boolean>,
    private val pendingSeekState: MutableState<Any?>,
    private val bufferingFlag: MutableState<Boolean>,
    private val retryIndex: MutableIntState,
    private val delayIndex: MutableIntState,
    private val resumeState: MutableState<Any?>,
    private val sourceState: MutableState<PlayerState>,
    private val activity: Activity,
    private val muteState: MutableState<Boolean>,
    private val pauseState: MutableState<Boolean>,
    private val autoplayState: MutableState<Boolean>,
    private val volumeIndex: MutableIntState,
    private val finishedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // While loadingFlag reads as enabled, the whole preparation is skipped and the current
        // source and all state stay untouched.
        if (PlaybackUtils.readEnabledState(loadingFlag)) {
            return
        }
        // The wrapper for the previous source is closed and cleared before the url check, so a
        // missing url below still leaves slot 0 empty.
        sources[0]?.close()
        sources[0] = null
        // With no url nothing else is reset, and none of the later steps run.
        val url = playbackStateFlow.value.url ?: return

        // The attempt number grows by one per call, e.g. after two earlier calls it becomes 3. It
        // is passed with requestId to LogMemoryInfo, which is launched on Dispatchers.IO and is
        // not awaited.
        attemptCounter.intValue = attemptCounter.intValue + 1
        val attempt = attemptCounter.intValue
        scope.launch(Dispatchers.IO, block = LogMemoryInfo(attempt, requestId))

        startTimeMillis.value = System.currentTimeMillis()
        // This wall-clock start is the base for the setupMs value logged after prepare().
        val setupStartedAt = startTimeMillis.value ?: System.currentTimeMillis()

        // Reset the per-source playback UI state
        errorState.value = null
        rebufferState.value = false
        trackState.value = false
        PlaybackUtils.setExpanded(subtitleState, false)
        audioState.value = false
        retryCounter.intValue = 0
        PlaybackUtils.setDimmed(streamState, false)
        qualityState.value = null
        bufferState.value = null
        seekState.value = null
        positionState.value = null
        durationState.value = false
        PlaybackUtils.setBooleanState(readyState, false)
        mediaIdState.longValue = 0L
        (sessionStore.decoderFilters.filters as MutableSet<*>).clear()

        // The isInitialized check guards access to the application instance; the image cache is
        // cleared only when that instance also reports high memory.
        if (ZenvariaApplication.isInitialized()) {
            if (ZenvariaApplication.instance.isHighMemory()) {
                ZenvariaApplication.instance.clearImageCache()
            }
        }

        val mediaInfo = playbackStateFlow.value.stream
        mediaInfoState.value = mediaInfo
        val streamKey = mediaInfo?.let { AppHelpers.buildStreamKey(it) } ?: ""
        // The two tag flags feed the track selector below; a stream with no info uses an empty
        // key.
        val isPrimary = primaryTags.contains(streamKey)
        val isSecondary = secondaryTags.contains(streamKey)

        // The selector settings are applied only when the player's selector is a
        // DefaultTrackSelector; otherwise this whole block is skipped.
        val trackSelector = player.trackSelector as? DefaultTrackSelector
        if (trackSelector != null) {
            val builder = trackSelector.parameters.buildUpon()
            builder.i = ad.k0.m(arrayOf<String>())
            builder.F = playerConfig.preferSoftware
            builder.y = playerConfig.allowFallback
            builder.B = playerConfig.maxDecoders
            builder.s(if (isSecondary) setOf(1) else emptySet())
            // Set to true for either tag set or a constrained device profile, e.g. an untagged
            // stream on an unconstrained device gives false.
            builder.E = isPrimary || isSecondary || capabilityProfile.isConstrainedDevice()
            builder.G = false
            trackSelector.setParameters(builder.build())
        }

        // Hosts are trimmed, lowercased with Locale.ROOT and stripped of blanks, so " Host.A " and
        // "host.a" become one entry. A missing list gives an empty set.
        val sensitiveHosts = mediaInfo?.transport?.allowSensitiveRedirectHosts
            ?.map { it.trim().lowercase(Locale.ROOT) }
            ?.filter { !it.isBlank() }
            ?.toSet()
        genreFilter.set(sensitiveHosts ?: emptySet())

        var headers = mediaInfo?.meta?.headerSet?.headers ?: emptyMap()
        val transportHeaders = mediaInfo?.transport?.headers
        // Transport headers, when present, replace the meta header set entirely rather than being
        // merged with it.
        if (transportHeaders != null) {
            headers = transportHeaders
        }
        val cookies = mediaInfo?.transport?.authorizedCookies
        // Authorized cookies (an empty map if absent) are added to the chosen headers first, then
        // combined with defaultHeaders.
        var resolvedHeaders = RedirectHeaders.buildRedirectHeaders(
            RedirectHeaders.addAuthorizedCookies(headers, cookies ?: emptyMap()),
            emptyMap(),
            defaultHeaders
        )

        // Per-source loading, seek and resume state is reset here so nothing from the previous
        // source carries over.
        sourceUrlState.value = url
        PlaybackUtils.setFocused(hostState, false)
        PlaybackUtils.setLoading(loadingState, false)
        indexCounter.intValue = 0
        prepareFlag.value = false
        playWhenReady.value = false
        pendingSeekState.value = null
        PlaybackUtils.setSelectedFlag(bufferingFlag, false)
        retryIndex.intValue = 0
        PlaybackUtils.writeIndex(delayIndex, 0)
        resumeState.value = null
        // headerStore receives the headers before the User-Agent fallback below, so only
        // requestHeaders gets the added User-Agent.
        headerStore.b(resolvedHeaders)

        // Fall back to a browser user agent when the source sets none
        if (resolvedHeaders.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
            val userAgent = UserAgentProvider.userAgent
            // The key check ignores case, so a source that sets "user-agent" suppresses the
            // fallback. A blank provider value falls back to the fixed browser string.
            val str = if (userAgent.isBlank()) {
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
            } else {
                userAgent
            }
            resolvedHeaders = resolvedHeaders + ("User-Agent" to str)
        }
        requestHeaders.set(resolvedHeaders)

        // Each preparation takes a new number from the shared idCounter, e.g. "vod-preparation:5"
        // and then "vod-preparation:6". The resulting id also tags the new wrapper in slot 0.
        val mediaItem = PlaybackUtils.buildMediaSource(url, mediaInfo, emptyList())
            .buildUpon()
            .setMediaId("vod-preparation:" + SeamlessModeParser.idCounter.incrementAndGet())
            .build()
        val mediaId = mediaItem.mediaId
        sources[0] = ComposableContentWrapper(
            player,
            mediaId,
            sourceState.value.tag,
            DispatchingFunction2(10, activity)
        )

        val lowerUrl = url.lowercase(Locale.ROOT)
        // The format comes from the transport kind, or else from StreamResolver run on the bare
        // url.
        val format = mediaInfo?.transport?.kind
            ?: StreamResolver.resolve(PlaybackTransport(url), false)?.kind
        val remoteStream = PlaybackUtils.isRemoteStream(sourceState.value.stream)
        val isHttp = lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")
        // HLS and DASH use their own factories. A url that is neither a remote stream nor http(s)
        // goes progressive. Everything else uses proxyFactory only when a SeekPreviewManager with
        // an activeProxy is set, and directFactory otherwise.
        val mediaSource = if (format == StreamFormat.HLS) {
            hlsFactory.createMediaSource(mediaItem)
        } else if (format == StreamFormat.DASH) {
            dashFactory.createMediaSource(mediaItem)
        } else if (!remoteStream && !isHttp) {
            progressiveFactory.createMediaSource(mediaItem)
        } else {
            val proxy = proxyRef.get()
            (if (proxy != null && proxy.activeProxy != null) proxyFactory else directFactory)
                .createMediaSource(mediaItem)
        }

        // playWhenReady is forced off before the source swap, and any exception from the setter is
        // swallowed by runCatching.
        runCatching { player.playWhenReady = false }

        val resumePosition = playbackStateFlow.value.resumePosition
        // This elapsedRealtime, taken before setMediaSource, is the cutoff later passed to
        // cancelExpired.
        val prepareStartedAt = SystemClock.elapsedRealtime()
        // A positive resumePosition starts the source there; zero or a negative value uses the
        // player's default start.
        if (resumePosition > 0L) {
            player.setMediaSource(mediaSource, resumePosition)
        } else {
            player.setMediaSource(mediaSource)
        }

        val started = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        // Playback starts on its own only when the lifecycle is at least STARTED and muteState is
        // false. pauseState records that the owner was below STARTED.
        player.playWhenReady = started && !muteState.value
        pauseState.value = !started
        autoplayState.value = false
        volumeIndex.intValue = 0
        finishedState.value = false
        player.prepare()
        // lastPrepareTime holds elapsedRealtime after prepare(), while previousPrepareTime takes
        // the current sequenceCounter value, which is a count rather than a time.
        lastPrepareTime.set(SystemClock.elapsedRealtime())
        previousPrepareTime.set(sequenceCounter.get())

        val cancelExpired = callCanceller.cancelExpired(prepareStartedAt)
        // Only a positive count of cancelled calls is logged.
        if (cancelExpired > 0) {
            Redactor.redact("previous_source_calls_canceled count=$cancelExpired")
        }

        // setupMs spans from startTimeMillis to this point, e.g. 120 when prepare() is issued 120
        // ms after the reset.
        val setupMs = System.currentTimeMillis() - setupStartedAt
        val source = playbackStateFlow.value.stream?.source
        val provider = playbackStateFlow.value.stream?.provider
        val quality = playbackStateFlow.value.stream?.quality
        // host is empty when parsing throws or the url has no host.
        val host = runCatching { Uri.parse(url).host }.getOrNull() ?: ""
        Redactor.redact("prepare issued setupMs=$setupMs source=$source/$provider/$quality host=$host")

        // Text track (type 3) selection for the new source
        val device = playbackStateFlow.value.device
        // With a device, its supportedVideoRanges are applied and the second argument to m(3, ...)
        // is false. Without one, only b(3) and m(3, true) are applied.
        if (device != null) {
            val builder = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon()
            builder.b(3)
            builder.i(device.supportedVideoRanges)
            builder.l()
            builder.e(0)
            builder.m(3, false)
            player.trackSelectionParameters = builder.build()
        } else {
            val builder = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon()
            builder.b(3)
            builder.m(3, true)
            player.trackSelectionParameters = builder.build()
        }
    }
}
