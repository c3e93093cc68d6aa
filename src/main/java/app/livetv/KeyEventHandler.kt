/*
 * Turns each key event from the media surface into playback, overlay, favorite, guide or
 * row-navigation actions, and returns whether this handler consumed it. All of its state is the
 * Compose state objects and helpers passed into the constructor; invoke reads and writes them and
 * forwards them wholesale to top-level helpers such as toggleOverlay, updateRows, seekBy and
 * dispatchPlayerKey. Keys fall into two groups. The first group holds everything except the
 * q1.b_2.b and q1.b_2.w keys and key codes 4 and 111, and is handled only while infoVisible is
 * true. The second group holds those four keys and is always consumed unless input is locked.
 * Inside the first group, checks run in a fixed priority: keyToAction mapping, the open overlay,
 * loading, the exhausted-source toast, key code 82, the timed quick-action strip, the selected EPG
 * program, and finally the generic direction and confirm keys.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.core.WeakDeviceProfile
import app.holder.MixedHolder
import app.sync.TvViewModel
import com.zenvaria.tv.data.model.EpgProgram
import io.sentry.y6_2

/** Handles all key events for the media surface. */
internal class KeyEventHandler(
    private val player: ExoPlayer,
    private val session: ChannelItem2?,
    private val navigator: TvViewModel,
    private val showGuide: Boolean,
    private val inputLocked: MutableState<Any?>,
    private val keysSuppressed: MutableState<Any?>,
    private val settingsLoadFailed: MutableState<Any?>,
    private val actionMap: Map<*, *>,
    private val extraOptions: Map<*, *>,
    private val seekLocked: MutableState<Any?>,
    private val channelPanelOpen: MutableState<Any?>,
    private val controlsVisible: MutableState<Any?>,
    private val playbackPanelOpen: MutableState<Any?>,
    private val retryCounter: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val scrollState: q0.u0_2,
    private val focusIndex: MutableLongState,
    private val recentItems: LinkedHashMap<*, *>,
    private val seekPending: MutableState<Any?>,
    private val pauseState: MutableState<Any?>,
    private val infoVisible: MutableState<Any?>,
    private val positionsMs: LongArray,
    private val selectedIndex: MutableLongState,
    private val optionsMap: Map<*, *>,
    private val pageIndex: Int,
    private val pageCount: Int,
    private val playerView: Function1<*, *>,
    private val listItems: List<*>,
    private val listCount: Int,
    private val playState: MutableState<Any?>,
    private val trackSelector: q0.y0_2,
    private val fullscreenMode: g1.m_2,
    private val streamInfo: RouteState,
    private val isLive: Boolean,
    private val subtitleIndex: MutableLongState,
    private val audioTracks: Array<wg.d1_2>,
    private val audioOffsets: LongArray,
    private val subtitleEnabled: MutableState<Any?>,
    private val videoIndex: MutableLongState,
    private val videoTracks: Array<wg.d1_2>,
    private val renderers: Array<vf.l_2>,
    private val eventListener: Function1<*, *>,
    private val chapterList: List<*>,
    private val speedState: MutableState<Any?>,
    private val volumeState: MutableState<Any?>,
    private val muteState: MutableState<Any?>,
    private val aspectState: MutableState<Any?>,
    private val zoomState: MutableState<Any?>,
    private val captionState: MutableState<Any?>,
    private val brightnessState: MutableState<Any?>,
    private val contrastState: MutableState<Any?>,
    private val sharpnessState: MutableState<Any?>,
    private val sourceCache: q0.u0_2,
    private val sourceUrl: MutableState<Any?>,
    private val overlayVisible: MutableState<Any?>,
    private val hintState: MutableState<Any?>,
    private val itemSelection: MutableState<Any?>,
    private val mediaItems: Array<lg.g_2>,
    private val progressState: MutableLongState,
    private val sortOrder: q0.y0_2,
    private val sortAction: wg.a0_2,
    private val filterAction: lg.a_2,
    private val searchState: MutableState<Any?>,
    private val appContext: Context,
    private val debugEnabled: Boolean,
    private val bufferState: MutableState<Any?>,
    private val repeatCount: Int,
    private val timeoutState: MutableState<Any?>,
    private val menuSettings: LiveTvTuningController,
    private val rendererList: Array<wg.d1_2>,
    private val qualityState: MutableLongState,
    private val queueIndex: Int,
    private val queueItems: LongArray,
    private val queueListener: Function1<*, *>,
    private val queueSize: Int,
    private val resumeState: MutableState<Any?>,
    private val cacheLimit: q0.u0_2,
    private val cacheUsage: q0.u0_2,
    private val cacheStatus: q0.u0_2,
    private val cacheEnabled: Boolean,
    private val cacheStore: LiveTvHealthRecord,
    private val cacheCleaner: StreamHealthStore,
    private val downloadStore: WeakLiveTvPlaybackVariantController,
    private val analyticsSink: WeakDeviceProfile,
    private val privacyMode: Boolean,
    private val eventTracker: LiveTvWeakDefaultQuality,
    private val historyState: q0.u0_2,
    private val sessionTimer: StableV2HealthStore,
    private val lastKeyState: MutableState<Any?>,
    private val pinState: q0.u0_2,
    private val titleText: String,
    private val mediaOptions: Array<wg.d1_2>,
    private val mediaIndex: MutableLongState,
    private val favoriteState: q0.u0_2,
    private val ratingState: q0.u0_2,
    private val commentState: q0.u0_2,
    private val liveState: MutableState<Any?>,
    private val layoutState: q0.y0_2,
    private val categoryTree: LiveCategoryTree,
    private val keepScreenOn: Boolean,
    private val hiddenItems: Set<*>,
    private val accountName: String,
    private val pinnedItems: Set<*>,
    private val visibleItems: Set<*>,
    private val toastState: MutableState<Any?>,
    private val dialogVisible: MutableState<Any?>,
    private val refreshAction: wg.a0_2,
    private val loadState: MutableState<Any?>,
    private val referrerUrl: String,
    private val bookmarkState: MutableState<Any?>,
    private val scanState: MutableState<Any?>,
    private val autoPlay: Boolean,
    private val networkInfo: LiveTvInitialQuality,
    private val ratingInfo: ChannelSource,
    private val hdrEnabled: Boolean,
    private val seekState: MutableState<Any?>,
    private val telemetry: y6_2,
    private val liveEdgeState: MutableState<Any?>,
    private val muteAllowed: MutableState<Any?>,
    private val longPressState: MutableState<Any?>,
    private val lastInteraction: MutableLongState,
    private val notifyEnabled: Boolean,
    private val currentChannel: MutableState<Any?>,
    private val categoryMap: Map<*, *>,
    private val bookmarkSeek: MutableState<Any?>,
    private val seekHelper: MixedHolder,
    private val seekAmount: Long,
    private val actionArray: Array<lg.a_2>,
    private val actionHandler: Function1<*, *>,
    private val playerFlags: Array<lg.h>,
    private val flagList: List<*>,
    private val previousState: q0.u0_2,
    private val nextState: MutableState<Any?>,
    private val upcomingList: List<*>,
    private val lengthsMs: LongArray,
    private val lastChannelHistory: LiveTvLastChannelHistory,
) : Function1<Any?, Boolean> {
    // Returns true when the key is consumed and false to let it go on to other handlers; each
    // branch below returns as soon as it acts, so the order of the checks sets priority.
    override operator fun invoke(event: Any?): Boolean {
        // The event must be a q1.c_2; any other type fails this cast with ClassCastException
        // before any state is read.
        val keyEvent = (event as q1.c_2).a
        // Both lock checks come first, so no later branch, including the two-group split, can run
        // while input is locked or keys are suppressed.
        if (inputLocked.isLocked()) return false
        // keysSuppressed must always hold a Boolean; a null or other value fails this cast.
        if (keysSuppressed.value as Boolean) return false
        // isSelect is only used in the group test on the next line; the q1.b_2.b key, the q1.b_2.w
        // key and key codes 4 and 111 skip the whole first block and reach the second group.
        val isSelect = q1.b_2.a(ng.a_2.c(keyEvent.keyCode), q1.b_2.b)
        // The first group returns false at the end of this block unless infoVisible is true and
        // q1.d_2.z reports 2, so keys outside that state are never consumed here.
        if (!isSelect && !q1.b_2.a(ng.a_2.c(keyEvent.keyCode), q1.b_2.w) && keyEvent.keyCode != 4 && keyEvent.keyCode != 111) {
            // A non-null settingsLoadFailed value blocks every first-group key, while second-group
            // keys still reach handleEnterKey further down.
            if (settingsLoadFailed.value as ChannelItem2? != null) return false
            // The q1.d_2.z value of 2 is required by both groups before any action runs, so events
            // with another value fall through unconsumed.
            if (infoVisible.value as Boolean && q1.d_2.z(keyEvent) == 2) {
                // Only the first press of a key is mapped to an action, so holding a mapped key
                // does not repeat the action; repeats fall through to the checks below.
                if (keyEvent.repeatCount == 0) {
                    // If keyToAction returns null for this key, the checks below run instead; a
                    // non-null action is dispatched together with almost every piece of shared
                    // state and always consumes the key.
                    keyToAction(ng.a_2.c(keyEvent.keyCode))?.let { action ->
                        dispatchPlayerKey(repeatCount, timeoutState, menuSettings, rendererList, sharpnessState, muteState, channelPanelOpen, seekLocked, qualityState, listItems, queueIndex, queueItems, queueListener, pauseState, keysSuppressed, eventListener, infoVisible, optionsMap, captionState, queueSize, aspectState, volumeState, resumeState, overlayVisible, retryCounter, recentItems, pageIndex, pageCount, playerView, listCount, cacheLimit, cacheUsage, cacheStatus, positionsMs, selectedIndex, seekPending, itemSelection, cacheEnabled, session, cacheStore, cacheCleaner, downloadStore, analyticsSink, privacyMode, eventTracker, historyState, sessionTimer, lastKeyState, pinState, mediaItems, titleText, mediaOptions, mediaIndex, favoriteState, ratingState, commentState, speedState, zoomState, brightnessState, bufferState, liveState, inputLocked, progressState, sortOrder, layoutState, categoryTree, appContext, keepScreenOn, hiddenItems, accountName, pinnedItems, visibleItems, extraOptions, toastState, dialogVisible, contrastState, refreshAction, loadingState, settingsLoadFailed, loadState, subtitleEnabled, scrollState, referrerUrl, bookmarkState, scanState, autoPlay, networkInfo, navigator, ratingInfo, hdrEnabled, controlsVisible, actionMap, playState, trackSelector, fullscreenMode, playbackPanelOpen, sourceCache, action)
                        // Returning here keeps a mapped key from also reaching the overlay, toast
                        // or direction handling below.
                        return true
                    }
                }
                // While the overlay is visible, it owns first-group input: only the q1.b_2.e key
                // is handled, and every other key is refused so the overlay's own focus handling
                // can take it.
                if (overlayVisible.value as Boolean) {
                    // The q1.b_2.e key calls openPanel with the overlay flag, hint, seek, scroll,
                    // loading, focus index and retry counter.
                    if (q1.b_2.a(ng.a_2.c(keyEvent.keyCode), q1.b_2.e)) {
                        openPanel(overlayVisible, hintState, seekState, scrollState, loadingState, focusIndex, retryCounter)
                        return true
                    }
                    // Returns false for all other keys while the overlay is up, including keys
                    // that would otherwise seek or toggle below.
                    return false
                }
                // While loadingState is true, unmapped first-group keys are left unconsumed.
                if (loadingState.value as Boolean) return false
                // This branch needs three things: a toast diagnostic whose sourceExhausted flag is
                // set, a first press, and a q1.b_2.g or q1.b_2.v key. Together they open the
                // overlay before the quick-action strip can take the key.
                val toastExhausted = toastState.value as PlaybackDiagnostic?
                if (toastExhausted != null && toastExhausted.sourceExhausted && keyEvent.repeatCount == 0 && (q1.b_2.a(ng.a_2.c(keyEvent.keyCode), q1.b_2.g) || q1.b_2.a(ng.a_2.c(keyEvent.keyCode), q1.b_2.v))) {
                    // Opens the overlay in non-headless mode so the viewer can pick another option
                    // once the sources are exhausted.
                    toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = false)
                    return true
                }
                // Key code 82 always opens the overlay on its first press, whatever the strip or
                // selection state; repeats fall through.
                if (keyEvent.keyCode == 82 && keyEvent.repeatCount == 0) {
                    toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = false)
                    return true
                }
                // errorLike is true whenever a toast diagnostic is showing. Otherwise it is
                // computed from the player.
                val errorLike = if (toastState.value as PlaybackDiagnostic? == null) {
                    val playerImpl = player as d5.i0_2
                    // s0() is called on the player before its fields are read, and the reads below
                    // depend on running after it.
                    playerImpl.s0()
                    // By De Morgan, errorLike is false only when r0.f is null, M() is not 1, and
                    // either shouldFallback(liveEdgeState) holds or muteAllowed is false while M()
                    // is not 2. For example, with r0.f null, M() equal to 3 and shouldFallback
                    // true, the result is false.
                    !(playerImpl.r0.f == null && playerImpl.M() != 1 && (shouldFallback(liveEdgeState) || !(muteAllowed.value as Boolean) && playerImpl.M() != 2))
                } else {
                    true
                }
                // The quick-action strip takes keys only when a long press is active, no EPG
                // program is selected, and the last interaction was no more than 5500 ms ago. With
                // lastInteraction at 10000, an uptime of 15400 gives 5400 and qualifies, while
                // 15600 gives 5600 and does not.
                val swallowNotice = longPressState.value as Boolean && SystemClock.uptimeMillis() - lastInteraction.longValue <= 5500L && (itemSelection.value as EpgProgram?) == null
                if (swallowNotice) {
                    // The list is rebuilt on each key, so its contents follow the current flags.
                    // Favorite is always first, Resolution appears only when notifyEnabled is set
                    // and Guide only when showGuide is set, giving 1 to 3 entries.
                    val actions = buildList {
                        add(OverlayAction.Favorite)
                        if (notifyEnabled) add(OverlayAction.Resolution)
                        if (showGuide) add(OverlayAction.Guide)
                    }
                    // currentChannel holds the highlighted OverlayAction. A value that is null or
                    // not in the list has index -1, which the two movement branches treat
                    // differently.
                    val key = ng.a_2.c(keyEvent.keyCode)
                    // Moving back clamps at the first entry. An index of -1 or 0 gives 0; with
                    // [Favorite, Resolution, Guide] and Guide highlighted, index 2 gives
                    // Resolution.
                    if (q1.b_2.a(key, q1.b_2.e)) {
                        val index = actions.indexOf(currentChannel.value as OverlayAction?)
                        currentChannel.value = actions[if (index <= 0) 0 else index - 1]
                        // retryCounter is bumped after every strip movement, as after the other
                        // handled actions in this method.
                        retryCounter.value = readInt(retryCounter) + 1
                        return true
                    }
                    // Moving forward from an unlisted highlight jumps to the last entry, and
                    // otherwise stops at the end. With [Favorite, Guide], Favorite at 0 moves to
                    // Guide, and Guide at 1 stays at 1.
                    if (q1.b_2.a(key, q1.b_2.f)) {
                        val index = actions.indexOf(currentChannel.value as OverlayAction?)
                        currentChannel.value = actions[if (index < 0) actions.lastIndex else (index + 1).coerceAtMost(actions.lastIndex)]
                        retryCounter.value = readInt(retryCounter) + 1
                        return true
                    }
                    // The confirm keys act on the highlighted entry and always consume the key,
                    // even when nothing is highlighted or the action does nothing.
                    if (q1.b_2.a(key, q1.b_2.g) || q1.b_2.a(key, q1.b_2.v)) {
                        when (currentChannel.value as OverlayAction?) {
                            // With no highlighted entry, confirm opens the overlay in non-headless
                            // mode; errorLike only decides which of the two listed calls runs.
                            null -> if (errorLike) toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = false) else toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = false)
                            OverlayAction.Favorite -> {
                                // The favorite toggle is skipped when there is no session or the
                                // session's source has no url.
                                session?.source?.url?.let { navigator.toggleFavorite(it) }
                                io.sentry.f4.E(retryCounter, 1)
                            }
                            // Guide opens the category menu only while showGuide is set.
                            // currentChannel is shared state that can still hold Guide when
                            // showGuide is off, and then only the retry counter is touched.
                            OverlayAction.Guide -> if (showGuide) openCategoryMenu(navigator, session, channelPanelOpen, categoryMap, seekState, hintState, overlayVisible, retryCounter) else io.sentry.f4.E(retryCounter, 1)
                            OverlayAction.Resolution -> {
                                // applyTrackSelection gets the session both as its first and its
                                // last argument, and is skipped when there is no session.
                                if (session != null) applyTrackSelection(session, positionsMs, selectedIndex, captionState, pauseState, controlsVisible, contrastState, playbackPanelOpen, settingsLoadFailed, session)
                                io.sentry.f4.E(retryCounter, 1)
                            }
                        }
                        // Other keys pressed while the strip is active are not handled by it, so
                        // they drop through to the selection and direction handling below.
                        return true
                    }
                }
                // These media shortcuts apply only while an EPG program is selected and only on a
                // first press; repeats and other codes continue to the generic mapping.
                if ((itemSelection.value as EpgProgram?) != null && keyEvent.repeatCount == 0) {
                    when (keyEvent.keyCode) {
                        // Key codes 62 and 85 both call togglePlayPause with the bookmark-seek
                        // state and retry counter.
                        62, 85 -> {
                            togglePlayPause(player, bookmarkSeek, retryCounter)
                            return true
                        }
                        // Key codes 89 and 90 seek by -30000 ms and +30000 ms, the same 30-second
                        // steps that the q1.b_2.e and q1.b_2.f keys use below while a program is
                        // selected.
                        89 -> {
                            seekBy(seekHelper, seekAmount, player, session, itemSelection, progressState, retryCounter, bookmarkSeek, -30000L)
                            return true
                        }
                        90 -> {
                            seekBy(seekHelper, seekAmount, player, session, itemSelection, progressState, retryCounter, bookmarkSeek, 30000L)
                            return true
                        }
                        // Key codes 126 and 127 call l() and k() on the player seen as t4.f_2,
                        // then bump retryCounter directly.
                        126 -> {
                            (player as t4.f_2).l()
                            retryCounter.value = readInt(retryCounter) + 1
                            return true
                        }
                        127 -> {
                            (player as t4.f_2).k()
                            retryCounter.value = readInt(retryCounter) + 1
                            return true
                        }
                    }
                }
                // In this generic mapping, every recognised key is consumed even on repeat, but
                // updateRows and navigateList run only on a first press, so a held key neither
                // repeats the action nor reaches other handlers.
                val key = ng.a_2.c(keyEvent.keyCode)
                return when {
                    // q1.b_2.c moves the rows by -1 and q1.b_2.d moves them by +1.
                    q1.b_2.a(key, q1.b_2.c) -> { if (keyEvent.repeatCount == 0) updateRows(actionArray, listItems, queueIndex, queueSize, rendererList, queueItems, queueListener, actionHandler, playerFlags, flagList, previousState, nextState, upcomingList, positionsMs, selectedIndex, lengthsMs, seekLocked, channelPanelOpen, sourceCache, pauseState, accountName, menuSettings, pinnedItems, visibleItems, extraOptions, sharpnessState, muteState, recentItems, cacheLimit, cacheUsage, cacheStatus, cacheEnabled, session, cacheStore, cacheCleaner, downloadStore, analyticsSink, privacyMode, eventTracker, historyState, sessionTimer, lastKeyState, pinState, optionsMap, itemSelection, mediaItems, titleText, mediaOptions, mediaIndex, favoriteState, ratingState, commentState, speedState, zoomState, brightnessState, bufferState, resumeState, liveState, inputLocked, infoVisible, retryCounter, captionState, aspectState, volumeState, seekPending, progressState, sortOrder, layoutState, overlayVisible, -1); true }
                    q1.b_2.a(key, q1.b_2.d) -> { if (keyEvent.repeatCount == 0) updateRows(actionArray, listItems, queueIndex, queueSize, rendererList, queueItems, queueListener, actionHandler, playerFlags, flagList, previousState, nextState, upcomingList, positionsMs, selectedIndex, lengthsMs, seekLocked, channelPanelOpen, sourceCache, pauseState, accountName, menuSettings, pinnedItems, visibleItems, extraOptions, sharpnessState, muteState, recentItems, cacheLimit, cacheUsage, cacheStatus, cacheEnabled, session, cacheStore, cacheCleaner, downloadStore, analyticsSink, privacyMode, eventTracker, historyState, sessionTimer, lastKeyState, pinState, optionsMap, itemSelection, mediaItems, titleText, mediaOptions, mediaIndex, favoriteState, ratingState, commentState, speedState, zoomState, brightnessState, bufferState, resumeState, liveState, inputLocked, infoVisible, retryCounter, captionState, aspectState, volumeState, seekPending, progressState, sortOrder, layoutState, overlayVisible, 1); true }
                    // The q1.b_2.V and q1.b_2.y pair moves by +1, like q1.b_2.d, and the q1.b_2.W
                    // and q1.b_2.z pair on the next line moves by -1, like q1.b_2.c.
                    q1.b_2.a(key, q1.b_2.V) || q1.b_2.a(key, q1.b_2.y) -> { if (keyEvent.repeatCount == 0) updateRows(actionArray, listItems, queueIndex, queueSize, rendererList, queueItems, queueListener, actionHandler, playerFlags, flagList, previousState, nextState, upcomingList, positionsMs, selectedIndex, lengthsMs, seekLocked, channelPanelOpen, sourceCache, pauseState, accountName, menuSettings, pinnedItems, visibleItems, extraOptions, sharpnessState, muteState, recentItems, cacheLimit, cacheUsage, cacheStatus, cacheEnabled, session, cacheStore, cacheCleaner, downloadStore, analyticsSink, privacyMode, eventTracker, historyState, sessionTimer, lastKeyState, pinState, optionsMap, itemSelection, mediaItems, titleText, mediaOptions, mediaIndex, favoriteState, ratingState, commentState, speedState, zoomState, brightnessState, bufferState, resumeState, liveState, inputLocked, infoVisible, retryCounter, captionState, aspectState, volumeState, seekPending, progressState, sortOrder, layoutState, overlayVisible, 1); true }
                    q1.b_2.a(key, q1.b_2.W) || q1.b_2.a(key, q1.b_2.z) -> { if (keyEvent.repeatCount == 0) updateRows(actionArray, listItems, queueIndex, queueSize, rendererList, queueItems, queueListener, actionHandler, playerFlags, flagList, previousState, nextState, upcomingList, positionsMs, selectedIndex, lengthsMs, seekLocked, channelPanelOpen, sourceCache, pauseState, accountName, menuSettings, pinnedItems, visibleItems, extraOptions, sharpnessState, muteState, recentItems, cacheLimit, cacheUsage, cacheStatus, cacheEnabled, session, cacheStore, cacheCleaner, downloadStore, analyticsSink, privacyMode, eventTracker, historyState, sessionTimer, lastKeyState, pinState, optionsMap, itemSelection, mediaItems, titleText, mediaOptions, mediaIndex, favoriteState, ratingState, commentState, speedState, zoomState, brightnessState, bufferState, resumeState, liveState, inputLocked, infoVisible, retryCounter, captionState, aspectState, volumeState, seekPending, progressState, sortOrder, layoutState, overlayVisible, -1); true }
                    // q1.b_2.X calls navigateList, which receives lastChannelHistory and most of
                    // the shared state.
                    q1.b_2.a(key, q1.b_2.X) -> { if (keyEvent.repeatCount == 0) navigateList(lastChannelHistory, itemSelection, lengthsMs, pauseState, eventListener, seekLocked, recentItems, cacheLimit, cacheUsage, cacheStatus, cacheEnabled, session, cacheStore, cacheCleaner, downloadStore, analyticsSink, privacyMode, eventTracker, historyState, sessionTimer, lastKeyState, pinState, optionsMap, channelPanelOpen, mediaItems, titleText, mediaOptions, mediaIndex, favoriteState, ratingState, commentState, speedState, sharpnessState, zoomState, brightnessState, muteState, bufferState, resumeState, liveState, inputLocked, infoVisible, retryCounter, captionState, queueSize, aspectState, volumeState, seekPending, progressState, sortOrder, layoutState, overlayVisible, categoryTree, appContext, keepScreenOn, hiddenItems, accountName, menuSettings, pinnedItems, visibleItems, extraOptions, toastState, dialogVisible, contrastState, rendererList, refreshAction, loadingState, keysSuppressed, settingsLoadFailed, loadState, subtitleEnabled, scrollState, referrerUrl, bookmarkState, scanState, autoPlay, networkInfo, navigator, ratingInfo, hdrEnabled, controlsVisible, actionMap, positionsMs, selectedIndex, pageIndex, pageCount, playerView, listItems, listCount, playState, trackSelector, fullscreenMode, playbackPanelOpen); true }
                    // The confirm keys toggle play and pause while a program is selected, and
                    // otherwise open the overlay in non-headless mode.
                    q1.b_2.a(key, q1.b_2.g) || q1.b_2.a(key, q1.b_2.v) -> { if ((itemSelection.value as EpgProgram?) != null) togglePlayPause(player, bookmarkSeek, retryCounter) else toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = false); true }
                    // q1.b_2.e is the only key that opens the overlay with headless set to true;
                    // q1.b_2.f opens it non-headless. Both seek 30 seconds instead when a program
                    // is selected.
                    q1.b_2.a(key, q1.b_2.e) -> { if ((itemSelection.value as EpgProgram?) != null) seekBy(seekHelper, seekAmount, player, session, itemSelection, progressState, retryCounter, bookmarkSeek, -30000L) else toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = true); true }
                    // Any first-group key not matched above returns false from the else arm.
                    q1.b_2.a(key, q1.b_2.f) -> { if ((itemSelection.value as EpgProgram?) != null) seekBy(seekHelper, seekAmount, player, session, itemSelection, progressState, retryCounter, bookmarkSeek, 30000L) else toggleOverlay(menuSettings, telemetry, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, overlayVisible, hintState, scrollState, loadingState, focusIndex, retryCounter, headless = false); true }
                    else -> false
                }
            }
            // Reached when infoVisible is false or q1.d_2.z is not 2, so the first-group key is
            // not consumed.
            return false
        }
        // From here on only the q1.b_2.b and q1.b_2.w keys and key codes 4 and 111 are handled.
        // This second lock check reads inputLocked.value as a Boolean, separately from the
        // isLocked() call at the top.
        if (inputLocked.value as Boolean) return false
        // While a settings-load failure is recorded, these keys are always consumed. Only a first
        // press where q1.d_2.z reports 2 reaches handleEnterKey, so repeats and other events are
        // swallowed without effect.
        if (settingsLoadFailed.value as ChannelItem2? != null) {
            if (q1.d_2.z(keyEvent) == 2 && keyEvent.repeatCount == 0) handleEnterKey(settingsLoadFailed, actionMap, extraOptions, seekLocked, channelPanelOpen, controlsVisible, playbackPanelOpen, retryCounter, loadingState, scrollState, focusIndex, recentItems, seekPending, pauseState, infoVisible, positionsMs, selectedIndex, optionsMap, pageIndex, pageCount, playerView, listItems, listCount, playState, trackSelector, fullscreenMode)
            return true
        }
        // The playback state is updated only when the info panel is visible, on a first press, and
        // when q1.d_2.z reports 2.
        if (infoVisible.value as Boolean && q1.d_2.z(keyEvent) == 2 && keyEvent.repeatCount == 0) {
            // The last argument is a fixed label string that is passed along with the full state
            // set.
            PlayerContent.updatePlaybackState(streamInfo, isLive, infoVisible, subtitleIndex, loadingState, audioTracks, audioOffsets, subtitleEnabled, videoIndex, videoTracks, renderers, eventListener, recentItems, actionMap, listItems, chapterList, extraOptions, speedState, volumeState, channelPanelOpen, muteState, aspectState, zoomState, captionState, brightnessState, contrastState, pauseState, sharpnessState, sourceCache, sourceUrl, seekLocked, seekPending, scrollState, retryCounter, overlayVisible, hintState, itemSelection, player, mediaItems, progressState, sortOrder, sortAction, filterAction, searchState, navigator, appContext, debugEnabled, optionsMap, bufferState, positionsMs, selectedIndex, pageIndex, pageCount, playerView, listCount, playState, trackSelector, fullscreenMode, "player fullscreen raiz")
        }
        // Second-group keys are consumed even when no branch acted, so they never reach handlers
        // outside this one.
        return true
    }
}
