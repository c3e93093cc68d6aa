/*
 * Builds the tap handler for the live TV mini player, which sends each channel tap, with or
 * without a program, down one of three paths. With no program it builds two deferred callbacks, a
 * state reset and a tune, and hands both to liveTvPlayInMini along with the screen's shared state.
 * With a program it builds a single deferred tune that carries the program, then either runs it at
 * once or passes it to showRetryPlayer, depending on canPlayInMini. Building the handler only
 * captures references. The Compose state holders are read or passed on each time the handler runs,
 * not when it is built, and resetMiniPlayerState is reached only from the no-program path.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.data.model.IptvProgram
import app.sync.TvViewModel
import app.livetv.EnrichedChannel
import com.zenvaria.tv.ui.screens.tv.live.LiveCategoryTree
import com.zenvaria.tv.ui.screens.tv.live.LiveTvChannelWindowRepository
import com.zenvaria.tv.ui.screens.tv.live.LiveTvHealthRecord
import com.zenvaria.tv.ui.screens.tv.live.LiveTvHealthStore
import com.zenvaria.tv.ui.screens.tv.live.LiveTvInitialQuality
import com.zenvaria.tv.ui.screens.tv.live.LiveTvTuningController
import com.zenvaria.tv.ui.screens.tv.live.LiveTvWeakDefaultQuality
import com.zenvaria.tv.ui.screens.tv.live.StableV2HealthStore
import com.zenvaria.tv.ui.screens.tv.live.WeakLiveTvPlaybackVariantController
import app.core.WeakDeviceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Returns the handler that plays a channel in the mini player, optionally at a selected program.
 *
 * Without a program the channel goes through [liveTvPlayInMini]. With one, the program is
 * played right away unless [canPlayInMini] holds, in which case it is handed to [showRetryPlayer].
 */
internal fun playProgramInMini(
    channelWindowRepo: LiveCategoryTree,
    context: Context,
    keepAlive: Boolean,
    selectedChannelState: MutableState<String?>,
    openSet: Set<String>,
    scrollState: State<Boolean>,
    bufferingState: MutableState<Boolean>,
    stallState: MutableState<Boolean>,
    lostState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    streamTag: String,
    tuningController: LiveTvTuningController,
    filterState: MutableState<String>,
    pinnedSet: Set<String>,
    hiddenSet: Set<String>,
    indexMap: Map<String, StreamHealth?>,
    focusedChannelState: MutableState<EnrichedChannel?>,
    seekState: MutableState<EnrichedChannel?>,
    volumeState: MutableState<EnrichedChannel?>,
    muteState: MutableState<EnrichedChannel?>,
    jobArray: Array<Job?>,
    focusScope: CoroutineScope,
    pendingLoadState: MutableState<EnrichedChannel?>,
    pendingSwitchState: MutableState<EnrichedChannel?>,
    pendingRetryState: MutableState<EnrichedChannel?>,
    pendingQualityState: MutableLongState,
    overlayState: MutableState<EnrichedChannel?>,
    programState: MutableState<EnrichedChannel?>,
    menuState: MutableState<Boolean>,
    profileState: MutableState<EnrichedChannel?>,
    sortState: MutableState<PlaylistSortMode>,
    dialogState: MutableState<EnrichedChannel?>,
    tooltipState: MutableState<EnrichedChannel?>,
    errorState: MutableState<String?>,
    sessionId: MutableState<Int>,
    playbackTag: String,
    retryTagState: MutableState<EnrichedChannel?>,
    epgState: MutableState<EnrichedChannel?>,
    autoStart: Boolean,
    enrichedState: LiveTvInitialQuality,
    visibleState: MutableState<List<EnrichedChannel>>,
    healthPolicy: TvViewModel,
    windowCache: LiveTvChannelWindowRepository,
    playUrl: String,
    reconnect: Boolean,
    jobList: Array<Job?>,
    variantController: LiveTvHealthStore,
    fullscreen: Boolean,
    lockedState: MutableState<EnrichedChannel?>,
    currentProgramState: MutableState<EnrichedChannel?>,
    healthRecord: EnrichedChannel?,
    channelIndex: Map<String, EnrichedChannel>,
    healthHistory: LinkedHashMap<String, List<String>>,
    healthSamples: LongArray?,
    lastSwitchTime: MutableLongState,
    functions: Array<((String, String, String) -> Unit)?>,
    focusState: MutableState<Pair<String?, String?>?>,
    selectionState: MutableState<Boolean>,
    selectedCategoryState: MutableState<String?>,
    favoriteState: MutableState<Boolean>,
    hiddenState: MutableState<Boolean>,
    pinnedState: MutableState<Boolean>,
    retryState: MutableState<Boolean>,
    numberState: MutableState<Boolean>,
    scope: (String) -> Unit,
    channelMap: Map<String, String>,
    retryCount: Int,
    qualityState: MutableState<StreamQuality>,
    healthState: MutableState<StreamHealth?>,
    categoryTreeState: MutableState<Pair<List<String>, List<String>>>,
    initialProgramState: MutableLongState,
    initialQualityState: MutableIntState,
    pageIndex: Int,
    pageSize: Int,
    cacheScope: (String) -> Unit,
    programList: List<IptvProgram>,
    tuneIndex: Int,
    errorRetryState: MutableState<Boolean>,
    tuningState: MutableIntState,
    viewModel: FocusRequester,
    weakDeviceProfile: StableV2HealthStore,
    startMode: State<Boolean>,
    pendingProgramState: MutableState<EnrichedChannel?>,
    channelLookup: Map<String, EnrichedChannel>,
    liveHealthRecord: LiveTvHealthRecord,
    weakVariantController: WeakLiveTvPlaybackVariantController,
    deviceProfile: WeakDeviceProfile,
    weakDevice: Boolean,
    weakDefaultQuality: LiveTvWeakDefaultQuality,
    playerReadyState: State<Boolean>
): (EnrichedChannel, IptvProgram?) -> Unit {
    // The returned lambda closes over every parameter. Plain values such as keepAlive, fullscreen,
    // autoStart, reconnect, retryCount, pageIndex, pageSize, tuneIndex, playUrl and the read-only
    // sets and maps are fixed when the handler is built, so a caller that needs a changed value
    // must build a new handler. The MutableState, MutableLongState and MutableIntState holders are
    // shared references, so callees always see and write their current values.
    return { channel, program ->
        val groupId = selectedChannelState.value

        // groupId is read from selectedChannelState once per tap, before any callback is built.
        // Both branches and every deferred callback therefore get the value as it stood at tap
        // time, even if a callee later writes selectedChannelState. For example, a tap while the
        // state holds a group yields that group for the whole call, and a null state yields null
        // throughout.
        if (program == null) {
            // onPrepare is only created here, not run. liveTvPlayInMini receives it and decides
            // whether and when to call it. It passes both the groupId snapshot and the live
            // selectedChannelState, so the callee can compare or overwrite them.
            val onPrepare = {
                resetMiniPlayerState(
                    channel, groupId, programState, selectedChannelState, scope, loadingState,
                    errorState, channelMap, visibleState, retryCount, qualityState, healthState,
                    retryState, profileState, numberState
                )
            }
            // onTune calls tuneInMini with null in the program slot. Its positional argument list
            // is otherwise identical to the one built for the program branch, so any change to
            // tuneInMini's parameters must be made in both places with the same order kept. Like
            // onPrepare, it is only invoked if liveTvPlayInMini chooses to call it.
            val onTune = {
                tuneInMini(
                    channel, groupId, null, channelLookup, healthHistory, selectedChannelState,
                    healthSamples, lastSwitchTime, jobArray, tuningController, bufferingState,
                    stallState, lostState, loadingState, fullscreen, healthRecord, liveHealthRecord,
                    variantController, weakVariantController, deviceProfile, weakDevice,
                    weakDefaultQuality, playerReadyState, weakDeviceProfile, focusState, startMode,
                    channelMap, categoryTreeState, functions, playUrl, jobList, pendingLoadState,
                    pendingSwitchState, pendingRetryState, pendingQualityState, scrollState,
                    selectionState, selectedCategoryState, focusedChannelState, favoriteState,
                    hiddenState, pinnedState, retryState, lockedState, sortState, errorState,
                    numberState, visibleState, retryCount, qualityState, healthState, filterState,
                    initialProgramState, initialQualityState, profileState, pageIndex, pageSize,
                    cacheScope, programList, tuneIndex, errorRetryState, tuningState, viewModel
                )
            }
            // All arguments are named, so their order here does not matter. focusedChannelState is
            // passed as mainScope and channelMap as category, while the same channelMap goes
            // positionally to resetMiniPlayerState and tuneInMini. The two callbacks are passed
            // last, after the channel, context, keepAlive and the groupId snapshot.
            liveTvPlayInMini(
                selectedChannelState = selectedChannelState,
                openSet = openSet,
                scrollState = scrollState,
                bufferingState = bufferingState,
                stallState = stallState,
                lostState = lostState,
                loadingState = loadingState,
                streamTag = streamTag,
                tuningController = tuningController,
                filterState = filterState,
                pinnedSet = pinnedSet,
                hiddenSet = hiddenSet,
                indexMap = indexMap,
                mainScope = focusedChannelState,
                seekState = seekState,
                volumeState = volumeState,
                muteState = muteState,
                jobArray = jobArray,
                focusScope = focusScope,
                pendingLoadState = pendingLoadState,
                pendingSwitchState = pendingSwitchState,
                pendingRetryState = pendingRetryState,
                pendingQualityState = pendingQualityState,
                overlayState = overlayState,
                programState = programState,
                menuState = menuState,
                profileState = profileState,
                sortState = sortState,
                dialogState = dialogState,
                tooltipState = tooltipState,
                errorState = errorState,
                sessionId = sessionId,
                playbackTag = playbackTag,
                retryTagState = retryTagState,
                epgState = epgState,
                autoStart = autoStart,
                enrichedState = enrichedState,
                visibleState = visibleState,
                healthPolicy = healthPolicy,
                windowCache = windowCache,
                playUrl = playUrl,
                reconnect = reconnect,
                jobList = jobList,
                variantController = variantController,
                fullscreen = fullscreen,
                lockedState = lockedState,
                currentProgramState = currentProgramState,
                healthRecord = healthRecord,
                channelIndex = channelIndex,
                healthHistory = healthHistory,
                healthSamples = healthSamples,
                lastSwitchTime = lastSwitchTime,
                functions = functions,
                focusState = focusState,
                selectionState = selectionState,
                selectedCategoryState = selectedCategoryState,
                favoriteState = favoriteState,
                hiddenState = hiddenState,
                pinnedState = pinnedState,
                retryState = retryState,
                numberState = numberState,
                scope = scope,
                category = channelMap,
                retryCount = retryCount,
                qualityState = qualityState,
                healthState = healthState,
                categoryTreeState = categoryTreeState,
                initialProgramState = initialProgramState,
                initialQualityState = initialQualityState,
                pageIndex = pageIndex,
                pageSize = pageSize,
                cacheScope = cacheScope,
                programList = programList,
                tuneIndex = tuneIndex,
                errorRetryState = errorRetryState,
                tuningState = tuningState,
                viewModel = viewModel,
                channelWindowRepo = channelWindowRepo,
                weakDeviceProfile = weakDeviceProfile,
                startMode = startMode,
                pendingProgramState = pendingProgramState,
                channel = channel,
                context = context,
                keepAlive = keepAlive,
                groupId = groupId,
                onPrepare = onPrepare,
                onTune = onTune
            )
        } else {
            // liveScreenState holds a no-argument lambda that calls tuneInMini with the selected
            // program instead of null. It is built before the branch test so that the same
            // callback can either run in place or be handed on without being rebuilt.
            val liveScreenState = {
                tuneInMini(
                    channel, groupId, program, channelLookup, healthHistory, selectedChannelState,
                    healthSamples, lastSwitchTime, jobArray, tuningController, bufferingState,
                    stallState, lostState, loadingState, fullscreen, healthRecord, liveHealthRecord,
                    variantController, weakVariantController, deviceProfile, weakDevice,
                    weakDefaultQuality, playerReadyState, weakDeviceProfile, focusState, startMode,
                    channelMap, categoryTreeState, functions, playUrl, jobList, pendingLoadState,
                    pendingSwitchState, pendingRetryState, pendingQualityState, scrollState,
                    selectionState, selectedCategoryState, focusedChannelState, favoriteState,
                    hiddenState, pinnedState, retryState, lockedState, sortState, errorState,
                    numberState, visibleState, retryCount, qualityState, healthState, filterState,
                    initialProgramState, initialQualityState, profileState, pageIndex, pageSize,
                    cacheScope, programList, tuneIndex, errorRetryState, tuningState, viewModel
                )
            }
            // canPlayInMini sees only pinnedSet, hiddenSet, indexMap and the channel, so the
            // program, groupId and the state holders have no effect on which path is taken. A
            // false result tunes the program during this call. A true result defers it to the
            // retry player.
            if (!canPlayInMini(pinnedSet, hiddenSet, indexMap, channel)) {
                // The tune runs synchronously inside this handler call, on whatever thread invoked
                // the handler. No coroutine is launched at this level, and any asynchronous work
                // is up to tuneInMini using the jobs and scopes it was given.
                liveScreenState()
            } else {
                // showRetryPlayer receives the program tune as its last argument, together with
                // streamTag, playbackTag, retryTagState, epgState and dialogState. Whether and
                // when the program is actually tuned depends on that callee. Unlike the no-program
                // path, no separate prepare step is created here.
                showRetryPlayer(streamTag, playbackTag, retryTagState, epgState, dialogState, liveScreenState)
            }
        }
    }
}
