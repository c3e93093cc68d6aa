/*
 * Turns remote-control key events on a View into calls to CollectionUtils.handleChannelKey (left,
 * right, menu and keys accepted by isTransientErrorCode) or CollectionUtils.handleMenuKey (up,
 * down, page and channel keys), handing each helper most of the constructor's shared Compose
 * states. onKey checks in a fixed order: the first key filter, a guard on left/right while
 * navState.state is set, press-and-release pairing for isTransientErrorCode keys in that state, a
 * short pass-through window after overlayVisible, release-triggered handling of those keys, then
 * first key-down dispatch by key code. The listener has no fields beyond constructor references.
 * Here it writes only navState.pending and reads navState.state, overlayVisible, detailsItem and
 * keyClock.
 */
package app.livetv

import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.WeakDeviceProfile
import com.zenvaria.tv.data.model.EpgProgram

/**
 * Key listener that routes remote-control keys to channel and menu navigation.
 */
class PlayerKeyListener(
    private val keyFilters: Array<(KeyEvent) -> Boolean>,
    private val navState: NavigationState,
    private val keyActions: Array<() -> Unit>,
    private val sessionSource: io.sentry.y6_2,
    private val trackSets: Array<wg.d1_2>,
    private val channelLists: Array<vf.l_2>,
    private val fallbackFilter: (KeyEvent) -> Boolean,
    private val recentChannels: LinkedHashMap<String, Long>,
    private val channelIndex: Map<String, Channel>,
    private val channelGroups: List<String>,
    private val favorites: List<Channel>,
    private val overlayState: Map<String, Boolean>,
    private val showOverlay: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val showInfo: MutableState<Boolean>,
    private val showSearch: MutableState<Boolean>,
    private val showSettings: MutableState<Boolean>,
    private val showGuide: MutableState<Boolean>,
    private val showQuickZap: MutableState<Boolean>,
    private val showPlayback: MutableState<Boolean>,
    private val showSubtitles: MutableState<Boolean>,
    private val showAudio: MutableState<Boolean>,
    private val showChannelList: MutableState<Boolean>,
    private val zapState: State<Set<String>>,
    private val showEpg: MutableState<Boolean>,
    private val showRecent: MutableState<Boolean>,
    private val showFavorites: MutableState<Boolean>,
    private val showProfile: MutableState<Boolean>,
    private val showCasting: MutableState<Boolean>,
    private val zapTimer: State<Long>,
    private val showCatalog: MutableState<Boolean>,
    private val lastKeyTime: MutableLongState,
    private val showDetails: MutableState<Boolean>,
    private val overlayVisible: MutableState<Boolean>,
    private val detailsItem: MutableState<EpgProgram?>,
    private val keyClock: MutableLongState,
    private val keyFilterStack: Array<() -> Unit>,
    private val groupCount: Int,
    private val channelCount: Int,
    private val groupTrackSets: Array<wg.d1_2>,
    private val groupOffsets: LongArray,
    private val nextFilter: (KeyEvent) -> Boolean,
    private val prevFilter: (KeyEvent) -> Boolean,
    private val keyHandlers: Array<lg.h>,
    private val pendingKeys: MutableList<Int>,
    private val numberInput: State<Boolean>,
    private val numberState: MutableState<Boolean?>,
    private val digitSequence: MutableList<Int>,
    private val digitTimes: LongArray,
    private val digitTimer: MutableLongState,
    private val digitBuffer: LongArray,
    private val lastDigits: String,
    private val activeKeys: Set<Int>,
    private val heldKeys: MutableSet<Int>,
    private val repeatState: State<Boolean>,
    private val repeatCounter: State<Int>,
    private val longPressState: State<Long>,
    private val longPressed: Boolean,
    private val gestureState: GestureState,
    private val gestureRouter: LiveTvHealthRecord,
    private val gestureHandler: GestureHandler,
    private val seekController: CatchupCache,
    private val playerHost: WeakDeviceProfile,
    private val seekEnabled: Boolean,
    private val playbackState: PlaybackState,
    private val bufferState: State<Long>,
    private val sleepTimer: SleepTimer,
    private val pauseState: MutableState<Boolean>,
    private val resumeState: State<Long>,
    private val resumeMap: Map<String, Long>,
    private val trackOptions: Array<lg.g_2>,
    private val trackLabel: String?,
    private val audioTracks: Array<wg.d1_2>,
    private val subtitleTimer: MutableLongState,
    private val subtitleState: State<String>,
    private val subtitleSource: State<Int>,
    private val subtitleTrack: State<Int?>,
    private val castState: MutableState<Boolean>,
    private val castDevices: MutableState<Any?>,
    private val castSession: MutableState<AdConfig?>,
    private val castRoute: MutableState<Double?>,
    private val castStatus: MutableState<AdsProviderPreference>,
    private val castTimer: MutableLongState,
    private val castInput: q0.y0_2,
    private val castOutput: q0.y0_2,
) : View.OnKeyListener {
    // Returns true when the key is consumed here and false to let the focused view and the system
    // apply default handling. Each early return hides every later check, so moving a block changes
    // which handler a key reaches. For example, a left press while navState.state is set is
    // swallowed by the guard before the overlay window or the D-pad dispatch can see it.
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // The first key filter sees every event first, whatever its action or repeat count. If it
        // claims the event, nothing below runs and the key counts as consumed. Only index 0 of
        // keyFilters is consulted.
        if (keyFilters[0].invoke(event)) return true
        // Computed once and reused by three later checks: the paired press/release block, the
        // overlay pass-through test and the release-triggered block.
        val isPlayKey = isTransientErrorCode(keyCode)
        // While navState.state is non-null, left (21) and right (22) are consumed outright for
        // both down and up events. Neither handleChannelKey nor the overlay pass-through ever sees
        // them in that state.
        if (navState.state != null && (keyCode == 21 || keyCode == 22)) return true

        // With navState.state set, keys accepted by isTransientErrorCode act only on a full
        // press-and-release pair, and every event for them is consumed, repeats included.
        if (isPlayKey && navState.state != null) {
            val action = when {
                // The first ACTION_DOWN (action 0) of a press arms navState.pending. Auto-repeat
                // downs (repeatCount > 0) fall to the else branch and leave the flag unchanged.
                event.action == 0 && event.repeatCount == 0 -> {
                    navState.pending = true
                    null
                }
                // ACTION_UP (action 1) clears the flag before deciding, so one press fires at most
                // once. An up with no armed down yields null and does nothing, for example when
                // the down went to another view. Example: down(repeat 0) sets pending=true;
                // down(repeat 1) leaves it; up sets pending=false and yields "play_pause".
                event.action == 1 -> {
                    val should = navState.pending
                    navState.pending = false
                    if (should) "play_pause" else null
                }
                else -> null
            }
            // Dispatches through handleChannelKey with the trailing flag false, the same arguments
            // as the release-triggered branch below, the menu key and right.
            if (action == "play_pause") {
                CollectionUtils.handleChannelKey(
                    navState,
                    sessionSource,
                    trackSets,
                    channelLists,
                    fallbackFilter,
                    recentChannels,
                    channelIndex,
                    channelGroups,
                    favorites,
                    overlayState,
                    showOverlay,
                    showMenu,
                    showInfo,
                    showSearch,
                    showSettings,
                    showGuide,
                    showQuickZap,
                    showPlayback,
                    showSubtitles,
                    showAudio,
                    showChannelList,
                    zapState,
                    showEpg,
                    showRecent,
                    showFavorites,
                    showProfile,
                    showCasting,
                    zapTimer,
                    showCatalog,
                    lastKeyTime,
                    showDetails,
                    false,
                )
            }
            // Consumed even when no action fired, so default handling never sees these keys while
            // navState.state is set.
            return true
        }

        // Shortly after the overlay opens, left/right and play keys are left to the default handling.
        if (overlayVisible.value && detailsItem.value == null) {
            // Only left, right and isTransientErrorCode keys qualify. Up, down, menu, page and
            // channel keys continue to normal dispatch even inside the window.
            val isNavKey = keyCode == 21 || keyCode == 22 || isPlayKey
            // keyClock is expected to hold a SystemClock.uptimeMillis value, since the difference
            // is only meaningful on that monotonic clock. The 5500 ms bound is inclusive. Example:
            // with keyClock = 10 000, a key at 15 400 gives 5 400 ≤ 5 500 and passes through. At
            // 15 600 the gap is 5 600, and the key falls to the handling below.
            val shouldPassThrough = SystemClock.uptimeMillis() - keyClock.longValue <= 5500L
            // Returning false hands the event back to the view hierarchy. Up events and
            // auto-repeats inside the window pass through as well, because no action or repeat
            // check is made here.
            if (isNavKey && shouldPassThrough) return false
        }
        // Reached only when navState.state is null and the pass-through window did not apply.
        if (isPlayKey) {
            // The key acts on release, and only on an up with repeatCount 0. A down event, or an
            // up flagged as a repeat, maps to FocusAreaMap.None.
            val playKeyAction = when {
                event.action == 1 && event.repeatCount == 0 -> FocusAreaMap.OpenQuickZap
                else -> FocusAreaMap.None
            }
            // Same handleChannelKey call as the paired branch above. Unlike it, this branch keeps
            // no pending flag, so any first up fires even if this listener never saw the matching
            // down.
            if (playKeyAction == FocusAreaMap.OpenQuickZap) {
                CollectionUtils.handleChannelKey(
                    navState,
                    sessionSource,
                    trackSets,
                    channelLists,
                    fallbackFilter,
                    recentChannels,
                    channelIndex,
                    channelGroups,
                    favorites,
                    overlayState,
                    showOverlay,
                    showMenu,
                    showInfo,
                    showSearch,
                    showSettings,
                    showGuide,
                    showQuickZap,
                    showPlayback,
                    showSubtitles,
                    showAudio,
                    showChannelList,
                    zapState,
                    showEpg,
                    showRecent,
                    showFavorites,
                    showProfile,
                    showCasting,
                    zapTimer,
                    showCatalog,
                    lastKeyTime,
                    showDetails,
                    false,
                )
            }
            // Both down and up are consumed so the press is not also handled by default
            // processing. Any other action value, such as ACTION_MULTIPLE (2), returns false.
            return event.action == 0 || event.action == 1
        }

        // Everything below reacts only to the first ACTION_DOWN of a press. Up events and
        // auto-repeats return false unconsumed. Holding a D-pad, page or channel key therefore
        // produces one step rather than a stream, and the system still receives the matching up.
        if (event.action != 0 || event.repeatCount != 0) return false

        // Key codes are Android KeyEvent constants: 82 MENU, 21/22 DPAD_LEFT/DPAD_RIGHT, 20/19
        // DPAD_DOWN/DPAD_UP, 92/93 PAGE_UP/PAGE_DOWN, 166/167 CHANNEL_UP/CHANNEL_DOWN and 229
        // LAST_CHANNEL. Any other code ends at the final return false.
        when (keyCode) {
            // Menu goes to handleChannelKey with the trailing flag false. Its argument list is
            // identical to the one used for right (22), so only the key code separates the two.
            82 -> {
                CollectionUtils.handleChannelKey(
                    navState,
                    sessionSource,
                    trackSets,
                    channelLists,
                    fallbackFilter,
                    recentChannels,
                    channelIndex,
                    channelGroups,
                    favorites,
                    overlayState,
                    showOverlay,
                    showMenu,
                    showInfo,
                    showSearch,
                    showSettings,
                    showGuide,
                    showQuickZap,
                    showPlayback,
                    showSubtitles,
                    showAudio,
                    showChannelList,
                    zapState,
                    showEpg,
                    showRecent,
                    showFavorites,
                    showProfile,
                    showCasting,
                    zapTimer,
                    showCatalog,
                    lastKeyTime,
                    showDetails,
                    false,
                )
                // handleChannelKey's result is not read. The key is consumed whether or not the
                // call changed anything.
                return true
            }

            // Left is the only handleChannelKey call that passes true as the trailing flag; every
            // other call in onKey passes false.
            21 -> {
                CollectionUtils.handleChannelKey(
                    navState,
                    sessionSource,
                    trackSets,
                    channelLists,
                    fallbackFilter,
                    recentChannels,
                    channelIndex,
                    channelGroups,
                    favorites,
                    overlayState,
                    showOverlay,
                    showMenu,
                    showInfo,
                    showSearch,
                    showSettings,
                    showGuide,
                    showQuickZap,
                    showPlayback,
                    showSubtitles,
                    showAudio,
                    showChannelList,
                    zapState,
                    showEpg,
                    showRecent,
                    showFavorites,
                    showProfile,
                    showCasting,
                    zapTimer,
                    showCatalog,
                    lastKeyTime,
                    showDetails,
                    true,
                )
                // Consumed so default handling, such as focus movement for DPAD_LEFT, does not
                // also act on this press.
                return true
            }

            // Right uses the same arguments as the menu key, with the flag false.
            22 -> {
                CollectionUtils.handleChannelKey(
                    navState,
                    sessionSource,
                    trackSets,
                    channelLists,
                    fallbackFilter,
                    recentChannels,
                    channelIndex,
                    channelGroups,
                    favorites,
                    overlayState,
                    showOverlay,
                    showMenu,
                    showInfo,
                    showSearch,
                    showSettings,
                    showGuide,
                    showQuickZap,
                    showPlayback,
                    showSubtitles,
                    showAudio,
                    showChannelList,
                    zapState,
                    showEpg,
                    showRecent,
                    showFavorites,
                    showProfile,
                    showCasting,
                    zapTimer,
                    showCatalog,
                    lastKeyTime,
                    showDetails,
                    false,
                )
                // Consumed so default focus movement for DPAD_RIGHT does not also run.
                return true
            }

            // Down passes direction 1 to handleMenuKey, the same value used for page up (92) and
            // channel up (166).
            20 -> {
                CollectionUtils.handleMenuKey(
                    keyFilterStack,
                    channelGroups,
                    groupCount,
                    channelCount,
                    groupTrackSets,
                    groupOffsets,
                    nextFilter,
                    prevFilter,
                    keyHandlers,
                    pendingKeys,
                    numberInput,
                    numberState,
                    digitSequence,
                    digitTimes,
                    digitTimer,
                    digitBuffer,
                    showRecent,
                    showInfo,
                    zapState,
                    showAudio,
                    lastDigits,
                    navState,
                    activeKeys,
                    heldKeys,
                    overlayState,
                    showChannelList,
                    showSearch,
                    recentChannels,
                    repeatState,
                    repeatCounter,
                    longPressState,
                    longPressed,
                    gestureState,
                    gestureRouter,
                    gestureHandler,
                    seekController,
                    playerHost,
                    seekEnabled,
                    playbackState,
                    bufferState,
                    sleepTimer,
                    pauseState,
                    resumeState,
                    resumeMap,
                    detailsItem,
                    trackOptions,
                    trackLabel,
                    audioTracks,
                    subtitleTimer,
                    subtitleState,
                    subtitleSource,
                    subtitleTrack,
                    showOverlay,
                    showGuide,
                    showPlayback,
                    castState,
                    castDevices,
                    castSession,
                    castRoute,
                    castStatus,
                    showDetails,
                    showQuickZap,
                    showSettings,
                    showMenu,
                    showFavorites,
                    castTimer,
                    castInput,
                    castOutput,
                    showProfile,
                    1,
                )
                // handleMenuKey's result is ignored here, as in every branch, and the key is
                // always consumed.
                return true
            }

            // Up passes -1, the same value as page down and channel down. The D-pad's vertical
            // sign is therefore opposite to the page and channel keys: DPAD_UP reaches
            // handleMenuKey with -1, while CHANNEL_UP reaches it with +1.
            19 -> {
                CollectionUtils.handleMenuKey(
                    keyFilterStack,
                    channelGroups,
                    groupCount,
                    channelCount,
                    groupTrackSets,
                    groupOffsets,
                    nextFilter,
                    prevFilter,
                    keyHandlers,
                    pendingKeys,
                    numberInput,
                    numberState,
                    digitSequence,
                    digitTimes,
                    digitTimer,
                    digitBuffer,
                    showRecent,
                    showInfo,
                    zapState,
                    showAudio,
                    lastDigits,
                    navState,
                    activeKeys,
                    heldKeys,
                    overlayState,
                    showChannelList,
                    showSearch,
                    recentChannels,
                    repeatState,
                    repeatCounter,
                    longPressState,
                    longPressed,
                    gestureState,
                    gestureRouter,
                    gestureHandler,
                    seekController,
                    playerHost,
                    seekEnabled,
                    playbackState,
                    bufferState,
                    sleepTimer,
                    pauseState,
                    resumeState,
                    resumeMap,
                    detailsItem,
                    trackOptions,
                    trackLabel,
                    audioTracks,
                    subtitleTimer,
                    subtitleState,
                    subtitleSource,
                    subtitleTrack,
                    showOverlay,
                    showGuide,
                    showPlayback,
                    castState,
                    castDevices,
                    castSession,
                    castRoute,
                    castStatus,
                    showDetails,
                    showQuickZap,
                    showSettings,
                    showMenu,
                    showFavorites,
                    castTimer,
                    castInput,
                    castOutput,
                    showProfile,
                    -1,
                )
                return true
            }

            // Page up and channel up share one branch and pass direction 1.
            92, 166 -> {
                CollectionUtils.handleMenuKey(
                    keyFilterStack,
                    channelGroups,
                    groupCount,
                    channelCount,
                    groupTrackSets,
                    groupOffsets,
                    nextFilter,
                    prevFilter,
                    keyHandlers,
                    pendingKeys,
                    numberInput,
                    numberState,
                    digitSequence,
                    digitTimes,
                    digitTimer,
                    digitBuffer,
                    showRecent,
                    showInfo,
                    zapState,
                    showAudio,
                    lastDigits,
                    navState,
                    activeKeys,
                    heldKeys,
                    overlayState,
                    showChannelList,
                    showSearch,
                    recentChannels,
                    repeatState,
                    repeatCounter,
                    longPressState,
                    longPressed,
                    gestureState,
                    gestureRouter,
                    gestureHandler,
                    seekController,
                    playerHost,
                    seekEnabled,
                    playbackState,
                    bufferState,
                    sleepTimer,
                    pauseState,
                    resumeState,
                    resumeMap,
                    detailsItem,
                    trackOptions,
                    trackLabel,
                    audioTracks,
                    subtitleTimer,
                    subtitleState,
                    subtitleSource,
                    subtitleTrack,
                    showOverlay,
                    showGuide,
                    showPlayback,
                    castState,
                    castDevices,
                    castSession,
                    castRoute,
                    castStatus,
                    showDetails,
                    showQuickZap,
                    showSettings,
                    showMenu,
                    showFavorites,
                    castTimer,
                    castInput,
                    castOutput,
                    showProfile,
                    1,
                )
                return true
            }

            // Page down and channel down share one branch. Apart from the key codes, its call
            // differs from the page-up branch only in the final value, -1.
            93, 167 -> {
                CollectionUtils.handleMenuKey(
                    keyFilterStack,
                    channelGroups,
                    groupCount,
                    channelCount,
                    groupTrackSets,
                    groupOffsets,
                    nextFilter,
                    prevFilter,
                    keyHandlers,
                    pendingKeys,
                    numberInput,
                    numberState,
                    digitSequence,
                    digitTimes,
                    digitTimer,
                    digitBuffer,
                    showRecent,
                    showInfo,
                    zapState,
                    showAudio,
                    lastDigits,
                    navState,
                    activeKeys,
                    heldKeys,
                    overlayState,
                    showChannelList,
                    showSearch,
                    recentChannels,
                    repeatState,
                    repeatCounter,
                    longPressState,
                    longPressed,
                    gestureState,
                    gestureRouter,
                    gestureHandler,
                    seekController,
                    playerHost,
                    seekEnabled,
                    playbackState,
                    bufferState,
                    sleepTimer,
                    pauseState,
                    resumeState,
                    resumeMap,
                    detailsItem,
                    trackOptions,
                    trackLabel,
                    audioTracks,
                    subtitleTimer,
                    subtitleState,
                    subtitleSource,
                    subtitleTrack,
                    showOverlay,
                    showGuide,
                    showPlayback,
                    castState,
                    castDevices,
                    castSession,
                    castRoute,
                    castStatus,
                    showDetails,
                    showQuickZap,
                    showSettings,
                    showMenu,
                    showFavorites,
                    castTimer,
                    castInput,
                    castOutput,
                    showProfile,
                    -1,
                )
                return true
            }

            // The last-channel key runs only the first entry of keyActions, with no arguments and
            // no other state touched here.
            229 -> {
                keyActions[0]()
                return true
            }
        }

        // Keys not listed above, and left/right/menu codes not reached because of earlier returns,
        // are left unconsumed for default handling.
        return false
    }
}
