/*
 * Starts a live-channel playback session. It derives a start state from the player's retry and
 * health bookkeeping, may start playback at once, and launches a ChannelLoader coroutine that
 * receives nearly all captured state. The delay stateKey picks the path. Zero or less starts a
 * StartPlaybackCoroutine through async before the loader. A positive value leaves the deferred
 * slot null, and the loader gets the deadline instead. The launched job gets two completion
 * handlers, one tied to the deferred slot and one to the start position and lifecycle, and is then
 * stored as the current session job.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import app.sync.TvViewModel
import app.ui.ViewAnchor
import com.zenvaria.tv.data.repository.CacheEntryCheck
import com.zenvaria.tv.data.repository.LauncherChannelAction
import com.zenvaria.tv.data.repository.MultiStepCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Launches the channel loader and stores its job in playerController[0]
internal class PlaybackSessionFactory(
    private val initialPosition: EnrichedChannel,
    private val stateKey: Long,
    private val playerController: Array<Job>,
    private val scope: CoroutineScope,
    private val playerLifecycle: PlaybackController2,
    private val sourceTokenCounter: q0.u0_2<*>,
    private val lastHealthReportKey: q0.u0_2<*>,
    private val retryCount: q0.u0_2<*>,
    private val healthReportRetried: q0.z0_2,
    private val alternateSourceRetried: q0.u0_2<*>,
    private val hlsFallbackAttempted: q0.u0_2<*>,
    private val requestToken: String,
    private val preferredQuality: StreamQuality,
    private val usePlayerOverlay: Boolean,
    private val hlsFallbackUrl: String,
    private val displayMode: Boolean,
    private val isFullscreenMode: StreamQuality,
    private val primaryState: LiveCategoryTree,
    private val retryBaseUrl: Map<*, *>,
    private val channelRepository: Boolean,
    private val imageLoader: q0.u0_2<*>,
    private val context: TvViewModel,
    private val coroutineContext: LiveTvCache,
    private val enableLiveStreamCache: String,
    private val playlistUrl: String,
    private val clickAction: q0.r2_2,
    private val streamUrl: String,
    private val skipHlsVariant: Boolean,
    private val forcedQualityLevel: Boolean,
    private val useHora: LiveTvNavigationTarget,
    private val playerController2: Array<Job>,
    private val shareContext: Context,
    private val headerXtreamUrl: Set<*>,
    private val xtreamUsername: () -> Any?,
    private val useTelegramLink: Boolean,
    private val playbackOptions: PlaybackOptions,
    private val appSettingsRepository: Boolean,
    private val headerXtreamPasswordProvider: q0.u0_2<*>,
    private val telegramLink: q0.u0_2<*>,
    private val telegramButtonText: q0.u0_2<*>,
    private val nextLiveChannel: q0.u0_2<*>,
    private val previousEpgProgram: q0.u0_2<*>,
    private val previousChannelName: q0.u0_2<*>,
    private val lastUseProxy: q0.u0_2<*>,
    private val lastChannelRepository: q0.u0_2<*>,
    private val lastUseHora: q0.u0_2<*>,
    private val isLeftMode: String,
    private val lastVisibleChannel: q0.u0_2<*>,
    private val coroutineContext2: q0.u0_2<*>,
    private val playerScreenHeightPx: q0.u0_2<*>,
    private val previousChannel: EnrichedChannel,
    private val channelByEpgId: Map<*, *>,
    private val epgByChannel: Map<*, *>,
    private val lastBufferingTimeout: LongArray,
    private val previousXtreamUrl: q0.z0_2,
    private val focusedPane: q0.u0_2<*>,
    private val keyUpTimer: Array<Function<*>>,
    private val isBackgroundActive: q0.u0_2<*>,
    private val serverSearchResults: q0.u0_2<*>,
    private val allChannels: q0.u0_2<*>,
    private val visibleChannels: q0.u0_2<*>,
    private val epgProgramsByChannel: q0.u0_2<*>,
    private val categoryFilterOptions: q0.u0_2<*>,
    private val epgChannelMapping: q0.u0_2<*>,
    private val playerControllerState: q0.u0_2<*>,
    private val isChannelBarVisible: q0.u0_2<*>,
    private val searchFocused: q0.u0_2<*>,
    private val selectedChannelItem: q0.u0_2<*>,
    private val channelCallback: Function1<*, *>,
    private val retrySourceState: q0.u0_2<*>,
    private val pinnedChannels: Map<*, *>,
    private val remoteFavorites: Int,
    private val containedItems: q0.u0_2<*>,
    private val keyDownTimer: q0.u0_2<*>,
    private val isOnTickListening: q0.u0_2<*>,
    private val autoplayEnabled: q0.u0_2<*>,
    private val backgroundAlpha: q0.u0_2<*>,
    private val searchQuery: q0.z0_2,
    private val focusIndex: q0.y0_2,
    private val lastKeySeenMs: Int,
    private val visibleRowCount: Int,
    private val programCallback: Function1<*, *>,
    private val liveChannelListeningConfig: List<*>,
    private val initialIndex: Int,
    private val autoplayOnReady: q0.u0_2<*>,
    private val scrollIndex: q0.y0_2,
    private val viewAnchor: ViewAnchor,
    private val liveTvViewModel: LiveTvViewModel,
    private val derivedState: q0.r2_2,
    private val overlayState: q0.u0_2<*>,
    private val selectedIds: Set<*>,
    private val excludedIds: Set<*>,
    private val pendingState: q0.u0_2<*>,
    private val resultState: q0.u0_2<*>,
) : () -> Unit {
    // Order matters. The start state is computed before any coroutine starts, and deferredJob is
    // filled before ChannelLoader captures it. The controller slot is written last, after both
    // completion handlers are attached.
    override fun invoke() {
        // Receives the controller array, lifecycle and the retry and health state holders. Returns
        // a pair whose first part goes to ChannelLoader and CacheEntryCheck and whose second part
        // goes only to ChannelLoader.
        val chainKey = computeStartState(
            playerController,
            playerLifecycle,
            sourceTokenCounter,
            lastHealthReportKey,
            retryCount,
            healthReportRetried,
            alternateSourceRetried,
            hlsFallbackAttempted,
            initialPosition,
        )
        val positionMs = chainKey.component1()
        val toneGeneratorKey = chainKey.component2()
        // Uptime does not advance during deep sleep, so the deadline below is measured in awake
        // time only.
        val now = SystemClock.uptimeMillis()
        // The deadline is an uptime value: with stateKey 1500 and uptime 10000 it is 11500.
        val delayUntil = now + stateKey
        // A mutable LongRef, so ChannelLoader gets a timestamp holder it can overwrite after
        // launch rather than a fixed value.
        val launchJob = Ref.LongRef()
        launchJob.element = SystemClock.uptimeMillis()
        // Shared slot seen by ChannelLoader and MultiStepCallback alike. It holds the immediate
        // job, or null when playback waits for the delay.
        val deferredJob = Ref.ObjectRef<Job?>()
        // Without a delay, playback starts right away alongside the loader
        val immediateJob = if (stateKey <= 0L) {
            // The async job runs concurrently with the loader and is not awaited here. It is only
            // handed over through deferredJob.
            scope.async(
                block = StartPlaybackCoroutine(
                    initialPosition,
                    requestToken,
                    preferredQuality,
                    usePlayerOverlay,
                    hlsFallbackUrl,
                    displayMode,
                    isFullscreenMode,
                    primaryState,
                    retryBaseUrl,
                    channelRepository,
                    imageLoader,
                    context,
                    coroutineContext,
                    enableLiveStreamCache,
                    playlistUrl,
                    clickAction,
                    null,
                ),
            )
        } else {
            // A positive stateKey, for example 2000, skips the immediate start, and the loader
            // receives delayUntil and stateKey instead.
            null
        }
        deferredJob.element = immediateJob
        // The loader receives the same scope, the deferredJob and launchJob holders, both
        // controller arrays and the full screen state, so every later change to shared state goes
        // through these references.
        val job = scope.launch(
            block = ChannelLoader(
                playerLifecycle,
                positionMs,
                delayUntil,
                stateKey,
                retryBaseUrl,
                initialPosition,
                streamUrl,
                deferredJob,
                skipHlsVariant,
                launchJob,
                forcedQualityLevel,
                useHora,
                preferredQuality,
                usePlayerOverlay,
                playerController2,
                shareContext,
                headerXtreamUrl,
                enableLiveStreamCache,
                requestToken,
                hlsFallbackUrl,
                xtreamUsername,
                toneGeneratorKey,
                displayMode,
                useTelegramLink,
                playbackOptions,
                appSettingsRepository,
                isFullscreenMode,
                headerXtreamPasswordProvider,
                telegramLink,
                telegramButtonText,
                nextLiveChannel,
                previousEpgProgram,
                previousChannelName,
                alternateSourceRetried,
                lastUseProxy,
                hlsFallbackAttempted,
                scope,
                primaryState,
                channelRepository,
                imageLoader,
                context,
                coroutineContext,
                playlistUrl,
                clickAction,
                lastChannelRepository,
                lastUseHora,
                isLeftMode,
                lastVisibleChannel,
                coroutineContext2,
                playerScreenHeightPx,
                previousChannel,
                channelByEpgId,
                epgByChannel,
                lastBufferingTimeout,
                previousXtreamUrl,
                focusedPane,
                keyUpTimer,
                sourceTokenCounter,
                lastHealthReportKey,
                retryCount,
                healthReportRetried,
                isBackgroundActive,
                serverSearchResults,
                allChannels,
                visibleChannels,
                epgProgramsByChannel,
                categoryFilterOptions,
                epgChannelMapping,
                playerControllerState,
                isChannelBarVisible,
                searchFocused,
                selectedChannelItem,
                channelCallback,
                retrySourceState,
                pinnedChannels,
                remoteFavorites,
                containedItems,
                keyDownTimer,
                isOnTickListening,
                autoplayEnabled,
                backgroundAlpha,
                searchQuery,
                focusIndex,
                lastKeySeenMs,
                visibleRowCount,
                programCallback,
                liveChannelListeningConfig,
                initialIndex,
                autoplayOnReady,
                scrollIndex,
                viewAnchor,
                liveTvViewModel,
                derivedState,
                overlayState,
                selectedIds,
                excludedIds,
                pendingState,
                resultState,
                playerController,
                null,
            ),
        )
        // The handler runs when the loader job finishes for any reason, cancellation and failure
        // included, and reaches the immediate job through the shared slot.
        job.invokeOnCompletion(MultiStepCallback(deferredJob, 3))
        // Built up front but only used through the CacheEntryCheck handler registered next.
        val plainKeyHandler = LauncherChannelAction(
            useHora,
            preferredQuality,
            usePlayerOverlay,
            playerController2,
            lastUseHora,
            5,
        )
        // Gets the start position, the key handler and the lifecycle, so cleanup after the loader
        // ends can use the same start state this session began with.
        job.invokeOnCompletion(
            CacheEntryCheck(
                positionMs,
                plainKeyHandler,
                playerLifecycle,
            ),
        )
        // If the loader has already finished by now, the handlers above still ran, because
        // invokeOnCompletion on a completed job calls the handler right away.
        playerController[0] = job
    }
}
