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
public final class PlayerScreen implements kotlin.jvm.functions.Function2 {
    /**
     * Every field is assigned once in the constructor and only read afterwards. invoke passes them on
     * to the callbacks it builds.
     */
    public final Map channelMap;
    public final Map guideMap;
    public final Map extraMap;
    public final boolean overlayEnabled;
    public final boolean locked;
    public final androidx.compose.runtime.MutableState channelsState;
    public final boolean tvMode;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState controlsVisible;
    public final long[] timestamps;
    public final androidx.compose.runtime.MutableState indexState;
    public final androidx.compose.runtime.MutableState offsetState;
    public final int columnCount;
    public final int rowCount;
    public final kotlin.jvm.functions.Function1 onChannelChange;
    public final List channels;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState sectionState;
    public final boolean compactMode;
    public final androidx.compose.runtime.MutableState overlayVisibleState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlinx.coroutines.Job[] jobs;
    public final long[] lastTimes;
    public final androidx.compose.runtime.MutableState guideVisibleState;
    public final androidx.compose.runtime.MutableState guideIndexState;
    public final androidx.compose.runtime.MutableState guideOffsetState;
    public final androidx.compose.runtime.MutableState guideFocusState;
    public final androidx.compose.runtime.MutableState guideScrollState;
    public final List groups;
    public final kotlinx.coroutines.Job[] groupJobs;
    public final kotlin.Pair[] pairs;
    public final androidx.compose.runtime.MutableState guideState;
    public final kotlin.jvm.functions.Function1 onGroupChange;
    public final androidx.compose.runtime.MutableState panelState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableState playerErrorState;
    public final TvViewModel viewModel;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onExit;
    public final PlaybackState playbackState;
    public final CategoryTree cache;
    public final androidx.compose.runtime.MutableState historyState;
    public final androidx.compose.runtime.MutableLongState listState;
    public final LinkedHashMap cacheMap;
    public final androidx.compose.runtime.MutableIntState skipState;
    public final androidx.compose.ui.focus.FocusRequester layout;
    public final androidx.compose.runtime.MutableIntState guideIntState;
    public final androidx.compose.ui.focus.FocusRequester guideFocusRequester;
    public final androidx.compose.runtime.MutableState hideState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState pauseState;
    public final androidx.compose.runtime.MutableState muteState;
    public final androidx.compose.runtime.MutableState mediaInfoState;
    public final androidx.compose.runtime.MutableState bitrateState;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState hideTimerState;
    public final androidx.compose.runtime.MutableState hideDelayState;
    public final androidx.compose.runtime.MutableLongState lastInteractionState;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableLongState retryTimeState;
    public final androidx.compose.runtime.MutableState previewState;
    public final androidx.compose.runtime.MutableState switchState;
    public final androidx.compose.runtime.MutableState zapState;
    public final androidx.compose.runtime.MutableState settingsState;
    public final androidx.compose.runtime.MutableLongState seekTimeState;
    public final androidx.compose.runtime.MutableIntState trackIndexState;

    public PlayerScreen(Map channelMap, Map guideMap, Map extraMap, boolean overlayEnabled, boolean locked,
            androidx.compose.runtime.MutableState channelsState, boolean tvMode, androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableState selectionState,
            androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState subtitleState, androidx.compose.runtime.MutableState controlsVisible,
            long[] timestamps, androidx.compose.runtime.MutableState indexState, androidx.compose.runtime.MutableState offsetState, int columnCount, int rowCount,
            kotlin.jvm.functions.Function1 onChannelChange, List channels, int pageSize, androidx.compose.runtime.MutableState sectionState, boolean compactMode,
            androidx.compose.runtime.MutableState overlayVisibleState, kotlinx.coroutines.CoroutineScope scope, kotlinx.coroutines.Job[] jobs, long[] lastTimes,
            androidx.compose.runtime.MutableState guideVisibleState, androidx.compose.runtime.MutableState guideIndexState, androidx.compose.runtime.MutableState guideOffsetState,
            androidx.compose.runtime.MutableState guideFocusState, androidx.compose.runtime.MutableState guideScrollState, List groups, kotlinx.coroutines.Job[] groupJobs,
            kotlin.Pair[] pairs, androidx.compose.runtime.MutableState guideState, kotlin.jvm.functions.Function1 onGroupChange, androidx.compose.runtime.MutableState panelState,
            kotlin.jvm.functions.Function3[] handlers, ExoPlayer player, androidx.compose.runtime.MutableState playerErrorState, TvViewModel viewModel,
            Context context, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onExit, PlaybackState playbackState, CategoryTree cache,
            androidx.compose.runtime.MutableState historyState, androidx.compose.runtime.MutableLongState listState, LinkedHashMap cacheMap, androidx.compose.runtime.MutableIntState skipState,
            androidx.compose.ui.focus.FocusRequester layout, androidx.compose.runtime.MutableIntState guideIntState, androidx.compose.ui.focus.FocusRequester guideFocusRequester, androidx.compose.runtime.MutableState hideState,
            androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState pauseState, androidx.compose.runtime.MutableState muteState, androidx.compose.runtime.MutableState mediaInfoState,
            androidx.compose.runtime.MutableState bitrateState, androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState hideTimerState, androidx.compose.runtime.MutableState hideDelayState,
            androidx.compose.runtime.MutableLongState lastInteractionState, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableLongState retryTimeState, androidx.compose.runtime.MutableState previewState,
            androidx.compose.runtime.MutableState switchState, androidx.compose.runtime.MutableState zapState, androidx.compose.runtime.MutableState settingsState, androidx.compose.runtime.MutableLongState seekTimeState,
            androidx.compose.runtime.MutableIntState trackIndexState) {
        // Arrays, lists and maps are stored as given, not copied. This object and every callback
        // built from it share them with the caller.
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
     * Runs one composition pass. Every callback below follows one rule: the object read back from
     * rememberedValue() is reused until one of its compared inputs changes or the slot still holds the androidx.compose.runtime.Composer.Companion.getEmpty()
     * marker. A reused callback keeps the references it was built with. Both branches return
     * kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.MutableState channelMapState = (androidx.compose.runtime.MutableState) androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(this.channelMap, composer, 0);
            androidx.compose.runtime.MutableState guideMapState = (androidx.compose.runtime.MutableState) androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(this.guideMap, composer, 0);
            androidx.compose.runtime.MutableState extraMapState = (androidx.compose.runtime.MutableState) androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(this.extraMap, composer, 0);
            // False whenever locked is set, whatever overlayEnabled says. The value is recomputed
            // from both flags on every pass.
            androidx.compose.runtime.MutableState overlayActiveState = (androidx.compose.runtime.MutableState) androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(this.overlayEnabled && !this.locked, composer, 0);
            // This is a reference comparison. Only the EnrichedChannels.EMPTY instance itself
            // counts as not loaded. Any other value, including a different empty instance, counts
            // as loaded.
            Boolean channelsLoaded = this.channelsState.getValue() != EnrichedChannels.EMPTY;
            composer.startReplaceGroup(833644529);
            // Uses | rather than || so that every comparison call runs on each pass, in the same
            // order, whatever the earlier ones return. With a short-circuit, the later calls would
            // be skipped as soon as one reported a change.
            boolean effectChanged = composer.changed(this.tvMode) | composer.changed(this.channelsState) | composer.changed(this.pendingState)
                    | composer.changed(overlayActiveState) | composer.changed(this.selectionState) | composer.changed(this.focusState)
                    | composer.changed(this.titleState) | composer.changed(channelMapState) | composer.changed(guideMapState)
                    | composer.changed(extraMapState) | composer.changed(this.subtitleState) | composer.changed(this.controlsVisible)
                    | composer.changedInstance(this.timestamps) | composer.changed(this.indexState) | composer.changed(this.offsetState)
                    | composer.changed(this.channelMap) | composer.changed(this.columnCount) | composer.changed(this.rowCount)
                    | composer.changed(this.onChannelChange) | composer.changed(this.channels) | composer.changed(this.pageSize)
                    | composer.changed(this.sectionState);
            Object loadEffect = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // Only the inputs folded into effectChanged cause a rebuild. playbackState,
            // historyState, listState, cacheMap, skipState, layout, guideIntState and
            // guideFocusRequester are handed to the effect but never compared. If only one of them
            // changes reference, the earlier effect stays in place and keeps holding the old one.
            if (effectChanged || loadEffect == empty) {
                loadEffect = new ChannelLoadEffect(this.tvMode, this.channelsState, this.playbackState, this.controlsVisible,
                        this.pendingState, overlayActiveState, this.historyState, this.selectionState, this.focusState,
                        this.titleState, channelMapState, guideMapState, extraMapState, this.subtitleState, this.timestamps,
                        this.listState, this.cacheMap, this.channelMap, this.columnCount, this.rowCount,
                        this.onChannelChange, this.channels, this.pageSize, this.indexState, this.offsetState,
                        this.sectionState, this.skipState, this.layout, this.guideIntState, this.guideFocusRequester,
                        null);
                composer.updateRememberedValue(loadEffect);
            }
            kotlin.jvm.functions.Function2 effectBlock = (kotlin.jvm.functions.Function2) loadEffect;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(channelsLoaded, effectBlock, composer, 0);
            boolean hidden = ((Boolean) this.hideState.getValue());
            // These casts unbox. overlayVisibleState, controlsVisible, pauseState, panelState and
            // muteState must therefore hold non-null Booleans; a null throws NullPointerException
            // here.
            boolean overlayVisible = (Boolean) this.overlayVisibleState.getValue();
            // Any non-null error value counts, whatever its type.
            boolean hasError = this.errorState.getValue() != null;
            boolean controlsShown = (Boolean) this.controlsVisible.getValue();
            boolean paused = (Boolean) this.pauseState.getValue();
            boolean panelOpen = (Boolean) this.panelState.getValue();
            boolean muted = (Boolean) this.muteState.getValue();
            EpgProgram program = (EpgProgram) this.mediaInfoState.getValue();
            ScreenSection section = (ScreenSection) this.sectionState.getValue();
            String subtitle = (String) this.subtitleState.getValue();
            String title = (String) this.titleState.getValue();
            composer.startReplaceGroup(833719243);
            boolean stepChanged = composer.changed(this.overlayVisibleState) | composer.changed(this.controlsVisible)
                    | composer.changed(this.tvMode) | composer.changedInstance(this.scope) | composer.changed(this.sectionState)
                    | composer.changed(this.subtitleState) | composer.changed(this.titleState) | composer.changedInstance(this.timestamps)
                    | composer.changed(this.indexState) | composer.changed(this.offsetState) | composer.changed(this.channelMap)
                    | composer.changed(this.columnCount) | composer.changed(this.rowCount) | composer.changed(this.onChannelChange)
                    | composer.changed(this.channels) | composer.changed(this.pageSize);
            Object stepRemembered = composer.rememberedValue();
            if (stepChanged || stepRemembered == empty) {
                // listState, cacheMap, skipState, layout, guideIntState and guideFocusRequester
                // are captured without being compared. scope, unlike in the load effect, is
                // compared here.
                stepRemembered = new ChannelStepAction(this.tvMode, this.scope, this.overlayVisibleState,
                        this.controlsVisible, this.sectionState, this.subtitleState, this.titleState, this.timestamps,
                        this.listState, this.cacheMap, this.channelMap, this.columnCount, this.rowCount,
                        this.onChannelChange, this.channels, this.pageSize, this.indexState, this.offsetState,
                        this.skipState, this.layout, this.guideIntState, this.guideFocusRequester, 0);
                composer.updateRememberedValue(stepRemembered);
            }
            kotlin.jvm.functions.Function0 stepAction = (kotlin.jvm.functions.Function0) stepRemembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833721038);
            boolean groupChanged = composer.changed(this.guideMap) | composer.changed(this.extraMap) | composer.changed(this.subtitleState)
                    | composer.changed(this.titleState) | composer.changed(this.indexState) | composer.changed(this.offsetState)
                    | composer.changed(this.controlsVisible) | composer.changedInstance(this.timestamps) | composer.changed(this.channelMap)
                    | composer.changed(this.columnCount) | composer.changed(this.rowCount) | composer.changed(this.onChannelChange)
                    | composer.changed(this.channels) | composer.changed(this.pageSize) | composer.changed(this.sectionState);
            Object groupRemembered = composer.rememberedValue();
            // Changes to errorState, bitrateState, searchState, hideTimerState, pauseState,
            // hideDelayState or lastInteractionState do not rebuild this action, because they are
            // not compared. The same holds for cacheMap, listState, skipState and layout.
            if (groupChanged || groupRemembered == empty) {
                groupRemembered = new GroupSelectAction(this.errorState, this.guideMap, this.extraMap,
                        this.subtitleState, this.titleState, this.bitrateState, this.searchState, this.hideTimerState,
                        this.pauseState, this.hideDelayState, this.lastInteractionState, this.cacheMap, this.indexState,
                        this.offsetState, this.controlsVisible, this.timestamps, this.listState, this.channelMap,
                        this.columnCount, this.rowCount, this.onChannelChange, this.channels, this.pageSize,
                        this.sectionState, this.skipState, this.layout, 0);
                composer.updateRememberedValue(groupRemembered);
            }
            // The stored object has to implement both kotlin.reflect.KFunction and kotlin.jvm.functions.Function0. A type that implements
            // only one of them throws ClassCastException at one of these two casts. The same
            // applies to every KFunction cast below.
            kotlin.reflect.KFunction groupReference = (kotlin.reflect.KFunction) groupRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 groupAction = (kotlin.jvm.functions.Function0) groupReference;
            composer.startReplaceGroup(833722766);
            boolean pickChanged = composer.changedInstance(this.jobs) | composer.changedInstance(this.lastTimes) | composer.changed(this.guideVisibleState)
                    | composer.changed(this.titleState) | composer.changed(this.guideIndexState) | composer.changed(this.guideOffsetState)
                    | composer.changed(this.guideFocusState) | composer.changed(this.guideScrollState) | composer.changed(this.guideMap)
                    | composer.changed(this.channels) | composer.changed(this.groups) | composer.changed(this.offsetState)
                    | composer.changed(this.selectionState) | composer.changed(this.extraMap) | composer.changedInstance(this.groupJobs)
                    | composer.changedInstance(this.pairs) | composer.changed(this.guideState) | composer.changed(this.onGroupChange)
                    | composer.changed(this.subtitleState) | composer.changed(this.indexState);
            Object pickRemembered = composer.rememberedValue();
            if (pickChanged || pickRemembered == empty) {
                // retryState, retryTimeState, cacheMap, previewState, historyState, switchState,
                // zapState, pauseState, hideDelayState and hideTimerState are captured but not
                // compared. A change to them alone keeps the previous action.
                pickRemembered = new ChannelPickAction(this.jobs, this.lastTimes, this.retryState, this.retryTimeState,
                        this.groupJobs, this.pairs, this.onGroupChange, this.cacheMap, this.guideMap, this.channels,
                        this.groups, this.extraMap, this.guideVisibleState, this.previewState, this.titleState,
                        this.historyState, this.guideIndexState, this.guideOffsetState, this.guideFocusState,
                        this.guideScrollState, this.switchState, this.offsetState, this.selectionState,
                        this.guideState, this.zapState, this.subtitleState, this.indexState, this.pauseState,
                        this.hideDelayState, this.hideTimerState);
                composer.updateRememberedValue(pickRemembered);
            }
            kotlin.reflect.KFunction pickReference = (kotlin.reflect.KFunction) pickRemembered;
            composer.endReplaceGroup();
            // The pick callback is cast to kotlin.jvm.functions.Function1, not kotlin.jvm.functions.Function0, so ChannelPickAction must implement
            // that type to be passed as pickAction.
            kotlin.jvm.functions.Function1 pickAction = (kotlin.jvm.functions.Function1) pickReference;
            composer.startReplaceGroup(833725081);
            boolean settingsChanged = composer.changed(this.panelState);
            Object settingsRemembered = composer.rememberedValue();
            if (settingsChanged || settingsRemembered == empty) {
                // Only panelState is compared. muteState, settingsState and the timer states
                // captured here are fixed at first build until panelState changes.
                settingsRemembered = new PanelAction(this.panelState, this.muteState, this.settingsState,
                        this.hideDelayState, this.pauseState, this.lastInteractionState, this.hideTimerState);
                composer.updateRememberedValue(settingsRemembered);
            }
            kotlin.reflect.KFunction settingsReference = (kotlin.reflect.KFunction) settingsRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 settingsAction = (kotlin.jvm.functions.Function0) settingsReference;
            composer.startReplaceGroup(833727511);
            boolean panelChanged = composer.changed(this.panelState);
            Object panelRemembered = composer.rememberedValue();
            if (panelChanged || panelRemembered == empty) {
                panelRemembered = new StateToggleAction(this.panelState, 1);
                composer.updateRememberedValue(panelRemembered);
            }
            kotlin.jvm.functions.Function0 panelToggle = (kotlin.jvm.functions.Function0) panelRemembered;
            // Unlike the other slots, this one is not preceded by endReplaceGroup() and is not opened with
            // startReplaceGroup. switchGroup sits in that place, and the endReplaceGroup() below closes the hide slot. Keep
            // the three calls together when reordering slots.
            Object hideRemembered = RepositoryHelpers.switchGroup(833729323, composer, false);
            if (hideRemembered == empty) {
                // No change check: this toggle is built once and kept. It always refers to the
                // hideTimerState seen on the first pass.
                hideRemembered = new StateToggleAction(this.hideTimerState, 2);
                composer.updateRememberedValue(hideRemembered);
            }
            kotlin.jvm.functions.Function0 hideToggle = (kotlin.jvm.functions.Function0) hideRemembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833731083);
            boolean trackChanged = composer.changedInstance(this.handlers) | composer.changed(this.panelState) | composer.changedInstance(this.player);
            Object trackRemembered = composer.rememberedValue();
            if (trackChanged || trackRemembered == empty) {
                // This PanelAction is built with a different argument list from the settings one
                // above. Only handlers, panelState and player are compared, so mediaInfoState,
                // seekTimeState, trackIndexState and hideTimerState stay as first captured.
                trackRemembered = new PanelAction(this.player, this.mediaInfoState, this.handlers, this.seekTimeState,
                        this.trackIndexState, this.panelState, this.hideTimerState);
                composer.updateRememberedValue(trackRemembered);
            }
            kotlin.reflect.KFunction trackReference = (kotlin.reflect.KFunction) trackRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 trackAction = (kotlin.jvm.functions.Function0) trackReference;
            composer.startReplaceGroup(833733338);
            boolean retryChanged = composer.changedInstance(this.lastTimes) | composer.changed(this.playerErrorState) | composer.changedInstance(this.jobs)
                    | composer.changedInstance(this.handlers) | composer.changedInstance(this.viewModel) | composer.changedInstance(this.context)
                    | composer.changed(this.panelState) | composer.changed(this.onBack) | composer.changedInstance(this.scope);
            Object retryRemembered = composer.rememberedValue();
            if (retryChanged || retryRemembered == empty) {
                // retryTimeState, retryState, pauseState and hideTimerState are captured but not
                // compared.
                retryRemembered = new RetryAction(this.lastTimes, this.jobs, this.scope, this.retryTimeState,
                        this.retryState, this.onBack, this.playerErrorState, this.viewModel, this.handlers,
                        this.context, this.panelState, this.pauseState, this.hideTimerState);
                composer.updateRememberedValue(retryRemembered);
            }
            kotlin.reflect.KFunction retryReference = (kotlin.reflect.KFunction) retryRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 retryAction = (kotlin.jvm.functions.Function0) retryReference;
            composer.startReplaceGroup(833735728);
            boolean confirmChanged = composer.changed(this.compactMode) | composer.changed(this.tvMode)
                    | composer.changed(this.playerErrorState) | composer.changedInstance(this.jobs) | composer.changedInstance(this.lastTimes)
                    | composer.changedInstance(this.handlers) | composer.changed(this.panelState) | composer.changed(this.onBack)
                    | composer.changed(this.selectionState) | composer.changed(this.focusState) | composer.changed(this.titleState)
                    | composer.changed(this.channelMap) | composer.changed(this.guideMap) | composer.changed(this.extraMap)
                    | composer.changed(this.subtitleState) | composer.changed(this.controlsVisible) | composer.changedInstance(this.scope)
                    | composer.changedInstance(this.timestamps) | composer.changed(this.indexState) | composer.changed(this.offsetState)
                    | composer.changed(this.columnCount) | composer.changed(this.rowCount) | composer.changed(this.onChannelChange)
                    | composer.changed(this.channels) | composer.changed(this.pageSize) | composer.changed(this.sectionState);
            Object confirmRemembered = composer.rememberedValue();
            if (confirmChanged || confirmRemembered == empty) {
                // retryState, retryTimeState, pauseState, hideDelayState, historyState,
                // hideTimerState, listState, cacheMap, skipState and layout are captured but not
                // part of confirmChanged.
                confirmRemembered = new ConfirmAction(this.compactMode, this.tvMode, this.jobs, this.lastTimes,
                        this.onBack, this.channelMap, this.guideMap, this.extraMap, this.scope, this.playerErrorState,
                        this.retryState, this.retryTimeState, this.handlers, this.panelState, this.pauseState,
                        this.hideDelayState, this.historyState, this.selectionState, this.focusState, this.titleState,
                        this.subtitleState, this.controlsVisible, this.hideTimerState, this.timestamps, this.listState,
                        this.cacheMap, this.columnCount, this.rowCount, this.onChannelChange, this.channels,
                        this.pageSize, this.indexState, this.offsetState, this.sectionState, this.skipState,
                        this.layout);
                composer.updateRememberedValue(confirmRemembered);
            }
            kotlin.reflect.KFunction confirmReference = (kotlin.reflect.KFunction) confirmRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 confirmAction = (kotlin.jvm.functions.Function0) confirmReference;
            composer.startReplaceGroup(833737610);
            boolean focusChanged = composer.changed(this.subtitleState) | composer.changed(this.titleState) | composer.changedInstance(this.timestamps)
                    | composer.changed(this.indexState) | composer.changed(this.offsetState) | composer.changed(this.channelMap)
                    | composer.changed(this.columnCount) | composer.changed(this.rowCount) | composer.changed(this.onChannelChange)
                    | composer.changed(this.channels) | composer.changed(this.pageSize) | composer.changed(this.sectionState)
                    | composer.changed(this.controlsVisible);
            Object focusRemembered = composer.rememberedValue();
            if (focusChanged || focusRemembered == empty) {
                // listState, cacheMap, skipState and layout are captured but not compared.
                focusRemembered = new FocusAction(this.subtitleState, this.titleState, this.timestamps, this.listState,
                        this.cacheMap, this.channelMap, this.columnCount, this.rowCount, this.onChannelChange,
                        this.channels, this.pageSize, this.indexState, this.offsetState, this.sectionState,
                        this.skipState, this.controlsVisible, this.layout, 0);
                composer.updateRememberedValue(focusRemembered);
            }
            kotlin.reflect.KFunction focusReference = (kotlin.reflect.KFunction) focusRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function1 focusAction = (kotlin.jvm.functions.Function1) focusReference;
            composer.startReplaceGroup(833739405);
            boolean restoreChanged = composer.changedInstance(this.timestamps) | composer.changed(this.sectionState)
                    | composer.changed(this.controlsVisible);
            Object restoreRemembered = composer.rememberedValue();
            if (restoreChanged || restoreRemembered == empty) {
                // listState, guideIntState and guideFocusRequester are captured but not compared;
                // only timestamps, sectionState and controlsVisible trigger a rebuild.
                restoreRemembered = new FocusRestoreAction(this.timestamps, this.listState, this.sectionState,
                        this.guideIntState, this.controlsVisible, this.guideFocusRequester, 0);
                composer.updateRememberedValue(restoreRemembered);
            }
            kotlin.reflect.KFunction restoreReference = (kotlin.reflect.KFunction) restoreRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 restoreAction = (kotlin.jvm.functions.Function0) restoreReference;
            composer.startReplaceGroup(833741491);
            boolean contextChanged = composer.changedInstance(this.handlers) | composer.changedInstance(this.viewModel) | composer.changedInstance(this.context);
            Object contextRemembered = composer.rememberedValue();
            if (contextChanged || contextRemembered == empty) {
                contextRemembered = new ContextAction(this.viewModel, this.handlers, this.context);
                composer.updateRememberedValue(contextRemembered);
            }
            kotlin.reflect.KFunction contextReference = (kotlin.reflect.KFunction) contextRemembered;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 contextAction = (kotlin.jvm.functions.Function0) contextReference;
            // Reading key here makes it part of the comparison below, so a new value in currentKey
            // recomputes found.
            androidx.compose.runtime.MutableState currentKey = this.playbackState.currentKey;
            String key = (String) currentKey.getValue();
            composer.startReplaceGroup(833747662);
            boolean keyChanged = composer.changed(this.cache) | composer.changed(key);
            Object foundRemembered = composer.rememberedValue();
            // found is true when cache.find returns non-null for the current key. If find would
            // answer differently for the same cache and key, the stored value stays until one of
            // those two changes.
            if (keyChanged || foundRemembered == empty) {
                foundRemembered = this.cache.find((String) currentKey.getValue()) != null;
                composer.updateRememberedValue(foundRemembered);
            }
            boolean found = (Boolean) foundRemembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833754570);
            Object firstStateRemembered = composer.rememberedValue();
            // Both PlaybackStateAction instances are created only while their slot is empty and
            // are never rebuilt if playbackState changes. They differ only in their final
            // argument.
            if (firstStateRemembered == empty) {
                firstStateRemembered = new PlaybackStateAction(this.playbackState, 0);
                composer.updateRememberedValue(firstStateRemembered);
            }
            kotlin.jvm.functions.Function0 firstStateAction = (kotlin.jvm.functions.Function0) firstStateRemembered;
            Object secondStateRemembered = RepositoryHelpers.switchGroup(833757364, composer, false);
            if (secondStateRemembered == empty) {
                secondStateRemembered = new PlaybackStateAction(this.playbackState, 1);
                composer.updateRememberedValue(secondStateRemembered);
            }
            kotlin.jvm.functions.Function0 secondStateAction = (kotlin.jvm.functions.Function0) secondStateRemembered;
            composer.endReplaceGroup();
            // Arguments are positional and many adjacent ones are booleans, so swapping two of
            // them still compiles. Keep hidden, overlayVisible, hasError, controlsShown, paused,
            // panelOpen and muted in this order, and likewise the run of callbacks from stepAction
            // to secondStateAction.
            CollectionUtils.playerOverlay(hidden, overlayVisible, hasError, controlsShown, paused, panelOpen, muted,
                    program, this.compactMode, section, subtitle, title, this.tvMode, stepAction, groupAction,
                    pickAction, settingsAction, panelToggle, hideToggle, trackAction, retryAction, confirmAction,
                    focusAction, restoreAction, contextAction, this.onExit, found, firstStateAction,
                    secondStateAction, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
