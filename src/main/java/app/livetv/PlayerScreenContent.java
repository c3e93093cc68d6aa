package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import app.details.ActionLambda;
import app.details.CallbackTask;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.model.ChannelDetails;
import com.zenvaria.tv.data.repository.MultiStateLambda;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import com.zenvaria.tv.ui.screens.collections.CollectionActionLambda;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Four-argument callback that holds everything the live player screen needs. invoke() builds or reuses
 * each action object in call order, then renders with them.
 */
public final class PlayerScreenContent implements kotlin.jvm.functions.Function4 {
    public final EnrichedChannel channel;
    public final ChannelDetails details;
    public final EnrichedChannel focusedChannel;
    public final String subtitle;
    public final boolean showInfo;
    public final boolean showGuide;
    public final boolean navigationEnabled;
    public final boolean wrapNavigation;
    public final androidx.compose.runtime.MutableState navigationState;
    public final kotlinx.coroutines.Job[] pendingJobs;
    public final long[] timestamps;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final androidx.compose.runtime.MutableState selectionState;
    public final kotlin.jvm.functions.Function0 onNavigate;
    public final androidx.compose.runtime.MutableState indexState;
    public final androidx.compose.runtime.MutableState previousState;
    public final androidx.compose.runtime.MutableState channelListState;
    public final Map channelMap;
    public final Map groupMap;
    public final Map epgMap;
    public final androidx.compose.runtime.MutableState groupState;
    public final androidx.compose.runtime.MutableState categoryState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final long[] switchTimes;
    public final androidx.compose.runtime.MutableState historyState;
    public final androidx.compose.runtime.MutableState lastSwitchState;
    public final int channelCount;
    public final int groupCount;
    public final kotlin.jvm.functions.Function1 onChannelSelected;
    public final List channels;
    public final int startIndex;
    public final androidx.compose.runtime.MutableState focusState;
    public final TvViewModel viewModel;
    public final Map sourceMap;
    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableState counterState;
    public final boolean showNumbers;
    public final Set lockedIds;
    public final androidx.compose.runtime.MutableState panelState;
    public final androidx.compose.runtime.MutableState programState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableLongState retryCount;
    public final androidx.compose.runtime.MutableState targetState;
    public final androidx.compose.runtime.MutableState offsetState;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableLongState focusIndex;
    public final LinkedHashMap positionCache;
    public final androidx.compose.runtime.MutableIntState scrollPosition;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final androidx.compose.runtime.MutableState sourcesState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState retryingState;
    public final androidx.compose.runtime.MutableState fallbackState;
    public final androidx.compose.runtime.MutableState failureState;
    public final androidx.compose.runtime.MutableState streamState;
    public final androidx.compose.runtime.MutableState qualityState;
    public final androidx.compose.runtime.MutableLongState trackIndex;
    public final androidx.compose.runtime.MutableIntState trackPosition;
    public final androidx.compose.runtime.MutableState dialogState;
    public final androidx.compose.runtime.MutableLongState dialogIndex;

    public PlayerScreenContent(EnrichedChannel channel, ChannelDetails details, EnrichedChannel focusedChannel,
            String subtitle, boolean showInfo, boolean showGuide, boolean navigationEnabled, boolean wrapNavigation,
            androidx.compose.runtime.MutableState navigationState, kotlinx.coroutines.Job[] pendingJobs, long[] timestamps, kotlin.jvm.functions.Function3[] handlers,
            androidx.compose.runtime.MutableState selectionState, kotlin.jvm.functions.Function0 onNavigate, androidx.compose.runtime.MutableState indexState, androidx.compose.runtime.MutableState previousState,
            androidx.compose.runtime.MutableState channelListState, Map channelMap, Map groupMap, Map epgMap, androidx.compose.runtime.MutableState groupState,
            androidx.compose.runtime.MutableState categoryState, kotlinx.coroutines.CoroutineScope scope, long[] switchTimes, androidx.compose.runtime.MutableState historyState, androidx.compose.runtime.MutableState lastSwitchState,
            int channelCount, int groupCount, kotlin.jvm.functions.Function1 onChannelSelected, List channels, int startIndex,
            androidx.compose.runtime.MutableState focusState, TvViewModel viewModel, Map sourceMap, ExoPlayer player, androidx.compose.runtime.MutableState counterState,
            boolean showNumbers, Set lockedIds, androidx.compose.runtime.MutableState panelState, androidx.compose.runtime.MutableState programState, androidx.compose.runtime.MutableState loadingState,
            androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableLongState retryCount, androidx.compose.runtime.MutableState targetState, androidx.compose.runtime.MutableState offsetState, androidx.compose.runtime.MutableState pendingState,
            androidx.compose.runtime.MutableLongState focusIndex, LinkedHashMap positionCache, androidx.compose.runtime.MutableIntState scrollPosition, androidx.compose.ui.focus.FocusRequester focusRequester,
            androidx.compose.runtime.MutableState sourcesState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState retryingState, androidx.compose.runtime.MutableState fallbackState,
            androidx.compose.runtime.MutableState failureState, androidx.compose.runtime.MutableState streamState, androidx.compose.runtime.MutableState qualityState, androidx.compose.runtime.MutableLongState trackIndex,
            androidx.compose.runtime.MutableIntState trackPosition, androidx.compose.runtime.MutableState dialogState, androidx.compose.runtime.MutableLongState dialogIndex) {
        this.channel = channel;
        this.details = details;
        this.focusedChannel = focusedChannel;
        this.subtitle = subtitle;
        this.showInfo = showInfo;
        this.showGuide = showGuide;
        this.navigationEnabled = navigationEnabled;
        this.wrapNavigation = wrapNavigation;
        this.navigationState = navigationState;
        this.pendingJobs = pendingJobs;
        this.timestamps = timestamps;
        this.handlers = handlers;
        this.selectionState = selectionState;
        this.onNavigate = onNavigate;
        this.indexState = indexState;
        this.previousState = previousState;
        this.channelListState = channelListState;
        this.channelMap = channelMap;
        this.groupMap = groupMap;
        this.epgMap = epgMap;
        this.groupState = groupState;
        this.categoryState = categoryState;
        this.scope = scope;
        this.switchTimes = switchTimes;
        this.historyState = historyState;
        this.lastSwitchState = lastSwitchState;
        this.channelCount = channelCount;
        this.groupCount = groupCount;
        this.onChannelSelected = onChannelSelected;
        this.channels = channels;
        this.startIndex = startIndex;
        this.focusState = focusState;
        this.viewModel = viewModel;
        this.sourceMap = sourceMap;
        this.player = player;
        this.counterState = counterState;
        this.showNumbers = showNumbers;
        this.lockedIds = lockedIds;
        this.panelState = panelState;
        this.programState = programState;
        this.loadingState = loadingState;
        this.retryState = retryState;
        this.retryCount = retryCount;
        this.targetState = targetState;
        this.offsetState = offsetState;
        this.pendingState = pendingState;
        this.focusIndex = focusIndex;
        this.positionCache = positionCache;
        this.scrollPosition = scrollPosition;
        this.focusRequester = focusRequester;
        this.sourcesState = sourcesState;
        this.errorState = errorState;
        this.retryingState = retryingState;
        this.fallbackState = fallbackState;
        this.failureState = failureState;
        this.streamState = streamState;
        this.qualityState = qualityState;
        this.trackIndex = trackIndex;
        this.trackPosition = trackPosition;
        this.dialogState = dialogState;
        this.dialogIndex = dialogIndex;
    }

    @Override
    public final Object invoke(Object positionArg, Object durationArg, Object composerArg, Object changedArg) {
        // The arguments arrive boxed. positionArg and durationArg must be Numbers, composerArg a
        // androidx.compose.runtime.Composer and changedArg a Number, or these casts throw ClassCastException.
        long positionMs = ((Number) positionArg).longValue();
        long durationMs = ((Number) durationArg).longValue();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // The position bits are filled in only when neither bit of mask 6 is already set in
        // changed. They become 4 when composer.changed(positionMs) is true and 2 otherwise; if not,
        // changed is kept as given.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(positionMs) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Duration gets the same treatment in the 0x30 bits: 32 or 16. Example: changed 0 with
        // both checks true gives dirty 4 | 32 = 36.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(durationMs) ? 32 : 16;
        }
        // 0x93 keeps bits 0x01, 0x02, 0x10 and 0x80, and 146 is 0x02 | 0x10 | 0x80. So rendering
        // is skipped only when both values took the low codes 2 and 16, the caller set 0x80, bit
        // 0x01 is clear and composer.getSkipping() is true. Example: changed 0x80 with both checks false
        // gives 146.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.MutableState counterState = this.counterState;
            int counter = PlayerScreenKt.readInt(counterState);
            Map epgMap = this.epgMap;
            EnrichedChannel focusedChannel = this.focusedChannel;
            String focusedLabel;
            // With no focused channel the label stays null and the renderer receives null.
            if (focusedChannel != null) {
                boolean showNumbers = this.showNumbers;
                focusedLabel = ChannelTextKt.formatLabel(focusedChannel, ChannelTextKt.findEntry(focusedChannel, epgMap),
                        showNumbers);
            } else {
                focusedLabel = null;
            }
            String focusedId;
            boolean locked;
            // A channel counts as locked only if it is focused, its id is non-null and that id is
            // in lockedIds. A null id always means unlocked.
            if (focusedChannel != null && (focusedId = focusedChannel.channel.getId()) != null
                    && lockedIds.contains(focusedId)) {
                locked = true;
            } else {
                locked = false;
            }
            androidx.compose.runtime.MutableState panelState = this.panelState;
            PanelState panel = (PanelState) panelState.getValue();
            boolean hasProgram = this.programState.getValue() != null;
            androidx.compose.runtime.MutableState loadingState = this.loadingState;
            // Unboxing: loadingState must hold a non-null Boolean, or this line throws
            // NullPointerException.
            boolean loading = (Boolean) loadingState.getValue();
            // Every startReplaceGroup(key) here is closed by an endReplaceGroup(), and each rememberedValue()/updateRememberedValue pair sits between them.
            // Keep the keys, the pairing and the call order unchanged, because each cached value
            // is read back by position in this sequence.
            composer.startReplaceGroup(-813288367);
            // Sentinel compared with composer.rememberedValue() to tell an empty slot from a stored value.
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            androidx.compose.runtime.MutableState channelListState = this.channelListState;
            kotlin.jvm.functions.Function3[] handlers = this.handlers;
            androidx.compose.runtime.MutableState selectionState = this.selectionState;
            androidx.compose.runtime.MutableState lastSwitchState = this.lastSwitchState;
            long[] switchTimes = this.switchTimes;
            boolean navigationEnabled = this.navigationEnabled;
            kotlin.jvm.functions.Function0 navigateAction;
            // The navigation action exists only when navigation is enabled. Otherwise null goes to
            // the renderer and this slot is never opened.
            if (navigationEnabled) {
                composer.startReplaceGroup(-813287728);
                boolean wrapChanged = composer.changed(this.wrapNavigation);
                // The non-short-circuit | makes every check run on every pass, so the sequence of
                // composer calls is the same whichever input changed. Switching to || would skip
                // later calls.
                boolean invalid = composer.changed(navigationEnabled) | wrapChanged | composer.changed(this.navigationState)
                        | composer.changedInstance(this.pendingJobs) | composer.changedInstance(this.timestamps) | composer.changedInstance(handlers)
                        | composer.changed(selectionState) | composer.changed(onNavigate) | composer.changed(indexState)
                        | composer.changed(previousState) | composer.changed(channelListState);
                Map channelMap = this.channelMap;
                invalid = invalid | composer.changed(channelMap);
                Map groupMap = this.groupMap;
                invalid = invalid | composer.changed(groupMap);
                invalid = composer.changed(epgMap) | invalid;
                androidx.compose.runtime.MutableState groupState = this.groupState;
                invalid = invalid | composer.changed(groupState);
                androidx.compose.runtime.MutableState categoryState = this.categoryState;
                invalid = invalid | composer.changed(categoryState);
                invalid = composer.changedInstance(scope) | invalid | composer.changedInstance(switchTimes);
                androidx.compose.runtime.MutableState historyState = this.historyState;
                invalid = invalid | composer.changed(historyState) | composer.changed(lastSwitchState) | composer.changed(channelCount)
                        | composer.changed(groupCount) | composer.changed(onChannelSelected);
                List channels = this.channels;
                invalid = invalid | composer.changed(channels) | composer.changed(startIndex) | composer.changed(focusState);
                Object navigateValue = composer.rememberedValue();
                // The action is rebuilt only when a checked input changed or the slot is still
                // empty; otherwise the stored instance is reused. Values passed to the constructor
                // but absent from the checks do not trigger a rebuild.
                if (invalid || navigateValue == empty) {
                    navigateValue = new ChannelNavigationAction(this.wrapNavigation, this.navigationEnabled,
                            this.pendingJobs, this.timestamps, this.onNavigate, channelMap, groupMap, this.epgMap,
                            this.scope, this.navigationState, this.retryState, this.retryCount, handlers,
                            selectionState, this.targetState, this.offsetState, this.pendingState, this.indexState,
                            this.previousState, channelListState, groupState, categoryState, this.counterState,
                            switchTimes, this.focusIndex, this.positionCache, this.channelCount, this.groupCount,
                            this.onChannelSelected, channels, this.startIndex, historyState, lastSwitchState,
                            this.focusState, this.scrollPosition, this.focusRequester);
                    composer.updateRememberedValue(navigateValue);
                }
                navigateAction = (kotlin.jvm.functions.Function0) navigateValue;
                composer.endReplaceGroup();
            } else {
                navigateAction = null;
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-813284771);
            boolean focusedChanged = composer.changed(focusedChannel);
            TvViewModel viewModel = this.viewModel;
            // Rebuilt when focusedChannel or viewModel changes; counterState is captured from the
            // first build.
            boolean selectInvalid = focusedChanged | composer.changedInstance(viewModel);
            Object selectValue = composer.rememberedValue();
            if (selectInvalid || selectValue == empty) {
                selectValue = new ActionLambda((Object) focusedChannel, (Object) viewModel, (Object) counterState, 18);
                composer.updateRememberedValue(selectValue);
            }
            kotlin.jvm.functions.Function0 selectAction = (kotlin.jvm.functions.Function0) selectValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-813277780);
            // Only focusedChannel is checked. Every other value handed to CallbackTask is kept
            // from the build made for that channel.
            boolean retryInvalid = composer.changed(focusedChannel);
            Object retryValue = composer.rememberedValue();
            if (retryInvalid || retryValue == empty) {
                retryValue = new CallbackTask(this.focusedChannel, switchTimes, this.focusIndex, this.sourcesState,
                        lastSwitchState, this.errorState, this.retryingState, this.fallbackState, this.failureState,
                        this.counterState, 2);
                composer.updateRememberedValue(retryValue);
            }
            kotlin.jvm.functions.Function0 retryAction = (kotlin.jvm.functions.Function0) retryValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-813271603);
            // Stream and quality states are captured but not checked, so a change in only those
            // reuses the existing action.
            boolean sourceInvalid = composer.changed(channelListState) | composer.changed(focusedChannel) | composer.changed(sourceMap)
                    | composer.changedInstance(viewModel) | composer.changed(selectionState);
            Object sourceValue = composer.rememberedValue();
            if (sourceInvalid || sourceValue == empty) {
                sourceValue = new CollectionActionLambda(1, viewModel, this.focusedChannel, channelListState,
                        this.sourceMap, this.streamState, this.qualityState, selectionState, this.counterState);
                composer.updateRememberedValue(sourceValue);
            }
            kotlin.jvm.functions.Function0 sourceAction = (kotlin.jvm.functions.Function0) sourceValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-813269232);
            ExoPlayer player = this.player;
            // Depends on the player alone. Swapping the ExoPlayer instance produces a new action
            // bound to it.
            boolean playerChanged = composer.changedInstance(player);
            Object playValue = composer.rememberedValue();
            if (playerChanged || playValue == empty) {
                playValue = new ActionLambda((Object) player, (Object) loadingState, (Object) counterState, 19);
                composer.updateRememberedValue(playValue);
            }
            kotlin.jvm.functions.Function0 playAction = (kotlin.jvm.functions.Function0) playValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-813266869);
            // Rebuilt when the handlers array, selectionState or the player changes.
            boolean trackInvalid = composer.changedInstance(handlers) | composer.changed(selectionState) | composer.changedInstance(player);
            Object trackValue = composer.rememberedValue();
            if (trackInvalid || trackValue == empty) {
                trackValue = new PlayerTrackAction(player, this.programState, handlers, this.trackIndex,
                        this.trackPosition, selectionState, this.counterState);
                composer.updateRememberedValue(trackValue);
            }
            kotlin.jvm.functions.Function0 trackAction = (kotlin.jvm.functions.Function0) trackValue;
            // This slot has no inputs, so the dialog action is built once and then reused for as
            // long as the slot lives.
            Object dialogValue = RepositoryHelpers.rememberInGroup(-813263966, composer, false);
            if (dialogValue == empty) {
                dialogValue = new MultiStateLambda(this.dialogState, panelState, this.dialogIndex, 29);
                composer.updateRememberedValue(dialogValue);
            }
            kotlin.jvm.functions.Function1 dialogAction = (kotlin.jvm.functions.Function1) dialogValue;
            composer.endReplaceGroup();
            // Shifting by 3 moves the position codes 2/4 into 16/32 (mask 0x70) and the duration
            // codes 16/32 into 128/256 (mask 0x380). Example: dirty 36 gives 288, so 32 | 256 |
            // 0x30000000.
            int shifted = dirty << 3;
            String subtitle = this.subtitle;
            boolean showInfo = this.showInfo;
            PlayerScreenKt.renderPlayerScreen(channel, details, counter, focusedLabel, subtitle, locked, panel,
                    showInfo, showGuide, hasProgram, loading, positionMs, durationMs, navigateAction, selectAction,
                    retryAction, sourceAction, playAction, trackAction, dialogAction, composer, 0,
                    shifted & 0x70 | 0x30000000 | shifted & 0x380);
        }
        return kotlin.Unit.INSTANCE;
    }
}
