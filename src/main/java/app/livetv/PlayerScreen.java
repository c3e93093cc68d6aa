/*
 * Builds one pass of the live TV player overlay. The constructor stores seventy-two maps, arrays,
 * callbacks and state holders, and n reads them. On a pass that is not skipped, n wraps the three
 * maps and the overlay flag with q0.o_2.Z. It then registers a ChannelLoadEffect keyed on whether
 * the channel list differs from EnrichedChannels.EMPTY, and builds or reuses one callback object
 * per action by comparing the inputs that action captures. Last, it reads the current state values
 * and passes them, with every callback, to CollectionUtils.playerOverlay. The same holder objects
 * are read here and also captured by several actions.
 */
package app.livetv;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import app.player.ContextAction;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.model.EpgProgram;
import com.zenvaria.tv.data.repository.RepositoryHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Composable content of the live TV player: remembers the overlay callbacks and renders the overlay.
 */
public final class PlayerScreen implements lg.f_2 {
    /**
     * channelMap, guideMap and extraMap are each wrapped by q0.o_2.Z into a new holder on every
     * pass that is not skipped, and they also go unwrapped to the actions, so ChannelLoadEffect
     * receives channelMap in both forms.
     */
    public final Map channelMap;
    public final Map guideMap;
    public final Map extraMap;
    /**
     * overlayEnabled and locked are only used together as overlayEnabled && !locked; for example,
     * enabled true and locked true wrap to false.
     */
    public final boolean overlayEnabled;
    public final boolean locked;
    /**
     * The value of channelsState is tested against EnrichedChannels.EMPTY on each pass, and that
     * boolean is the key for the load effect.
     */
    public final q0.u0_2 channelsState;
    public final boolean tvMode;
    public final q0.u0_2 pendingState;
    public final q0.b1_2 selectionState;
    public final q0.b1_2 focusState;
    public final q0.b1_2 titleState;
    public final q0.b1_2 subtitleState;
    public final q0.b1_2 controlsVisible;
    /**
     * timestamps, jobs, lastTimes, groupJobs, pairs and handlers are arrays handed to the actions
     * by reference; the blocks compare them with h, not f.
     */
    public final long[] timestamps;
    public final q0.b1_2 indexState;
    public final q0.b1_2 offsetState;
    /**
     * columnCount, rowCount and pageSize are compared with d and go, with onChannelChange and
     * channels, to each of the five actions that take onChannelChange.
     */
    public final int columnCount;
    public final int rowCount;
    public final lg.d_2 onChannelChange;
    public final List channels;
    public final int pageSize;
    public final q0.b1_2 sectionState;
    public final boolean compactMode;
    public final q0.b1_2 overlayVisibleState;
    /**
     * scope is compared with h and captured by ChannelStepAction, RetryAction and ConfirmAction.
     */
    public final wg.a0_2 scope;
    public final wg.d1_2[] jobs;
    public final long[] lastTimes;
    public final q0.b1_2 guideVisibleState;
    public final q0.b1_2 guideIndexState;
    public final q0.b1_2 guideOffsetState;
    public final q0.b1_2 guideFocusState;
    public final q0.b1_2 guideScrollState;
    public final List groups;
    public final wg.d1_2[] groupJobs;
    public final vf.l_2[] pairs;
    public final q0.u0_2 guideState;
    public final lg.d_2 onGroupChange;
    public final q0.b1_2 panelState;
    /**
     * handlers reaches the track PanelAction, RetryAction, ConfirmAction and ContextAction, and
     * each of those blocks compares it.
     */
    public final lg.g_2[] handlers;
    /**
     * player is captured only by the second PanelAction, the one handed to playerOverlay as
     * trackAction.
     */
    public final ExoPlayer player;
    public final q0.b1_2 playerErrorState;
    public final TvViewModel viewModel;
    public final Context context;
    public final lg.a_2 onBack;
    public final lg.a_2 onExit;
    /**
     * playbackState supplies currentKey for the cache lookup and is captured by ChannelLoadEffect
     * and both PlaybackStateAction objects, yet no block compares it, so a new instance does not
     * rebuild those objects.
     */
    public final PlaybackState playbackState;
    /**
     * cache is the CategoryTree queried with the current key to compute the found flag.
     */
    public final CategoryTree cache;
    public final q0.b1_2 historyState;
    public final q0.z0_2 listState;
    /**
     * cacheMap, listState, skipState, layout, guideIntState, guideFocusRequester and historyState
     * are captured by actions but never compared, so swapping in a new instance of one of them
     * does not by itself rebuild any action.
     */
    public final LinkedHashMap cacheMap;
    public final q0.y0_2 skipState;
    public final g1.m_2 layout;
    public final q0.y0_2 guideIntState;
    public final g1.m_2 guideFocusRequester;
    public final q0.b1_2 hideState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 pauseState;
    public final q0.b1_2 muteState;
    public final q0.b1_2 mediaInfoState;
    public final q0.b1_2 bitrateState;
    public final q0.b1_2 searchState;
    public final q0.b1_2 hideTimerState;
    public final q0.u0_2 hideDelayState;
    public final q0.z0_2 lastInteractionState;
    public final q0.b1_2 retryState;
    public final q0.z0_2 retryTimeState;
    public final q0.b1_2 previewState;
    public final q0.b1_2 switchState;
    public final q0.b1_2 zapState;
    public final q0.b1_2 settingsState;
    public final q0.z0_2 seekTimeState;
    public final q0.y0_2 trackIndexState;

    /**
     * Stores each argument as given, with no null checks or copies, so the arrays, maps and
     * holders stay the very objects the caller owns.
     */
    public PlayerScreen(Map channelMap, Map guideMap, Map extraMap, boolean overlayEnabled, boolean locked,
            q0.u0_2 channelsState, boolean tvMode, q0.u0_2 pendingState, q0.b1_2 selectionState,
            q0.b1_2 focusState, q0.b1_2 titleState, q0.b1_2 subtitleState, q0.b1_2 controlsVisible,
            long[] timestamps, q0.b1_2 indexState, q0.b1_2 offsetState, int columnCount, int rowCount,
            lg.d_2 onChannelChange, List channels, int pageSize, q0.b1_2 sectionState, boolean compactMode,
            q0.b1_2 overlayVisibleState, wg.a0_2 scope, wg.d1_2[] jobs, long[] lastTimes,
            q0.b1_2 guideVisibleState, q0.b1_2 guideIndexState, q0.b1_2 guideOffsetState,
            q0.b1_2 guideFocusState, q0.b1_2 guideScrollState, List groups, wg.d1_2[] groupJobs,
            vf.l_2[] pairs, q0.u0_2 guideState, lg.d_2 onGroupChange, q0.b1_2 panelState,
            lg.g_2[] handlers, ExoPlayer player, q0.b1_2 playerErrorState, TvViewModel viewModel,
            Context context, lg.a_2 onBack, lg.a_2 onExit, PlaybackState playbackState, CategoryTree cache,
            q0.b1_2 historyState, q0.z0_2 listState, LinkedHashMap cacheMap, q0.y0_2 skipState,
            g1.m_2 layout, q0.y0_2 guideIntState, g1.m_2 guideFocusRequester, q0.b1_2 hideState,
            q0.b1_2 errorState, q0.b1_2 pauseState, q0.b1_2 muteState, q0.b1_2 mediaInfoState,
            q0.b1_2 bitrateState, q0.b1_2 searchState, q0.b1_2 hideTimerState, q0.u0_2 hideDelayState,
            q0.z0_2 lastInteractionState, q0.b1_2 retryState, q0.z0_2 retryTimeState, q0.b1_2 previewState,
            q0.b1_2 switchState, q0.b1_2 zapState, q0.b1_2 settingsState, q0.z0_2 seekTimeState,
            q0.y0_2 trackIndexState) {
        this.channelMap = channelMap;
        this.guideMap = guideMap;
        this.extraMap = extraMap;
        this.overlayEnabled = overlayEnabled;
        this.locked = locked;
        this.channelsState = channelsState;
        this.tvMode = tvMode;
        this.pendingState = pendingState;
        this.selectionState = selectionState;
        this.focusState = focusState;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.controlsVisible = controlsVisible;
        this.timestamps = timestamps;
        this.indexState = indexState;
        this.offsetState = offsetState;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.onChannelChange = onChannelChange;
        this.channels = channels;
        this.pageSize = pageSize;
        this.sectionState = sectionState;
        this.compactMode = compactMode;
        this.overlayVisibleState = overlayVisibleState;
        this.scope = scope;
        this.jobs = jobs;
        this.lastTimes = lastTimes;
        this.guideVisibleState = guideVisibleState;
        this.guideIndexState = guideIndexState;
        this.guideOffsetState = guideOffsetState;
        this.guideFocusState = guideFocusState;
        this.guideScrollState = guideScrollState;
        this.groups = groups;
        this.groupJobs = groupJobs;
        this.pairs = pairs;
        this.guideState = guideState;
        this.onGroupChange = onGroupChange;
        this.panelState = panelState;
        this.handlers = handlers;
        this.player = player;
        this.playerErrorState = playerErrorState;
        this.viewModel = viewModel;
        this.context = context;
        this.onBack = onBack;
        this.onExit = onExit;
        this.playbackState = playbackState;
        this.cache = cache;
        this.historyState = historyState;
        this.listState = listState;
        this.cacheMap = cacheMap;
        this.skipState = skipState;
        this.layout = layout;
        this.guideIntState = guideIntState;
        this.guideFocusRequester = guideFocusRequester;
        this.hideState = hideState;
        this.errorState = errorState;
        this.pauseState = pauseState;
        this.muteState = muteState;
        this.mediaInfoState = mediaInfoState;
        this.bitrateState = bitrateState;
        this.searchState = searchState;
        this.hideTimerState = hideTimerState;
        this.hideDelayState = hideDelayState;
        this.lastInteractionState = lastInteractionState;
        this.retryState = retryState;
        this.retryTimeState = retryTimeState;
        this.previewState = previewState;
        this.switchState = switchState;
        this.zapState = zapState;
        this.settingsState = settingsState;
        this.seekTimeState = seekTimeState;
        this.trackIndexState = trackIndexState;
    }

    /**
     * n is the lg.f_2 entry point. Its first argument must be a q0.n_2 and its second a Number
     * that carries change flags; both branches return vf.b0_2.a.
     */
    @Override
    public final Object n(Object composerObject, Object changedFlags) {
        // Any other composer type throws ClassCastException here, before any state is read.
        q0.n_2 composer = (q0.n_2) composerObject;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
            // Only the low two bits of the flags matter: flags 6 gives 6 & 3 = 2, so if G also
            // returns true the pass ends after T, with no callbacks built and no overlay drawn;
            // flags 7 gives 3, which always takes the full path.
            composer.T();
        } else {
            // The wraps are redone on every pass that is not skipped, so the holders given to
            // ChannelLoadEffect carry this pass's maps.
            q0.u0_2 channelMapState = q0.o_2.Z(this.channelMap, composer);
            q0.u0_2 guideMapState = q0.o_2.Z(this.guideMap, composer);
            q0.u0_2 extraMapState = q0.o_2.Z(this.extraMap, composer);
            // The combined flag is wrapped rather than passed raw, and the effect block compares
            // the wrapped holder.
            q0.u0_2 overlayActiveState = q0.o_2.Z(this.overlayEnabled && !this.locked, composer);
            // This is a reference comparison with EnrichedChannels.EMPTY, so a distinct empty
            // object still counts as loaded.
            Boolean channelsLoaded = this.channelsState.getValue() != EnrichedChannels.EMPTY;
            composer.Z(833644529);
            // The non-short-circuit | makes every f, g, h and d call run on each pass even after
            // one has returned true; || would skip the calls that follow. tvMode goes through g,
            // arrays through h, ints through d and everything else through f.
            boolean effectChanged = composer.g(this.tvMode) | composer.f(this.channelsState) | composer.f(this.pendingState)
                    | composer.f(overlayActiveState) | composer.f(this.selectionState) | composer.f(this.focusState)
                    | composer.f(this.titleState) | composer.f(channelMapState) | composer.f(guideMapState)
                    | composer.f(extraMapState) | composer.f(this.subtitleState) | composer.f(this.controlsVisible)
                    | composer.h(this.timestamps) | composer.f(this.indexState) | composer.f(this.offsetState)
                    | composer.f(this.channelMap) | composer.d(this.columnCount) | composer.d(this.rowCount)
                    | composer.f(this.onChannelChange) | composer.f(this.channels) | composer.d(this.pageSize)
                    | composer.f(this.sectionState);
            Object loadEffect = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            // A new ChannelLoadEffect is made when any comparison is true or when P returns the
            // shared marker q0.k_2.a, and it is passed to k0; otherwise the object P returned is
            // reused. Every later block tests against this same empty marker.
            if (effectChanged || loadEffect == empty) {
                // Several captured inputs (playbackState, historyState, listState, cacheMap,
                // skipState, layout, guideIntState, guideFocusRequester) are not in the comparison
                // above; the last argument is null.
                loadEffect = new ChannelLoadEffect(this.tvMode, this.channelsState, this.playbackState, this.controlsVisible,
                        this.pendingState, overlayActiveState, this.historyState, this.selectionState, this.focusState,
                        this.titleState, channelMapState, guideMapState, extraMapState, this.subtitleState, this.timestamps,
                        this.listState, this.cacheMap, this.channelMap, this.columnCount, this.rowCount,
                        this.onChannelChange, this.channels, this.pageSize, this.indexState, this.offsetState,
                        this.sectionState, this.skipState, this.layout, this.guideIntState, this.guideFocusRequester,
                        null);
                composer.k0(loadEffect);
            }
            // The remembered object must implement lg.f_2, or this cast throws.
            lg.f_2 effectBlock = (lg.f_2) loadEffect;
            composer.r(false);
            // The effect block is handed over under channelsLoaded, so this key changes only when
            // channelsState moves to or from EnrichedChannels.EMPTY, not when one loaded list
            // replaces another.
            q0.o_2.i(channelsLoaded, effectBlock, composer);
            // The overlay values are read once here, after the effect is registered and before the
            // callbacks are built. The Boolean casts unbox, so overlayVisibleState,
            // controlsVisible, pauseState, panelState and muteState must hold non-null values or a
            // NullPointerException follows.
            boolean hidden = CollectionUtils.readBoolean(this.hideState);
            boolean overlayVisible = (Boolean) this.overlayVisibleState.getValue();
            // hasError only tests errorState against null; the error object itself is not passed
            // on.
            boolean hasError = this.errorState.getValue() != null;
            boolean controlsShown = (Boolean) this.controlsVisible.getValue();
            boolean paused = (Boolean) this.pauseState.getValue();
            boolean panelOpen = (Boolean) this.panelState.getValue();
            boolean muted = (Boolean) this.muteState.getValue();
            // program, section, subtitle and title are plain casts, so null values reach
            // playerOverlay unchanged.
            EpgProgram program = (EpgProgram) this.mediaInfoState.getValue();
            ScreenSection section = (ScreenSection) this.sectionState.getValue();
            String subtitle = (String) this.subtitleState.getValue();
            String title = (String) this.titleState.getValue();
            // Every block has the same pairing, Z with its own constant before and r(false) after;
            // a new block should copy that pairing.
            composer.Z(833719243);
            // The step action is rebuilt when any of these sixteen inputs compares true; holders
            // it captures but does not compare, such as listState or skipState, do not trigger a
            // rebuild.
            boolean stepChanged = composer.f(this.overlayVisibleState) | composer.f(this.controlsVisible)
                    | composer.g(this.tvMode) | composer.h(this.scope) | composer.f(this.sectionState)
                    | composer.f(this.subtitleState) | composer.f(this.titleState) | composer.h(this.timestamps)
                    | composer.f(this.indexState) | composer.f(this.offsetState) | composer.f(this.channelMap)
                    | composer.d(this.columnCount) | composer.d(this.rowCount) | composer.f(this.onChannelChange)
                    | composer.f(this.channels) | composer.d(this.pageSize);
            Object stepRemembered = composer.P();
            if (stepChanged || stepRemembered == empty) {
                // The trailing 0 is passed as given and is not among the compared inputs.
                stepRemembered = new ChannelStepAction(this.tvMode, this.scope, this.overlayVisibleState,
                        this.controlsVisible, this.sectionState, this.subtitleState, this.titleState, this.timestamps,
                        this.listState, this.cacheMap, this.channelMap, this.columnCount, this.rowCount,
                        this.onChannelChange, this.channels, this.pageSize, this.indexState, this.offsetState,
                        this.skipState, this.layout, this.guideIntState, this.guideFocusRequester, 0);
                composer.k0(stepRemembered);
            }
            lg.a_2 stepAction = (lg.a_2) stepRemembered;
            composer.r(false);
            composer.Z(833721038);
            // GroupSelectAction also captures errorState, bitrateState, searchState,
            // hideTimerState, pauseState, hideDelayState and lastInteractionState, none of which
            // are compared here.
            boolean groupChanged = composer.f(this.guideMap) | composer.f(this.extraMap) | composer.f(this.subtitleState)
                    | composer.f(this.titleState) | composer.f(this.indexState) | composer.f(this.offsetState)
                    | composer.f(this.controlsVisible) | composer.h(this.timestamps) | composer.f(this.channelMap)
                    | composer.d(this.columnCount) | composer.d(this.rowCount) | composer.f(this.onChannelChange)
                    | composer.f(this.channels) | composer.d(this.pageSize) | composer.f(this.sectionState);
            Object groupRemembered = composer.P();
            if (groupChanged || groupRemembered == empty) {
                groupRemembered = new GroupSelectAction(this.errorState, this.guideMap, this.extraMap,
                        this.subtitleState, this.titleState, this.bitrateState, this.searchState, this.hideTimerState,
                        this.pauseState, this.hideDelayState, this.lastInteractionState, this.cacheMap, this.indexState,
                        this.offsetState, this.controlsVisible, this.timestamps, this.listState, this.channelMap,
                        this.columnCount, this.rowCount, this.onChannelChange, this.channels, this.pageSize,
                        this.sectionState, this.skipState, this.layout, 0);
                composer.k0(groupRemembered);
            }
            // The remembered object is cast first to sg.c_2 and then to lg.a_2, so it must
            // implement both types.
            sg.c_2 groupReference = (sg.c_2) groupRemembered;
            composer.r(false);
            lg.a_2 groupAction = (lg.a_2) groupReference;
            composer.Z(833722766);
            // The pick block has the widest set of array comparisons: jobs, lastTimes, groupJobs
            // and pairs all go through h.
            boolean pickChanged = composer.h(this.jobs) | composer.h(this.lastTimes) | composer.f(this.guideVisibleState)
                    | composer.f(this.titleState) | composer.f(this.guideIndexState) | composer.f(this.guideOffsetState)
                    | composer.f(this.guideFocusState) | composer.f(this.guideScrollState) | composer.f(this.guideMap)
                    | composer.f(this.channels) | composer.f(this.groups) | composer.f(this.offsetState)
                    | composer.f(this.selectionState) | composer.f(this.extraMap) | composer.h(this.groupJobs)
                    | composer.h(this.pairs) | composer.f(this.guideState) | composer.f(this.onGroupChange)
                    | composer.f(this.subtitleState) | composer.f(this.indexState);
            Object pickRemembered = composer.P();
            if (pickChanged || pickRemembered == empty) {
                // ChannelPickAction takes channels and groups but not onChannelChange; its group
                // callback is onGroupChange.
                pickRemembered = new ChannelPickAction(this.jobs, this.lastTimes, this.retryState, this.retryTimeState,
                        this.groupJobs, this.pairs, this.onGroupChange, this.cacheMap, this.guideMap, this.channels,
                        this.groups, this.extraMap, this.guideVisibleState, this.previewState, this.titleState,
                        this.historyState, this.guideIndexState, this.guideOffsetState, this.guideFocusState,
                        this.guideScrollState, this.switchState, this.offsetState, this.selectionState,
                        this.guideState, this.zapState, this.subtitleState, this.indexState, this.pauseState,
                        this.hideDelayState, this.hideTimerState);
                composer.k0(pickRemembered);
            }
            sg.c_2 pickReference = (sg.c_2) pickRemembered;
            composer.r(false);
            // pickAction is cast to lg.d_2, unlike most callbacks here, which are lg.a_2, and it
            // fills the third callback slot of playerOverlay.
            lg.d_2 pickAction = (lg.d_2) pickReference;
            composer.Z(833725081);
            // Only panelState is compared, so this PanelAction is rebuilt only when that
            // comparison is true, even though it also captures six other holders.
            boolean settingsChanged = composer.f(this.panelState);
            Object settingsRemembered = composer.P();
            if (settingsChanged || settingsRemembered == empty) {
                settingsRemembered = new PanelAction(this.panelState, this.muteState, this.settingsState,
                        this.hideDelayState, this.pauseState, this.lastInteractionState, this.hideTimerState);
                composer.k0(settingsRemembered);
            }
            sg.c_2 settingsReference = (sg.c_2) settingsRemembered;
            composer.r(false);
            lg.a_2 settingsAction = (lg.a_2) settingsReference;
            composer.Z(833727511);
            boolean panelChanged = composer.f(this.panelState);
            Object panelRemembered = composer.P();
            if (panelChanged || panelRemembered == empty) {
                // StateToggleAction takes the panel holder with selector 1; the hide toggle below
                // uses the same class with selector 2.
                panelRemembered = new StateToggleAction(this.panelState, 1);
                composer.k0(panelRemembered);
            }
            lg.a_2 panelToggle = (lg.a_2) panelRemembered;
            // The panel block has no r(false) of its own. switchGroup is called with the hide
            // block's constant and false, and its result is tested against the empty marker in the
            // same way P's result is elsewhere.
            Object hideRemembered = RepositoryHelpers.switchGroup(833729323, composer, false);
            if (hideRemembered == empty) {
                // No input is compared, so this toggle is built once and keeps the hideTimerState
                // it first captured.
                hideRemembered = new StateToggleAction(this.hideTimerState, 2);
                composer.k0(hideRemembered);
            }
            lg.a_2 hideToggle = (lg.a_2) hideRemembered;
            composer.r(false);
            composer.Z(833731083);
            // The track block compares handlers and player with h and panelState with f.
            boolean trackChanged = composer.h(this.handlers) | composer.f(this.panelState) | composer.h(this.player);
            Object trackRemembered = composer.P();
            if (trackChanged || trackRemembered == empty) {
                // This is the second PanelAction, built from the player, mediaInfoState, handlers,
                // seekTimeState and trackIndexState, and it becomes trackAction, not
                // settingsAction.
                trackRemembered = new PanelAction(this.player, this.mediaInfoState, this.handlers, this.seekTimeState,
                        this.trackIndexState, this.panelState, this.hideTimerState);
                composer.k0(trackRemembered);
            }
            sg.c_2 trackReference = (sg.c_2) trackRemembered;
            composer.r(false);
            lg.a_2 trackAction = (lg.a_2) trackReference;
            composer.Z(833733338);
            // RetryAction captures retryTimeState, retryState, pauseState and hideTimerState as
            // well, without comparing them.
            boolean retryChanged = composer.h(this.lastTimes) | composer.f(this.playerErrorState) | composer.h(this.jobs)
                    | composer.h(this.handlers) | composer.h(this.viewModel) | composer.h(this.context)
                    | composer.f(this.panelState) | composer.f(this.onBack) | composer.h(this.scope);
            Object retryRemembered = composer.P();
            if (retryChanged || retryRemembered == empty) {
                retryRemembered = new RetryAction(this.lastTimes, this.jobs, this.scope, this.retryTimeState,
                        this.retryState, this.onBack, this.playerErrorState, this.viewModel, this.handlers,
                        this.context, this.panelState, this.pauseState, this.hideTimerState);
                composer.k0(retryRemembered);
            }
            sg.c_2 retryReference = (sg.c_2) retryRemembered;
            composer.r(false);
            lg.a_2 retryAction = (lg.a_2) retryReference;
            composer.Z(833735728);
            // The confirm block compares the most inputs, twenty-six, including compactMode and
            // tvMode through g.
            boolean confirmChanged = composer.g(this.compactMode) | composer.g(this.tvMode)
                    | composer.f(this.playerErrorState) | composer.h(this.jobs) | composer.h(this.lastTimes)
                    | composer.h(this.handlers) | composer.f(this.panelState) | composer.f(this.onBack)
                    | composer.f(this.selectionState) | composer.f(this.focusState) | composer.f(this.titleState)
                    | composer.f(this.channelMap) | composer.f(this.guideMap) | composer.f(this.extraMap)
                    | composer.f(this.subtitleState) | composer.f(this.controlsVisible) | composer.h(this.scope)
                    | composer.h(this.timestamps) | composer.f(this.indexState) | composer.f(this.offsetState)
                    | composer.d(this.columnCount) | composer.d(this.rowCount) | composer.f(this.onChannelChange)
                    | composer.f(this.channels) | composer.d(this.pageSize) | composer.f(this.sectionState);
            Object confirmRemembered = composer.P();
            if (confirmChanged || confirmRemembered == empty) {
                // ConfirmAction receives thirty-six arguments, in the order its constructor
                // declares, so reordering them here would mix up holders of the same type.
                confirmRemembered = new ConfirmAction(this.compactMode, this.tvMode, this.jobs, this.lastTimes,
                        this.onBack, this.channelMap, this.guideMap, this.extraMap, this.scope, this.playerErrorState,
                        this.retryState, this.retryTimeState, this.handlers, this.panelState, this.pauseState,
                        this.hideDelayState, this.historyState, this.selectionState, this.focusState, this.titleState,
                        this.subtitleState, this.controlsVisible, this.hideTimerState, this.timestamps, this.listState,
                        this.cacheMap, this.columnCount, this.rowCount, this.onChannelChange, this.channels,
                        this.pageSize, this.indexState, this.offsetState, this.sectionState, this.skipState,
                        this.layout);
                composer.k0(confirmRemembered);
            }
            sg.c_2 confirmReference = (sg.c_2) confirmRemembered;
            composer.r(false);
            lg.a_2 confirmAction = (lg.a_2) confirmReference;
            composer.Z(833737610);
            // FocusAction compares the same channel inputs as ChannelStepAction, minus tvMode,
            // scope and overlayVisibleState.
            boolean focusChanged = composer.f(this.subtitleState) | composer.f(this.titleState) | composer.h(this.timestamps)
                    | composer.f(this.indexState) | composer.f(this.offsetState) | composer.f(this.channelMap)
                    | composer.d(this.columnCount) | composer.d(this.rowCount) | composer.f(this.onChannelChange)
                    | composer.f(this.channels) | composer.d(this.pageSize) | composer.f(this.sectionState)
                    | composer.f(this.controlsVisible);
            Object focusRemembered = composer.P();
            if (focusChanged || focusRemembered == empty) {
                focusRemembered = new FocusAction(this.subtitleState, this.titleState, this.timestamps, this.listState,
                        this.cacheMap, this.channelMap, this.columnCount, this.rowCount, this.onChannelChange,
                        this.channels, this.pageSize, this.indexState, this.offsetState, this.sectionState,
                        this.skipState, this.controlsVisible, this.layout, 0);
                composer.k0(focusRemembered);
            }
            sg.c_2 focusReference = (sg.c_2) focusRemembered;
            composer.r(false);
            lg.d_2 focusAction = (lg.d_2) focusReference;
            composer.Z(833739405);
            // The restore action is rebuilt only for changes in timestamps, sectionState or
            // controlsVisible.
            boolean restoreChanged = composer.h(this.timestamps) | composer.f(this.sectionState)
                    | composer.f(this.controlsVisible);
            Object restoreRemembered = composer.P();
            if (restoreChanged || restoreRemembered == empty) {
                restoreRemembered = new FocusRestoreAction(this.timestamps, this.listState, this.sectionState,
                        this.guideIntState, this.controlsVisible, this.guideFocusRequester, 0);
                composer.k0(restoreRemembered);
            }
            sg.c_2 restoreReference = (sg.c_2) restoreRemembered;
            composer.r(false);
            lg.a_2 restoreAction = (lg.a_2) restoreReference;
            composer.Z(833741491);
            // ContextAction is rebuilt only when viewModel, handlers or context compares true.
            boolean contextChanged = composer.h(this.handlers) | composer.h(this.viewModel) | composer.h(this.context);
            Object contextRemembered = composer.P();
            if (contextChanged || contextRemembered == empty) {
                contextRemembered = new ContextAction(this.viewModel, this.handlers, this.context);
                composer.k0(contextRemembered);
            }
            sg.c_2 contextReference = (sg.c_2) contextRemembered;
            composer.r(false);
            lg.a_2 contextAction = (lg.a_2) contextReference;
            // The key is read before the block so the comparison below and the lookup use the
            // holder's current value.
            q0.b1_2 currentKey = this.playbackState.currentKey;
            String key = (String) currentKey.getValue();
            composer.Z(833747662);
            // found is recomputed only when the cache or the key string compares true; if they do
            // not, the earlier result is reused.
            boolean keyChanged = composer.f(this.cache) | composer.f(key);
            Object foundRemembered = composer.P();
            if (keyChanged || foundRemembered == empty) {
                // The lookup is done again through currentKey, and any non-null result counts; for
                // example, a key that find resolves to null gives false, which stays until the
                // cache or key changes.
                foundRemembered = this.cache.find((String) currentKey.getValue()) != null;
                composer.k0(foundRemembered);
            }
            boolean found = (Boolean) foundRemembered;
            composer.r(false);
            composer.Z(833754570);
            Object firstStateRemembered = composer.P();
            if (firstStateRemembered == empty) {
                // Both PlaybackStateAction objects are created only while the empty marker is
                // returned, with selectors 0 and 1, and no input is compared, so they keep the
                // first playbackState.
                firstStateRemembered = new PlaybackStateAction(this.playbackState, 0);
                composer.k0(firstStateRemembered);
            }
            lg.a_2 firstStateAction = (lg.a_2) firstStateRemembered;
            // The same switchGroup call stands between the two PlaybackStateAction blocks, taking
            // the second block's constant.
            Object secondStateRemembered = RepositoryHelpers.switchGroup(833757364, composer, false);
            if (secondStateRemembered == empty) {
                secondStateRemembered = new PlaybackStateAction(this.playbackState, 1);
                composer.k0(secondStateRemembered);
            }
            lg.a_2 secondStateAction = (lg.a_2) secondStateRemembered;
            composer.r(false);
            // Arguments are positional: the many booleans and the lg.a_2 callbacks would accept a
            // swap without a compile error, so the order must match playerOverlay's parameters.
            // onExit is passed through without being remembered, and the trailing 0 is passed as
            // given.
            CollectionUtils.playerOverlay(hidden, overlayVisible, hasError, controlsShown, paused, panelOpen, muted,
                    program, this.compactMode, section, subtitle, title, this.tvMode, stepAction, groupAction,
                    pickAction, settingsAction, panelToggle, hideToggle, trackAction, retryAction, confirmAction,
                    focusAction, restoreAction, contextAction, this.onExit, found, firstStateAction,
                    secondStateAction, composer, 0);
        }
        // The same vf.b0_2.a value is returned whether the pass was skipped or not.
        return vf.b0_2.a;
    }
}
